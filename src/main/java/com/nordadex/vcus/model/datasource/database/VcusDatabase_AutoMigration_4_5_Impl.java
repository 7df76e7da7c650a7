/*
 * Room migration from version 4 to 5 that creates online_dialog_entity and border_entity without
 * touching existing tables.
 */
package com.nordadex.vcus.model.datasource.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * @noinspection ALL
 */
class VcusDatabase_AutoMigration_4_5_Impl extends Migration {
    public VcusDatabase_AutoMigration_4_5_Impl() {
        super(4, 5);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase _db) {
        // Most columns here use capitalized names; LastShowDate is nullable TEXT, while createdAt
        // and updateAt are required integers.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `online_dialog_entity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `Rid` TEXT NOT NULL, `SubStatus` INTEGER NOT NULL, `UserStatus` INTEGER NOT NULL, `DeviceLevel` INTEGER NOT NULL, `Weight` INTEGER NOT NULL, `Bout` INTEGER NOT NULL, `LastShowDate` TEXT, `Number` INTEGER NOT NULL, `TriggerType` INTEGER NOT NULL, `PopupType` INTEGER NOT NULL, `PopupConfig` TEXT, `Trigger` TEXT, `createdAt` INTEGER NOT NULL, `updateAt` INTEGER NOT NULL)");
        // downloadState defaults to 0 but isPaid has no default, so inserts must set it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `border_entity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mId` TEXT NOT NULL, `name` TEXT NOT NULL, `icon` TEXT NOT NULL, `file` TEXT NOT NULL, `fileNew` TEXT NOT NULL, `recommend` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `available` INTEGER NOT NULL, `downloadState` INTEGER NOT NULL DEFAULT 0, `isPaid` INTEGER NOT NULL)");
    }
}
