// Stand-in for Realm's io.realm.RealmObject, written from the project's callers (not Realm's own
// code): the base of the model classes, which are plain objects here. An object created in or
// copied into a Realm remembers its store, so deleteFromRealm() removes it from there.
package io.realm;

public abstract class RealmObject {

    transient Realm.Store store;

    public void deleteFromRealm() {
        if (store == null) {
            throw new IllegalStateException("Object is not managed by a Realm");
        }
        store.remove(this);
    }

    public boolean isManaged() {
        return store != null;
    }
}
