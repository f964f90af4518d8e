// Stand-in for Realm's io.realm.RealmObject: the base class of the classes stored by the Realm stand-in.
package io.realm;

public abstract class RealmObject {
}
