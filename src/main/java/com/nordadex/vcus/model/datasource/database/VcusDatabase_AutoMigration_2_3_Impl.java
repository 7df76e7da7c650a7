/*
 * Room migration from version 2 to 3 that adds only the transition_tag_entity table and leaves
 * existing tables and rows untouched.
 */
package com.nordadex.vcus.model.datasource.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * @noinspection ALL
 */
class VcusDatabase_AutoMigration_2_3_Impl extends Migration {
    public VcusDatabase_AutoMigration_2_3_Impl() {
        super(2, 3);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase _db) {
        // icon, transitionList and materialMd5 are NOT NULL with no defaults, so every insert must
        // provide them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `transition_tag_entity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mId` TEXT NOT NULL, `name` TEXT, `icon` TEXT NOT NULL, `sort` INTEGER NOT NULL, `transitionList` TEXT NOT NULL, `materialMd5` TEXT NOT NULL)");
    }
}
