// Stand-in for Realm's io.realm.RealmResults: the rows a RealmQuery found, as a list.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

public class RealmResults<E extends RealmObject> extends ArrayList<E> {

    RealmResults(Collection<E> rows) {
        super(rows);
    }
}
