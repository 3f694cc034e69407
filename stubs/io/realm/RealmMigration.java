// Stand-in for Realm's io.realm.RealmMigration, written from database/RMigration (not Realm's own
// code). The stand-in keeps its objects in memory, so there is never an old schema to migrate and
// migrate is never called.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
