// Stand-in for Realm's io.realm.RealmQuery: filters the rows of one class by field values, read by
// reflection from the declared fields.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmObject> {

    private final Class<E> clazz;
    private final List<E> rows = new ArrayList<>();

    RealmQuery(Class<E> clazz, List<RealmObject> table) {
        this.clazz = clazz;
        if (table != null) {
            for (RealmObject row : table) {
                rows.add(clazz.cast(row));
            }
        }
    }

    /**
     * Keeps the rows whose field equals the value (arrays compared by content).
     */
    public RealmQuery<E> equalTo(String fieldName, Object value) {
        Field field;
        try {
            field = clazz.getDeclaredField(fieldName);
        } catch (NoSuchFieldException e) {
            throw new IllegalArgumentException("Invalid field name: " + fieldName, e);
        }
        for (Iterator<E> it = rows.iterator(); it.hasNext(); ) {
            if (!Objects.deepEquals(Realm.value(field, it.next()), value)) {
                it.remove();
            }
        }
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(rows);
    }
}
