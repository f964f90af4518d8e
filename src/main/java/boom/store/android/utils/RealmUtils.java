/*
 * Stores and reads Realm objects through short static calls. save and bulkSave write one object or
 * a list with insertOrUpdate, optionally wiping the class's table first, and deleteTable wipes a
 * table on its own. listAll and listByField return detached copies. queryByField and getFirst
 * build on those two readers and take the first element, or null when nothing matches.
 */
package boom.store.android.utils;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Each call opens the default Realm, runs its work in a synchronous transaction on the calling
 * thread and closes the Realm again.
 */
public class RealmUtils {

    /**
     * 储存数据
     */
    public static void save(final RealmObject realmObject, final boolean isClearTable) {

        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Clearing and inserting share one transaction, so other readers never see the
                // table empty between the two steps. Every row of the object's class is removed,
                // not only the row with its key.
                if (isClearTable) {
                    realm.delete(realmObject.getClass());
                }
                // insertOrUpdate overwrites a stored row with the same primary key and adds a new
                // row otherwise.
                realm.insertOrUpdate(realmObject);
            }
        });
        realm.close();
    }

    public static void save(final RealmObject realmObject) {
        save(realmObject, false);
    }

    public static void deleteTable(final Class<? extends RealmObject> clazz) {

        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.delete(clazz);
            }
        });
        realm.close();
    }

    public static void bulkSave(final List<? extends RealmObject> realmObjectList, final boolean isClearTable) {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                if (isClearTable) {
                    // The table to clear is taken from the first element's class. With
                    // isClearTable set, the list must be non-empty, and rows of any other class in
                    // it are not cleared.
                    realm.delete(realmObjectList.get(0).getClass());
                }
                realm.insertOrUpdate(realmObjectList);
            }
        });
        realm.close();
    }

    public static void bulkSave(final List<? extends RealmObject> realmObjectList) {
        bulkSave(realmObjectList, false);
    }

    public static <T extends RealmObject> List<T> listAll(final Class<T> clazz) {
        final List<T> list = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // The list holds detached copies, which stay usable after the Realm is closed.
                list.addAll(realm.copyFromRealm(realm.where(clazz).findAll()));
            }
        });
        realm.close();
        return list;
    }

    public static <T extends RealmObject> List<T> listByField(final Class<T> clazz,
                                                              final String fieldName, final Object o) {
        final List<T> list = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmResults<T> all;
                RealmQuery<T> query = realm.where(clazz);
                // o is typed Object, so each branch casts it to pick the matching equalTo
                // overload. For example, an Integer 5 uses the Integer overload and matches rows
                // whose field equals 5.
                if (o instanceof Boolean) {
                    query.equalTo(fieldName, (Boolean) o);
                } else if (o instanceof Byte) {
                    query.equalTo(fieldName, (Byte) o);
                } else if (o instanceof byte[]) {
                    query.equalTo(fieldName, (byte[]) o);
                } else if (o instanceof Date) {
                    query.equalTo(fieldName, (Date) o);
                } else if (o instanceof Double) {
                    query.equalTo(fieldName, (Double) o);
                } else if (o instanceof Float) {
                    query.equalTo(fieldName, (Float) o);
                } else if (o instanceof Integer) {
                    query.equalTo(fieldName, (Integer) o);
                } else if (o instanceof Long) {
                    query.equalTo(fieldName, (Long) o);
                } else if (o instanceof Short) {
                    query.equalTo(fieldName, (Short) o);
                } else if (o instanceof String) {
                    query.equalTo(fieldName, (String) o);
                } else {
                    // Any other type is matched by its toString() text. o must be non-null,
                    // because null fails every instanceof test and reaches this call.
                    query.equalTo(fieldName, o.toString());
                }
                all = query.findAll();
                list.addAll(realm.copyFromRealm(all));
            }
        });
        realm.close();
        return list;
    }

    public static <T extends RealmObject> T queryByField(final Class<T> clazz,
                                                         final String fieldName, final Object o) {
        List<T> list = listByField(clazz, fieldName, o);
        // Returns the first match in findAll order, or null when none match; every match is still
        // copied first.
        return list.isEmpty() ? null : list.get(0);
    }

    public static <T extends RealmObject> T getFirst(final Class<T> clazz) {
        List<T> list = listAll(clazz);
        // Returns null when the table is empty, otherwise the first row listAll returned.
        return list.isEmpty() ? null : list.get(0);
    }

}
