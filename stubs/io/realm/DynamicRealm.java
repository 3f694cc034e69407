// Stand-in for Realm's io.realm.DynamicRealm, written from database/RMigration (not Realm's own
// code): it only hands out the schema.
package io.realm;

public class DynamicRealm {

    private final RealmSchema schema = new RealmSchema();

    public RealmSchema getSchema() {
        return schema;
    }
}
