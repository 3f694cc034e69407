// Stand-in for Realm's io.realm.RealmConfiguration, written from app/BlinkingReadApplication (not
// Realm's own code). Each built configuration names its own in-memory store.
package io.realm;

/**
 * Unlike Realm, which runs the migration when it opens a file of a lower schema version, this stub
 * only stores the version and the migration.
 */
public class RealmConfiguration {

    final long schemaVersion;
    final RealmMigration migration;
    final Realm.Store store = new Realm.Store();

    private RealmConfiguration(Builder builder) {
        this.schemaVersion = builder.schemaVersion;
        this.migration = builder.migration;
    }

    public long getSchemaVersion() {
        return schemaVersion;
    }

    public static class Builder {
        private long schemaVersion;
        private RealmMigration migration;

        public Builder() {
        }

        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            this.migration = migration;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
