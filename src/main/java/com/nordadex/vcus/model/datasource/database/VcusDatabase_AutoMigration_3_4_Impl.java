/*
 * Room migration from version 3 to 4 that rebuilds slomo_entity to add effectDownloadState. It
 * creates a new table, copies the rows, drops the old table and renames the copy. The order
 * matters: dropping before copying would lose rows, and the rename needs the old name to be free.
 */
package com.nordadex.vcus.model.datasource.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * @noinspection ALL
 */
class VcusDatabase_AutoMigration_3_4_Impl extends Migration {
    public VcusDatabase_AutoMigration_3_4_Impl() {
        super(3, 4);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase _db) {
        // downloadState now carries DEFAULT 0 as well, which lets later inserts omit it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `_new_slomo_entity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mId` TEXT NOT NULL, `name` TEXT NOT NULL, `singer` TEXT NOT NULL, `tags` TEXT NOT NULL, `musicUrl` TEXT NOT NULL, `fileSize` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `effectPackage` TEXT NOT NULL, `position` TEXT NOT NULL, `segmentNumber` INTEGER NOT NULL, `switchSceneConfig` TEXT NOT NULL, `switchSceneSounds` INTEGER NOT NULL, `recommendSwitchScenes` TEXT NOT NULL, `recommendSwitchScenesSubscribe` INTEGER NOT NULL, `recommendFilter` TEXT NOT NULL, `updateEndTime` INTEGER NOT NULL, `recommend` INTEGER NOT NULL, `subscribe` INTEGER NOT NULL, `materialMd5` TEXT NOT NULL, `hot` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `downloadState` INTEGER NOT NULL DEFAULT 0, `effectDownloadState` INTEGER NOT NULL DEFAULT 0)");
        // effectDownloadState is absent from the column list, so every copied row takes its
        // DEFAULT 0; ids are copied too, which keeps primary keys stable.
        _db.execSQL("INSERT INTO `_new_slomo_entity` (`switchSceneConfig`,`singer`,`subscribe`,`musicUrl`,`recommendSwitchScenesSubscribe`,`mId`,`recommend`,`sort`,`hot`,`tags`,`duration`,`segmentNumber`,`downloadState`,`fileSize`,`switchSceneSounds`,`recommendSwitchScenes`,`updateEndTime`,`name`,`effectPackage`,`id`,`position`,`materialMd5`,`recommendFilter`) SELECT `switchSceneConfig`,`singer`,`subscribe`,`musicUrl`,`recommendSwitchScenesSubscribe`,`mId`,`recommend`,`sort`,`hot`,`tags`,`duration`,`segmentNumber`,`downloadState`,`fileSize`,`switchSceneSounds`,`recommendSwitchScenes`,`updateEndTime`,`name`,`effectPackage`,`id`,`position`,`materialMd5`,`recommendFilter` FROM `slomo_entity`");
        _db.execSQL("DROP TABLE `slomo_entity`");
        // Until this rename runs, the data lives only under _new_slomo_entity.
        _db.execSQL("ALTER TABLE `_new_slomo_entity` RENAME TO `slomo_entity`");
    }
}
