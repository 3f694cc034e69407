// Stand-in for Realm's io.realm.RealmResults, written from the project's callers (not Realm's own
// code): the objects a query found when it ran (a fresh query gives a fresh result).
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

public class RealmResults<E> extends ArrayList<E> {

    RealmResults(Collection<E> found) {
        super(found);
    }

    /** Deletes every object of this result from its Realm. */
    public boolean deleteAllFromRealm() {
        for (E object : this) {
            ((RealmObject) object).deleteFromRealm();
        }
        boolean hadAny = !isEmpty();
        clear();
        return hadAny;
    }
}
