// Stand-in for Realm's io.realm.RealmList, written from the project's callers (not Realm's own
// code): a plain list of model objects.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {

    public RealmList() {
        super();
    }
}
