/*
 * Room migration from schema version 1 to 2 that only creates seven tables and moves no data. Room
 * runs migrate when it opens a database at version 1. Because of IF NOT EXISTS, a table already
 * present is left as it is, and its columns are not compared with these definitions. Every table
 * gets an auto-incrementing integer id as its primary key.
 */
package com.nordadex.vcus.model.datasource.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * @noinspection ALL
 */
class VcusDatabase_AutoMigration_1_2_Impl extends Migration {
    public VcusDatabase_AutoMigration_1_2_Impl() {
        // Start and end versions; Room uses this object only for the 1 to 2 step and chains the
        // other migrations for longer upgrades.
        super(1, 2);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase _db) {
        // Flags and counters such as available and sort are INTEGER NOT NULL with no default, so
        // each insert must supply them; stickerList is stored as a single TEXT value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sticker_tag_entity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mId` TEXT NOT NULL, `available` INTEGER NOT NULL, `name` TEXT, `icon` TEXT NOT NULL, `stickerList` TEXT NOT NULL, `bgColorType` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `materialMd5` TEXT NOT NULL)");
        // font_entity keeps a download_state column next to status, and both are required
        // integers.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `font_entity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mId` TEXT NOT NULL, `fontType` INTEGER NOT NULL, `fontFileType` TEXT, `downloadType` INTEGER NOT NULL, `name` TEXT, `icon` TEXT, `available` INTEGER NOT NULL, `status` INTEGER NOT NULL, `file` TEXT, `materialMd5` TEXT NOT NULL, `redTag` INTEGER NOT NULL, `paidType` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `download_state` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sticker_entity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mId` TEXT NOT NULL, `available` INTEGER NOT NULL, `tags` TEXT NOT NULL, `name` TEXT, `icon` TEXT, `file` TEXT, `redTime` INTEGER NOT NULL, `downloadType` INTEGER NOT NULL, `paidType` INTEGER NOT NULL, `bgColorType` INTEGER NOT NULL, `status` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `materialMd5` TEXT NOT NULL, `download_state` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `text_template_entity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mId` TEXT NOT NULL, `categoryId` TEXT, `downloadType` INTEGER NOT NULL, `name` TEXT, `icon` TEXT, `available` INTEGER NOT NULL, `status` INTEGER NOT NULL, `file` TEXT, `materialMd5` TEXT NOT NULL, `redTag` INTEGER NOT NULL, `recommend` INTEGER NOT NULL, `bgColorType` INTEGER NOT NULL, `fontInfos` TEXT, `animInfos` TEXT, `paidType` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `download_state` INTEGER NOT NULL)");
        // work_entity is the one table here keyed by workId instead of mId and without a
        // materialMd5 column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `work_entity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `workId` TEXT NOT NULL, `height` INTEGER NOT NULL, `width` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `count` INTEGER NOT NULL, `editType` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `text_anim_entity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mId` TEXT NOT NULL, `categoryId` TEXT, `downloadType` INTEGER NOT NULL, `name` TEXT, `desc` TEXT, `icon` TEXT, `available` INTEGER NOT NULL, `status` INTEGER NOT NULL, `file` TEXT, `materialMd5` TEXT NOT NULL, `redTag` INTEGER NOT NULL, `sound` INTEGER NOT NULL, `paidType` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `download_state` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `text_template_tag_entity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mId` TEXT NOT NULL, `name` TEXT, `available` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `materialMd5` TEXT NOT NULL)");
    }
}
