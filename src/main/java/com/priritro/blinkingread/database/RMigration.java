/*
 * Realm migration that, only when upgrading from schema version 0, makes the book title and author
 * fields required, along with the chapter title, bookTitle and content fields. Every other old
 * version passes through unchanged.
 */
package com.priritro.blinkingread.database;

import android.util.Log;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

public class RMigration implements RealmMigration {
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        RealmSchema schema = realm.getSchema();
        if (oldVersion == 0) {
            RealmObjectSchema bookSchema = schema.get("BookPojoRealm");
            RealmObjectSchema chapterSchema = schema.get("BookChapterPojoRealm");
            // If either class is missing from the schema, get returns null. The resulting
            // NullPointerException is caught and logged, and the field changes after that point
            // are skipped.
            try {
                // Make these fields required (not null)
                if (!bookSchema.isRequired("title")) {
                    bookSchema.setRequired("title", true);
                }
                if (!bookSchema.isRequired("author")) {
                    bookSchema.setRequired("author", true);
                }
                if (!chapterSchema.isRequired("title")) {
                    chapterSchema.setRequired("title", true);
                }
                if (!chapterSchema.isRequired("bookTitle")) {
                    chapterSchema.setRequired("bookTitle", true);
                }
                if (!chapterSchema.isRequired("content")) {
                    chapterSchema.setRequired("content", true);
                }
            } catch (NullPointerException ex) {
                Log.e("RMigration", ex.getMessage());
            }
        }
    }
}
