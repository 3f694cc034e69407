// Stand-in for Realm's io.realm.RealmObjectSchema, written from database/RMigration (not Realm's
// own code): it records which fields are marked required and enforces nothing.
package io.realm;

import java.util.HashSet;
import java.util.Set;

public class RealmObjectSchema {

    private final Set<String> required = new HashSet<>();

    public boolean isRequired(String fieldName) {
        return required.contains(fieldName);
    }

    public RealmObjectSchema setRequired(String fieldName, boolean isRequired) {
        if (isRequired) {
            required.add(fieldName);
        } else {
            required.remove(fieldName);
        }
        return this;
    }
}
