/*
 * Sets up and maintains an SQLite schema through Room: eighteen entity tables at schema version 5,
 * each keyed by an autoincrement id, plus Room's own master table. createOpenHelper wraps the
 * delegate below in a RoomOpenHelper. For a new file it calls createAllTables; on upgrade it runs
 * the migrations chained from getAutoMigrations and checks the result with onValidateSchema; on
 * open it stores the handle and starts invalidation tracking. Each DAO getter builds its instance
 * once, on first request, under a lock on this object. The same table list appears in
 * createAllTables, dropAllTables, onValidateSchema, createInvalidationTracker and clearAllTables,
 * and all five must change together.
 */
package com.nordadex.vcus.model.datasource.database;

import android.database.Cursor;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.nordadex.vcus.model.datasource.database.dao.BannerDao;
import com.nordadex.vcus.model.datasource.database.dao.BannerDao_Impl;
import com.nordadex.vcus.model.datasource.database.dao.BorderDao;
import com.nordadex.vcus.model.datasource.database.dao.BorderDao_Impl;
import com.nordadex.vcus.model.datasource.database.dao.FilterDao;
import com.nordadex.vcus.model.datasource.database.dao.FilterDao_Impl;
import com.nordadex.vcus.model.datasource.database.dao.FontDao;
import com.nordadex.vcus.model.datasource.database.dao.FontDao_Impl;
import com.nordadex.vcus.model.datasource.database.dao.OnlineDialogDao;
import com.nordadex.vcus.model.datasource.database.dao.OnlineDialogDao_Impl;
import com.nordadex.vcus.model.datasource.database.dao.SlomoDao;
import com.nordadex.vcus.model.datasource.database.dao.SlomoDao_Impl;
import com.nordadex.vcus.model.datasource.database.dao.SlomoTagDao;
import com.nordadex.vcus.model.datasource.database.dao.SlomoTagDao_Impl;
import com.nordadex.vcus.model.datasource.database.dao.StickerDao;
import com.nordadex.vcus.model.datasource.database.dao.StickerDao_Impl;
import com.nordadex.vcus.model.datasource.database.dao.StickerTagDao;
import com.nordadex.vcus.model.datasource.database.dao.StickerTagDao_Impl;
import com.nordadex.vcus.model.datasource.database.dao.TemplateDao;
import com.nordadex.vcus.model.datasource.database.dao.TemplateDao_Impl;
import com.nordadex.vcus.model.datasource.database.dao.TemplateTagDao;
import com.nordadex.vcus.model.datasource.database.dao.TemplateTagDao_Impl;
import com.nordadex.vcus.model.datasource.database.dao.TextAnimDao;
import com.nordadex.vcus.model.datasource.database.dao.TextAnimDao_Impl;
import com.nordadex.vcus.model.datasource.database.dao.TextTemplateDao;
import com.nordadex.vcus.model.datasource.database.dao.TextTemplateDao_Impl;
import com.nordadex.vcus.model.datasource.database.dao.TextTemplateTagDao;
import com.nordadex.vcus.model.datasource.database.dao.TextTemplateTagDao_Impl;
import com.nordadex.vcus.model.datasource.database.dao.TransitionDao;
import com.nordadex.vcus.model.datasource.database.dao.TransitionDao_Impl;
import com.nordadex.vcus.model.datasource.database.dao.TransitionTagDao;
import com.nordadex.vcus.model.datasource.database.dao.TransitionTagDao_Impl;
import com.nordadex.vcus.model.datasource.database.dao.TransitionTempDao;
import com.nordadex.vcus.model.datasource.database.dao.TransitionTempDao_Impl;
import com.nordadex.vcus.model.datasource.database.dao.WorkDao;
import com.nordadex.vcus.model.datasource.database.dao.WorkDao_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete subclass of VcusDatabase. Each DAO implementation it hands out is constructed with this
 * object, and the open helper and invalidation tracker built here are the ones the base class uses
 * for every query and write.
 */
@SuppressWarnings("unchecked")
public final class VcusDatabase_Impl extends VcusDatabase {
  /**
   * Cached DAO instances, one per getter, null until that getter first runs and never reset
   * afterwards. volatile lets the unlocked null check in each getter see a fully constructed
   * object written by another thread inside the lock.
   */
  private volatile TemplateDao _templateDao;

  private volatile TemplateTagDao _templateTagDao;

  private volatile BannerDao _bannerDao;

  private volatile SlomoDao _slomoDao;

  private volatile SlomoTagDao _slomoTagDao;

  private volatile TransitionDao _transitionDao;

  private volatile TransitionTempDao _transitionTempDao;

  private volatile TransitionTagDao _transitionTagDao;

  private volatile FilterDao _filterDao;

  private volatile StickerDao _stickerDao;

  private volatile StickerTagDao _stickerTagDao;

  private volatile TextTemplateDao _textTemplateDao;

  private volatile TextTemplateTagDao _textTemplateTagDao;

  private volatile FontDao _fontDao;

  private volatile TextAnimDao _textAnimDao;

  /**
   * Assigned only by getWorkDao, so the instance lives as long as this database object, like every
   * other DAO field here.
   */
  private volatile WorkDao _workDao;

  private volatile BorderDao _borderDao;

  private volatile OnlineDialogDao _onlineDialogDao;

  /**
   * Builds the open helper for the configuration passed as first. The anonymous delegate supplies
   * schema creation, removal, validation and lifecycle hooks. RoomOpenHelper decides which of them
   * to call from the stored version and identity. The helper factory from the same configuration
   * then produces the object the base class opens later.
   */
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration first) {
    // RoomOpenHelper receives the configuration, which carries the migrations to run, the
    // delegate, and two hash strings. The first string is the same literal that createAllTables
    // writes into room_master_table, so a file whose stored value differs is one whose schema this
    // code does not describe, and opening it is refused.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(first,
        new RoomOpenHelper.Delegate(5) {
      // Creates every version-5 table in one pass. IF NOT EXISTS leaves any table already present
      // untouched, so a rerun does not fail or wipe rows, but it also does not reshape an existing
      // table whose columns differ; onValidateSchema is what catches that.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every table uses id INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite never hands out an id
        // again, even after rows are deleted. template_entity has 17 columns. name, color, icon,
        // iconPreview, videoPreview and file may be null. tags and materialMd5 are required text,
        // and every integer column is NOT NULL with no default, so each insert must supply them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `template_entity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mId` TEXT NOT NULL, `name` TEXT, `tags` TEXT NOT NULL, `color` TEXT, `icon` TEXT, `iconPreview` TEXT, `videoPreview` TEXT, `file` TEXT, `updateEndTime` INTEGER NOT NULL, `recommend` INTEGER NOT NULL, `proportion` INTEGER NOT NULL, `subscribe` INTEGER NOT NULL, `materialMd5` TEXT NOT NULL, `segmentNumber` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `isAvailable` INTEGER NOT NULL)");
        // Six columns; name is the only nullable one. templates is a single required TEXT column,
        // so whatever it holds for a tag is kept as one string per row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `template_tag_entity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mId` TEXT NOT NULL, `name` TEXT, `templates` TEXT NOT NULL, `materialMd5` TEXT NOT NULL, `sort` INTEGER NOT NULL)");
        // Eleven columns. position, textLayer, deeplink, media and textContent are nullable text,
        // while orderNo and endedAt are required integers with no default.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `banner_entity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mId` TEXT NOT NULL, `subStatus` INTEGER NOT NULL, `userStatus` INTEGER NOT NULL, `position` TEXT, `textLayer` TEXT, `deeplink` TEXT, `media` TEXT, `textContent` TEXT, `orderNo` INTEGER NOT NULL, `endedAt` INTEGER NOT NULL)");
        // Unlike template_tag_entity, name here is NOT NULL, so SQLite rejects a tag row without a
        // name instead of storing null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `slomo_tag_entity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mId` TEXT NOT NULL, `name` TEXT NOT NULL, `slomos` TEXT NOT NULL, `materialMd5` TEXT NOT NULL, `sort` INTEGER NOT NULL)");
        // 24 columns, all NOT NULL. downloadState and effectDownloadState are the only columns
        // with DEFAULT 0, so an insert that omits them stores 0, while omitting any other column
        // fails the constraint.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `slomo_entity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mId` TEXT NOT NULL, `name` TEXT NOT NULL, `singer` TEXT NOT NULL, `tags` TEXT NOT NULL, `musicUrl` TEXT NOT NULL, `fileSize` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `effectPackage` TEXT NOT NULL, `position` TEXT NOT NULL, `segmentNumber` INTEGER NOT NULL, `switchSceneConfig` TEXT NOT NULL, `switchSceneSounds` INTEGER NOT NULL, `recommendSwitchScenes` TEXT NOT NULL, `recommendSwitchScenesSubscribe` INTEGER NOT NULL, `recommendFilter` TEXT NOT NULL, `updateEndTime` INTEGER NOT NULL, `recommend` INTEGER NOT NULL, `subscribe` INTEGER NOT NULL, `materialMd5` TEXT NOT NULL, `hot` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `downloadState` INTEGER NOT NULL DEFAULT 0, `effectDownloadState` INTEGER NOT NULL DEFAULT 0)");
        // Seven columns; name is nullable and transitionIds is required text.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `transition_template_entity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mId` TEXT NOT NULL, `name` TEXT, `subscribe` INTEGER NOT NULL, `transitionIds` TEXT NOT NULL, `sort` INTEGER NOT NULL, `materialMd5` TEXT NOT NULL)");
        // Eleven columns. The download column is named download_state, with an underscore and no
        // default, unlike downloadState in slomo_entity and border_entity. tags is nullable here,
        // although it is NOT NULL in template_entity, slomo_entity and sticker_entity.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `transition_entity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mId` TEXT NOT NULL, `file` TEXT, `fileSize` INTEGER NOT NULL, `icon` TEXT, `status` INTEGER NOT NULL, `subscribe` INTEGER NOT NULL, `apply` INTEGER NOT NULL, `tags` TEXT, `materialMd5` TEXT NOT NULL, `download_state` INTEGER NOT NULL)");
        // Seven columns; icon and transitionList are required, and name is nullable.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `transition_tag_entity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mId` TEXT NOT NULL, `name` TEXT, `icon` TEXT NOT NULL, `sort` INTEGER NOT NULL, `transitionList` TEXT NOT NULL, `materialMd5` TEXT NOT NULL)");
        // Fourteen columns. The required label column is title, where other tables use name, and
        // only icon and file may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `filter_entity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mId` TEXT NOT NULL, `title` TEXT NOT NULL, `icon` TEXT, `type` INTEGER NOT NULL, `file` TEXT, `fileSize` INTEGER NOT NULL, `subscribe` INTEGER NOT NULL, `status` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `materialMd5` TEXT NOT NULL, `download_state` INTEGER NOT NULL, `defaultAlpha` INTEGER NOT NULL, `dynamic` INTEGER NOT NULL)");
        // Nine columns; icon and stickerList are required text, and name is nullable.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sticker_tag_entity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mId` TEXT NOT NULL, `available` INTEGER NOT NULL, `name` TEXT, `icon` TEXT NOT NULL, `stickerList` TEXT NOT NULL, `bgColorType` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `materialMd5` TEXT NOT NULL)");
        // Fifteen columns; name, icon and file may be null, and every other column, including
        // download_state, is required.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sticker_entity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mId` TEXT NOT NULL, `available` INTEGER NOT NULL, `tags` TEXT NOT NULL, `name` TEXT, `icon` TEXT, `file` TEXT, `redTime` INTEGER NOT NULL, `downloadType` INTEGER NOT NULL, `paidType` INTEGER NOT NULL, `bgColorType` INTEGER NOT NULL, `status` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `materialMd5` TEXT NOT NULL, `download_state` INTEGER NOT NULL)");
        // Six columns; only name may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `text_template_tag_entity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mId` TEXT NOT NULL, `name` TEXT, `available` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `materialMd5` TEXT NOT NULL)");
        // Eighteen columns; categoryId, name, icon, file, fontInfos and animInfos may be null, and
        // the rest are required.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `text_template_entity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mId` TEXT NOT NULL, `categoryId` TEXT, `downloadType` INTEGER NOT NULL, `name` TEXT, `icon` TEXT, `available` INTEGER NOT NULL, `status` INTEGER NOT NULL, `file` TEXT, `materialMd5` TEXT NOT NULL, `redTag` INTEGER NOT NULL, `recommend` INTEGER NOT NULL, `bgColorType` INTEGER NOT NULL, `fontInfos` TEXT, `animInfos` TEXT, `paidType` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `download_state` INTEGER NOT NULL)");
        // Fifteen columns. fontType is an integer while fontFileType is text. fontFileType, name,
        // icon and file may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `font_entity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mId` TEXT NOT NULL, `fontType` INTEGER NOT NULL, `fontFileType` TEXT, `downloadType` INTEGER NOT NULL, `name` TEXT, `icon` TEXT, `available` INTEGER NOT NULL, `status` INTEGER NOT NULL, `file` TEXT, `materialMd5` TEXT NOT NULL, `redTag` INTEGER NOT NULL, `paidType` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `download_state` INTEGER NOT NULL)");
        // Sixteen columns. desc is an SQL keyword, as in ORDER BY ... DESC, so the backquotes keep
        // it from being read as a sort direction, and any hand-written SQL naming this column
        // should quote it the same way.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `text_anim_entity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mId` TEXT NOT NULL, `categoryId` TEXT, `downloadType` INTEGER NOT NULL, `name` TEXT, `desc` TEXT, `icon` TEXT, `available` INTEGER NOT NULL, `status` INTEGER NOT NULL, `file` TEXT, `materialMd5` TEXT NOT NULL, `redTag` INTEGER NOT NULL, `sound` INTEGER NOT NULL, `paidType` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `download_state` INTEGER NOT NULL)");
        // work_entity uses workId where other tables use mId. It holds eight columns, all NOT NULL
        // and without defaults, including height, width, duration and count.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `work_entity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `workId` TEXT NOT NULL, `height` INTEGER NOT NULL, `width` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `count` INTEGER NOT NULL, `editType` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL)");
        // Eleven columns, all NOT NULL. downloadState alone carries DEFAULT 0, and file and
        // fileNew are two separate required text columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `border_entity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mId` TEXT NOT NULL, `name` TEXT NOT NULL, `icon` TEXT NOT NULL, `file` TEXT NOT NULL, `fileNew` TEXT NOT NULL, `recommend` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `available` INTEGER NOT NULL, `downloadState` INTEGER NOT NULL DEFAULT 0, `isPaid` INTEGER NOT NULL)");
        // Fifteen columns with capitalised names, and Rid in place of mId. Trigger is an SQL
        // keyword, so it must stay backquoted in any SQL. LastShowDate, PopupConfig and Trigger
        // are the nullable ones, and LastShowDate is stored as text rather than as an integer.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `online_dialog_entity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `Rid` TEXT NOT NULL, `SubStatus` INTEGER NOT NULL, `UserStatus` INTEGER NOT NULL, `DeviceLevel` INTEGER NOT NULL, `Weight` INTEGER NOT NULL, `Bout` INTEGER NOT NULL, `LastShowDate` TEXT, `Number` INTEGER NOT NULL, `TriggerType` INTEGER NOT NULL, `PopupType` INTEGER NOT NULL, `PopupConfig` TEXT, `Trigger` TEXT, `createdAt` INTEGER NOT NULL, `updateAt` INTEGER NOT NULL)");
        // Room's bookkeeping table, created last. It is not named in dropAllTables, clearAllTables
        // or the invalidation tracker, so it survives both a destructive reset and a clear.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE with the fixed id 42 keeps exactly one row: a rerun overwrites it
        // rather than adding a second. The hash written here is the same literal passed as the
        // first hash to RoomOpenHelper, and the two must stay identical or the file is rejected on
        // open.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ab52e734805a98c3675762ca1b231d50')");
      }

      // Drops the eighteen entity tables when the helper resets the file instead of migrating it.
      // IF EXISTS lets it run on a file where some tables were never created. After the drops,
      // each registered callback's onDestructiveMigration runs with the same handle, so callbacks
      // see the emptied schema.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `template_entity`");
        _db.execSQL("DROP TABLE IF EXISTS `template_tag_entity`");
        _db.execSQL("DROP TABLE IF EXISTS `banner_entity`");
        _db.execSQL("DROP TABLE IF EXISTS `slomo_tag_entity`");
        _db.execSQL("DROP TABLE IF EXISTS `slomo_entity`");
        _db.execSQL("DROP TABLE IF EXISTS `transition_template_entity`");
        _db.execSQL("DROP TABLE IF EXISTS `transition_entity`");
        _db.execSQL("DROP TABLE IF EXISTS `transition_tag_entity`");
        _db.execSQL("DROP TABLE IF EXISTS `filter_entity`");
        _db.execSQL("DROP TABLE IF EXISTS `sticker_tag_entity`");
        _db.execSQL("DROP TABLE IF EXISTS `sticker_entity`");
        _db.execSQL("DROP TABLE IF EXISTS `text_template_tag_entity`");
        _db.execSQL("DROP TABLE IF EXISTS `text_template_entity`");
        _db.execSQL("DROP TABLE IF EXISTS `font_entity`");
        _db.execSQL("DROP TABLE IF EXISTS `text_anim_entity`");
        _db.execSQL("DROP TABLE IF EXISTS `work_entity`");
        _db.execSQL("DROP TABLE IF EXISTS `border_entity`");
        _db.execSQL("DROP TABLE IF EXISTS `online_dialog_entity`");
        // The null check covers a configuration with no callback list. The indexed loop reads the
        // size once and calls the callbacks in list order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs only for a newly created file, after createAllTables has built the tables, and only
      // forwards the event to each registered callback in list order.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Order matters here. mDatabase is stored before the tracker is initialised and before the
      // callbacks run, so anything they do through this database object already has a handle, and
      // the callbacks see tracking in place.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        // Sets up invalidation tracking on this handle for the tables named in
        // createInvalidationTracker.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before migrations. It collects every trigger name first and closes the cursor, then
      // drops only those whose name starts with room_fts_content_sync_, so the schema is not
      // changed while the sqlite_master query is still being read. Triggers with other names are
      // kept; if none match, nothing is dropped.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drop the FTS content sync triggers before migrating
        final ArrayList<String> _triggers = new ArrayList<String>();
        // sqlite_master lists every schema object; type = 'trigger' limits the rows to triggers,
        // and column 0 is the trigger name.
        final Cursor _cursor = _db.query("SELECT name FROM sqlite_master WHERE type = 'trigger'");
        try {
          while (_cursor.moveToNext()) {
            _triggers.add(_cursor.getString(0));
          }
        } finally {
          // Closed in finally, so an exception while reading still releases the cursor before
          // anything else runs.
          _cursor.close();
        }
        for (String _trigger : _triggers) {
          // The names come from sqlite_master itself and are appended unquoted. IF EXISTS keeps
          // the DROP from failing if the same name is dropped twice.
          if (_trigger.startsWith("room_fts_content_sync_")) {
            _db.execSQL("DROP TRIGGER IF EXISTS " + _trigger);
          }
        }
      }

      // No work is done here after migrations.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Compares the expected shape of each table, in the same order as createAllTables, with what
      // TableInfo.read finds in the file. The first mismatch returns a failed result whose message
      // gives the table, the entity class, the expected description and the found description, and
      // later tables are not checked. Only when all eighteen tables match does it report success.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The initial capacity equals the 17 columns listed below. Each Column holds the name, the
        // SQLite type, whether it is NOT NULL, its position in the primary key (1 for id, 0 for
        // every other column), its default value (null when none) and where the description came
        // from.
        final HashMap<String, TableInfo.Column> _columnsTemplateEntity = new HashMap<String, TableInfo.Column>(17);
        _columnsTemplateEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateEntity.put("mId", new TableInfo.Column("mId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateEntity.put("tags", new TableInfo.Column("tags", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateEntity.put("color", new TableInfo.Column("color", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateEntity.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateEntity.put("iconPreview", new TableInfo.Column("iconPreview", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateEntity.put("videoPreview", new TableInfo.Column("videoPreview", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateEntity.put("file", new TableInfo.Column("file", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateEntity.put("updateEndTime", new TableInfo.Column("updateEndTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateEntity.put("recommend", new TableInfo.Column("recommend", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateEntity.put("proportion", new TableInfo.Column("proportion", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateEntity.put("subscribe", new TableInfo.Column("subscribe", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateEntity.put("materialMd5", new TableInfo.Column("materialMd5", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateEntity.put("segmentNumber", new TableInfo.Column("segmentNumber", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateEntity.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateEntity.put("isAvailable", new TableInfo.Column("isAvailable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Both sets are empty because the create statements declare no foreign keys and no
        // indices. A foreign key or index added to the schema has to be added to these sets as
        // well.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTemplateEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTemplateEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTemplateEntity = new TableInfo("template_entity", _columnsTemplateEntity, _foreignKeysTemplateEntity, _indicesTemplateEntity);
        // Reads the live table's columns, foreign keys and indices from the open database for
        // comparison.
        final TableInfo _existingTemplateEntity = TableInfo.read(_db, "template_entity");
        // TableInfo.equals decides pass or fail. On failure the message lists Expected and then
        // Found so the differing column can be spotted, and the open helper reports this as an
        // error instead of using the file.
        if (!_infoTemplateEntity.equals(_existingTemplateEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "template_entity(com.nordadex.vcus.model.datasource.database.entity.TemplateEntity).\n"
                  + " Expected:\n" + _infoTemplateEntity + "\n"
                  + " Found:\n" + _existingTemplateEntity);
        }
        // template_tag_entity: six entries, with name the only one whose not-null flag is false,
        // as in its create statement.
        final HashMap<String, TableInfo.Column> _columnsTemplateTagEntity = new HashMap<String, TableInfo.Column>(6);
        _columnsTemplateTagEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateTagEntity.put("mId", new TableInfo.Column("mId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateTagEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateTagEntity.put("templates", new TableInfo.Column("templates", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateTagEntity.put("materialMd5", new TableInfo.Column("materialMd5", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateTagEntity.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTemplateTagEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTemplateTagEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTemplateTagEntity = new TableInfo("template_tag_entity", _columnsTemplateTagEntity, _foreignKeysTemplateTagEntity, _indicesTemplateTagEntity);
        final TableInfo _existingTemplateTagEntity = TableInfo.read(_db, "template_tag_entity");
        if (!_infoTemplateTagEntity.equals(_existingTemplateTagEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "template_tag_entity(com.nordadex.vcus.model.datasource.database.entity.TemplateTagEntity).\n"
                  + " Expected:\n" + _infoTemplateTagEntity + "\n"
                  + " Found:\n" + _existingTemplateTagEntity);
        }
        // banner_entity: eleven entries, five of them nullable text (position, textLayer,
        // deeplink, media and textContent).
        final HashMap<String, TableInfo.Column> _columnsBannerEntity = new HashMap<String, TableInfo.Column>(11);
        _columnsBannerEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBannerEntity.put("mId", new TableInfo.Column("mId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBannerEntity.put("subStatus", new TableInfo.Column("subStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBannerEntity.put("userStatus", new TableInfo.Column("userStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBannerEntity.put("position", new TableInfo.Column("position", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBannerEntity.put("textLayer", new TableInfo.Column("textLayer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBannerEntity.put("deeplink", new TableInfo.Column("deeplink", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBannerEntity.put("media", new TableInfo.Column("media", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBannerEntity.put("textContent", new TableInfo.Column("textContent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBannerEntity.put("orderNo", new TableInfo.Column("orderNo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBannerEntity.put("endedAt", new TableInfo.Column("endedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBannerEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBannerEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBannerEntity = new TableInfo("banner_entity", _columnsBannerEntity, _foreignKeysBannerEntity, _indicesBannerEntity);
        final TableInfo _existingBannerEntity = TableInfo.read(_db, "banner_entity");
        if (!_infoBannerEntity.equals(_existingBannerEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "banner_entity(com.nordadex.vcus.model.datasource.database.entity.BannerEntity).\n"
                  + " Expected:\n" + _infoBannerEntity + "\n"
                  + " Found:\n" + _existingBannerEntity);
        }
        // slomo_tag_entity marks name as not null (true); this is its one difference in
        // nullability from the template_tag_entity check.
        final HashMap<String, TableInfo.Column> _columnsSlomoTagEntity = new HashMap<String, TableInfo.Column>(6);
        _columnsSlomoTagEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSlomoTagEntity.put("mId", new TableInfo.Column("mId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSlomoTagEntity.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSlomoTagEntity.put("slomos", new TableInfo.Column("slomos", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSlomoTagEntity.put("materialMd5", new TableInfo.Column("materialMd5", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSlomoTagEntity.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSlomoTagEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSlomoTagEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSlomoTagEntity = new TableInfo("slomo_tag_entity", _columnsSlomoTagEntity, _foreignKeysSlomoTagEntity, _indicesSlomoTagEntity);
        final TableInfo _existingSlomoTagEntity = TableInfo.read(_db, "slomo_tag_entity");
        if (!_infoSlomoTagEntity.equals(_existingSlomoTagEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "slomo_tag_entity(com.nordadex.vcus.model.datasource.database.entity.SlomoTagEntity).\n"
                  + " Expected:\n" + _infoSlomoTagEntity + "\n"
                  + " Found:\n" + _existingSlomoTagEntity);
        }
        // slomo_entity: 24 entries, each with the not-null flag set; the capacity matches that
        // count.
        final HashMap<String, TableInfo.Column> _columnsSlomoEntity = new HashMap<String, TableInfo.Column>(24);
        _columnsSlomoEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSlomoEntity.put("mId", new TableInfo.Column("mId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSlomoEntity.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSlomoEntity.put("singer", new TableInfo.Column("singer", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSlomoEntity.put("tags", new TableInfo.Column("tags", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSlomoEntity.put("musicUrl", new TableInfo.Column("musicUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSlomoEntity.put("fileSize", new TableInfo.Column("fileSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSlomoEntity.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSlomoEntity.put("effectPackage", new TableInfo.Column("effectPackage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSlomoEntity.put("position", new TableInfo.Column("position", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSlomoEntity.put("segmentNumber", new TableInfo.Column("segmentNumber", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSlomoEntity.put("switchSceneConfig", new TableInfo.Column("switchSceneConfig", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSlomoEntity.put("switchSceneSounds", new TableInfo.Column("switchSceneSounds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSlomoEntity.put("recommendSwitchScenes", new TableInfo.Column("recommendSwitchScenes", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSlomoEntity.put("recommendSwitchScenesSubscribe", new TableInfo.Column("recommendSwitchScenesSubscribe", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSlomoEntity.put("recommendFilter", new TableInfo.Column("recommendFilter", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSlomoEntity.put("updateEndTime", new TableInfo.Column("updateEndTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSlomoEntity.put("recommend", new TableInfo.Column("recommend", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSlomoEntity.put("subscribe", new TableInfo.Column("subscribe", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSlomoEntity.put("materialMd5", new TableInfo.Column("materialMd5", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSlomoEntity.put("hot", new TableInfo.Column("hot", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSlomoEntity.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // These two columns expect the default "0", matching DEFAULT 0 in the create statement;
        // every other column in this table expects no default.
        _columnsSlomoEntity.put("downloadState", new TableInfo.Column("downloadState", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsSlomoEntity.put("effectDownloadState", new TableInfo.Column("effectDownloadState", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSlomoEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSlomoEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSlomoEntity = new TableInfo("slomo_entity", _columnsSlomoEntity, _foreignKeysSlomoEntity, _indicesSlomoEntity);
        final TableInfo _existingSlomoEntity = TableInfo.read(_db, "slomo_entity");
        if (!_infoSlomoEntity.equals(_existingSlomoEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "slomo_entity(com.nordadex.vcus.model.datasource.database.entity.SlomoEntity).\n"
                  + " Expected:\n" + _infoSlomoEntity + "\n"
                  + " Found:\n" + _existingSlomoEntity);
        }
        // transition_template_entity: seven entries, with only name nullable.
        final HashMap<String, TableInfo.Column> _columnsTransitionTemplateEntity = new HashMap<String, TableInfo.Column>(7);
        _columnsTransitionTemplateEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransitionTemplateEntity.put("mId", new TableInfo.Column("mId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransitionTemplateEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransitionTemplateEntity.put("subscribe", new TableInfo.Column("subscribe", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransitionTemplateEntity.put("transitionIds", new TableInfo.Column("transitionIds", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransitionTemplateEntity.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransitionTemplateEntity.put("materialMd5", new TableInfo.Column("materialMd5", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTransitionTemplateEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTransitionTemplateEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTransitionTemplateEntity = new TableInfo("transition_template_entity", _columnsTransitionTemplateEntity, _foreignKeysTransitionTemplateEntity, _indicesTransitionTemplateEntity);
        final TableInfo _existingTransitionTemplateEntity = TableInfo.read(_db, "transition_template_entity");
        if (!_infoTransitionTemplateEntity.equals(_existingTransitionTemplateEntity)) {
          // The entity class named in this message has a different name from the table; the
          // comparison itself works on the table description only.
          return new RoomOpenHelper.ValidationResult(false, "transition_template_entity(com.nordadex.vcus.model.datasource.database.entity.TransitionTempEntity).\n"
                  + " Expected:\n" + _infoTransitionTemplateEntity + "\n"
                  + " Found:\n" + _existingTransitionTemplateEntity);
        }
        // transition_entity: eleven entries; file, icon and tags are nullable.
        final HashMap<String, TableInfo.Column> _columnsTransitionEntity = new HashMap<String, TableInfo.Column>(11);
        _columnsTransitionEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransitionEntity.put("mId", new TableInfo.Column("mId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransitionEntity.put("file", new TableInfo.Column("file", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransitionEntity.put("fileSize", new TableInfo.Column("fileSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransitionEntity.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransitionEntity.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransitionEntity.put("subscribe", new TableInfo.Column("subscribe", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransitionEntity.put("apply", new TableInfo.Column("apply", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransitionEntity.put("tags", new TableInfo.Column("tags", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransitionEntity.put("materialMd5", new TableInfo.Column("materialMd5", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The expected name is download_state with an underscore, so renaming the column in the
        // create statement alone would make this check fail on a fresh file.
        _columnsTransitionEntity.put("download_state", new TableInfo.Column("download_state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTransitionEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTransitionEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTransitionEntity = new TableInfo("transition_entity", _columnsTransitionEntity, _foreignKeysTransitionEntity, _indicesTransitionEntity);
        final TableInfo _existingTransitionEntity = TableInfo.read(_db, "transition_entity");
        if (!_infoTransitionEntity.equals(_existingTransitionEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "transition_entity(com.nordadex.vcus.model.datasource.database.entity.TransitionEntity).\n"
                  + " Expected:\n" + _infoTransitionEntity + "\n"
                  + " Found:\n" + _existingTransitionEntity);
        }
        // transition_tag_entity: seven entries; icon is expected to be not null here.
        final HashMap<String, TableInfo.Column> _columnsTransitionTagEntity = new HashMap<String, TableInfo.Column>(7);
        _columnsTransitionTagEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransitionTagEntity.put("mId", new TableInfo.Column("mId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransitionTagEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransitionTagEntity.put("icon", new TableInfo.Column("icon", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransitionTagEntity.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransitionTagEntity.put("transitionList", new TableInfo.Column("transitionList", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransitionTagEntity.put("materialMd5", new TableInfo.Column("materialMd5", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTransitionTagEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTransitionTagEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTransitionTagEntity = new TableInfo("transition_tag_entity", _columnsTransitionTagEntity, _foreignKeysTransitionTagEntity, _indicesTransitionTagEntity);
        final TableInfo _existingTransitionTagEntity = TableInfo.read(_db, "transition_tag_entity");
        if (!_infoTransitionTagEntity.equals(_existingTransitionTagEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "transition_tag_entity(com.nordadex.vcus.model.datasource.database.entity.TransitionTagEntity).\n"
                  + " Expected:\n" + _infoTransitionTagEntity + "\n"
                  + " Found:\n" + _existingTransitionTagEntity);
        }
        // filter_entity: fourteen entries; icon and file are the nullable ones.
        final HashMap<String, TableInfo.Column> _columnsFilterEntity = new HashMap<String, TableInfo.Column>(14);
        _columnsFilterEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFilterEntity.put("mId", new TableInfo.Column("mId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFilterEntity.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFilterEntity.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFilterEntity.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFilterEntity.put("file", new TableInfo.Column("file", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFilterEntity.put("fileSize", new TableInfo.Column("fileSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFilterEntity.put("subscribe", new TableInfo.Column("subscribe", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFilterEntity.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFilterEntity.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFilterEntity.put("materialMd5", new TableInfo.Column("materialMd5", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFilterEntity.put("download_state", new TableInfo.Column("download_state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFilterEntity.put("defaultAlpha", new TableInfo.Column("defaultAlpha", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFilterEntity.put("dynamic", new TableInfo.Column("dynamic", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFilterEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFilterEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFilterEntity = new TableInfo("filter_entity", _columnsFilterEntity, _foreignKeysFilterEntity, _indicesFilterEntity);
        final TableInfo _existingFilterEntity = TableInfo.read(_db, "filter_entity");
        if (!_infoFilterEntity.equals(_existingFilterEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "filter_entity(com.nordadex.vcus.model.datasource.database.entity.FilterEntity).\n"
                  + " Expected:\n" + _infoFilterEntity + "\n"
                  + " Found:\n" + _existingFilterEntity);
        }
        // sticker_tag_entity: nine entries, with only name nullable.
        final HashMap<String, TableInfo.Column> _columnsStickerTagEntity = new HashMap<String, TableInfo.Column>(9);
        _columnsStickerTagEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStickerTagEntity.put("mId", new TableInfo.Column("mId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStickerTagEntity.put("available", new TableInfo.Column("available", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStickerTagEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStickerTagEntity.put("icon", new TableInfo.Column("icon", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStickerTagEntity.put("stickerList", new TableInfo.Column("stickerList", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStickerTagEntity.put("bgColorType", new TableInfo.Column("bgColorType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStickerTagEntity.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStickerTagEntity.put("materialMd5", new TableInfo.Column("materialMd5", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStickerTagEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStickerTagEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStickerTagEntity = new TableInfo("sticker_tag_entity", _columnsStickerTagEntity, _foreignKeysStickerTagEntity, _indicesStickerTagEntity);
        final TableInfo _existingStickerTagEntity = TableInfo.read(_db, "sticker_tag_entity");
        if (!_infoStickerTagEntity.equals(_existingStickerTagEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "sticker_tag_entity(com.nordadex.vcus.model.datasource.database.entity.StickerTagEntity).\n"
                  + " Expected:\n" + _infoStickerTagEntity + "\n"
                  + " Found:\n" + _existingStickerTagEntity);
        }
        // sticker_entity: fifteen entries; name, icon and file are nullable.
        final HashMap<String, TableInfo.Column> _columnsStickerEntity = new HashMap<String, TableInfo.Column>(15);
        _columnsStickerEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStickerEntity.put("mId", new TableInfo.Column("mId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStickerEntity.put("available", new TableInfo.Column("available", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStickerEntity.put("tags", new TableInfo.Column("tags", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStickerEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStickerEntity.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStickerEntity.put("file", new TableInfo.Column("file", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStickerEntity.put("redTime", new TableInfo.Column("redTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStickerEntity.put("downloadType", new TableInfo.Column("downloadType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStickerEntity.put("paidType", new TableInfo.Column("paidType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStickerEntity.put("bgColorType", new TableInfo.Column("bgColorType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStickerEntity.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStickerEntity.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStickerEntity.put("materialMd5", new TableInfo.Column("materialMd5", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStickerEntity.put("download_state", new TableInfo.Column("download_state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStickerEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStickerEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStickerEntity = new TableInfo("sticker_entity", _columnsStickerEntity, _foreignKeysStickerEntity, _indicesStickerEntity);
        final TableInfo _existingStickerEntity = TableInfo.read(_db, "sticker_entity");
        if (!_infoStickerEntity.equals(_existingStickerEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "sticker_entity(com.nordadex.vcus.model.datasource.database.entity.StickerEntity).\n"
                  + " Expected:\n" + _infoStickerEntity + "\n"
                  + " Found:\n" + _existingStickerEntity);
        }
        // text_template_tag_entity: six entries, with only name nullable.
        final HashMap<String, TableInfo.Column> _columnsTextTemplateTagEntity = new HashMap<String, TableInfo.Column>(6);
        _columnsTextTemplateTagEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTextTemplateTagEntity.put("mId", new TableInfo.Column("mId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTextTemplateTagEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTextTemplateTagEntity.put("available", new TableInfo.Column("available", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTextTemplateTagEntity.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTextTemplateTagEntity.put("materialMd5", new TableInfo.Column("materialMd5", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTextTemplateTagEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTextTemplateTagEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTextTemplateTagEntity = new TableInfo("text_template_tag_entity", _columnsTextTemplateTagEntity, _foreignKeysTextTemplateTagEntity, _indicesTextTemplateTagEntity);
        final TableInfo _existingTextTemplateTagEntity = TableInfo.read(_db, "text_template_tag_entity");
        if (!_infoTextTemplateTagEntity.equals(_existingTextTemplateTagEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "text_template_tag_entity(com.nordadex.vcus.model.datasource.database.entity.TextTemplateTagEntity).\n"
                  + " Expected:\n" + _infoTextTemplateTagEntity + "\n"
                  + " Found:\n" + _existingTextTemplateTagEntity);
        }
        // text_template_entity: eighteen entries, six of them nullable text columns.
        final HashMap<String, TableInfo.Column> _columnsTextTemplateEntity = new HashMap<String, TableInfo.Column>(18);
        _columnsTextTemplateEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTextTemplateEntity.put("mId", new TableInfo.Column("mId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTextTemplateEntity.put("categoryId", new TableInfo.Column("categoryId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTextTemplateEntity.put("downloadType", new TableInfo.Column("downloadType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTextTemplateEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTextTemplateEntity.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTextTemplateEntity.put("available", new TableInfo.Column("available", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTextTemplateEntity.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTextTemplateEntity.put("file", new TableInfo.Column("file", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTextTemplateEntity.put("materialMd5", new TableInfo.Column("materialMd5", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTextTemplateEntity.put("redTag", new TableInfo.Column("redTag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTextTemplateEntity.put("recommend", new TableInfo.Column("recommend", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTextTemplateEntity.put("bgColorType", new TableInfo.Column("bgColorType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTextTemplateEntity.put("fontInfos", new TableInfo.Column("fontInfos", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTextTemplateEntity.put("animInfos", new TableInfo.Column("animInfos", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTextTemplateEntity.put("paidType", new TableInfo.Column("paidType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTextTemplateEntity.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTextTemplateEntity.put("download_state", new TableInfo.Column("download_state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTextTemplateEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTextTemplateEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTextTemplateEntity = new TableInfo("text_template_entity", _columnsTextTemplateEntity, _foreignKeysTextTemplateEntity, _indicesTextTemplateEntity);
        final TableInfo _existingTextTemplateEntity = TableInfo.read(_db, "text_template_entity");
        if (!_infoTextTemplateEntity.equals(_existingTextTemplateEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "text_template_entity(com.nordadex.vcus.model.datasource.database.entity.TextTemplateEntity).\n"
                  + " Expected:\n" + _infoTextTemplateEntity + "\n"
                  + " Found:\n" + _existingTextTemplateEntity);
        }
        // font_entity: fifteen entries; fontFileType, name, icon and file are nullable.
        final HashMap<String, TableInfo.Column> _columnsFontEntity = new HashMap<String, TableInfo.Column>(15);
        _columnsFontEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFontEntity.put("mId", new TableInfo.Column("mId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFontEntity.put("fontType", new TableInfo.Column("fontType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFontEntity.put("fontFileType", new TableInfo.Column("fontFileType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFontEntity.put("downloadType", new TableInfo.Column("downloadType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFontEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFontEntity.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFontEntity.put("available", new TableInfo.Column("available", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFontEntity.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFontEntity.put("file", new TableInfo.Column("file", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFontEntity.put("materialMd5", new TableInfo.Column("materialMd5", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFontEntity.put("redTag", new TableInfo.Column("redTag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFontEntity.put("paidType", new TableInfo.Column("paidType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFontEntity.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFontEntity.put("download_state", new TableInfo.Column("download_state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFontEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFontEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFontEntity = new TableInfo("font_entity", _columnsFontEntity, _foreignKeysFontEntity, _indicesFontEntity);
        final TableInfo _existingFontEntity = TableInfo.read(_db, "font_entity");
        if (!_infoFontEntity.equals(_existingFontEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "font_entity(com.nordadex.vcus.model.datasource.database.entity.FontEntity).\n"
                  + " Expected:\n" + _infoFontEntity + "\n"
                  + " Found:\n" + _existingFontEntity);
        }
        // text_anim_entity: sixteen entries; categoryId, name, desc, icon and file are nullable.
        final HashMap<String, TableInfo.Column> _columnsTextAnimEntity = new HashMap<String, TableInfo.Column>(16);
        _columnsTextAnimEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTextAnimEntity.put("mId", new TableInfo.Column("mId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTextAnimEntity.put("categoryId", new TableInfo.Column("categoryId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTextAnimEntity.put("downloadType", new TableInfo.Column("downloadType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTextAnimEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTextAnimEntity.put("desc", new TableInfo.Column("desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTextAnimEntity.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTextAnimEntity.put("available", new TableInfo.Column("available", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTextAnimEntity.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTextAnimEntity.put("file", new TableInfo.Column("file", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTextAnimEntity.put("materialMd5", new TableInfo.Column("materialMd5", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTextAnimEntity.put("redTag", new TableInfo.Column("redTag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTextAnimEntity.put("sound", new TableInfo.Column("sound", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTextAnimEntity.put("paidType", new TableInfo.Column("paidType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTextAnimEntity.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTextAnimEntity.put("download_state", new TableInfo.Column("download_state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTextAnimEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTextAnimEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTextAnimEntity = new TableInfo("text_anim_entity", _columnsTextAnimEntity, _foreignKeysTextAnimEntity, _indicesTextAnimEntity);
        final TableInfo _existingTextAnimEntity = TableInfo.read(_db, "text_anim_entity");
        if (!_infoTextAnimEntity.equals(_existingTextAnimEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "text_anim_entity(com.nordadex.vcus.model.datasource.database.entity.TextAnimEntity).\n"
                  + " Expected:\n" + _infoTextAnimEntity + "\n"
                  + " Found:\n" + _existingTextAnimEntity);
        }
        // work_entity: eight entries, each not null and without a default.
        final HashMap<String, TableInfo.Column> _columnsWorkEntity = new HashMap<String, TableInfo.Column>(8);
        _columnsWorkEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkEntity.put("workId", new TableInfo.Column("workId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkEntity.put("height", new TableInfo.Column("height", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkEntity.put("width", new TableInfo.Column("width", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkEntity.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkEntity.put("count", new TableInfo.Column("count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkEntity.put("editType", new TableInfo.Column("editType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkEntity.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWorkEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWorkEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWorkEntity = new TableInfo("work_entity", _columnsWorkEntity, _foreignKeysWorkEntity, _indicesWorkEntity);
        final TableInfo _existingWorkEntity = TableInfo.read(_db, "work_entity");
        if (!_infoWorkEntity.equals(_existingWorkEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "work_entity(com.nordadex.vcus.model.datasource.database.entity.WorkEntity).\n"
                  + " Expected:\n" + _infoWorkEntity + "\n"
                  + " Found:\n" + _existingWorkEntity);
        }
        // border_entity: eleven entries, all not null.
        final HashMap<String, TableInfo.Column> _columnsBorderEntity = new HashMap<String, TableInfo.Column>(11);
        _columnsBorderEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBorderEntity.put("mId", new TableInfo.Column("mId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBorderEntity.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBorderEntity.put("icon", new TableInfo.Column("icon", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBorderEntity.put("file", new TableInfo.Column("file", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBorderEntity.put("fileNew", new TableInfo.Column("fileNew", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBorderEntity.put("recommend", new TableInfo.Column("recommend", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBorderEntity.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBorderEntity.put("available", new TableInfo.Column("available", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Expects the default "0" for downloadState only, as in the create statement.
        _columnsBorderEntity.put("downloadState", new TableInfo.Column("downloadState", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsBorderEntity.put("isPaid", new TableInfo.Column("isPaid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBorderEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBorderEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBorderEntity = new TableInfo("border_entity", _columnsBorderEntity, _foreignKeysBorderEntity, _indicesBorderEntity);
        final TableInfo _existingBorderEntity = TableInfo.read(_db, "border_entity");
        if (!_infoBorderEntity.equals(_existingBorderEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "border_entity(com.nordadex.vcus.model.datasource.database.entity.BorderEntity).\n"
                  + " Expected:\n" + _infoBorderEntity + "\n"
                  + " Found:\n" + _existingBorderEntity);
        }
        // online_dialog_entity: fifteen entries. The capitalised names must match the create
        // statement exactly, because map keys and column names are compared as strings.
        final HashMap<String, TableInfo.Column> _columnsOnlineDialogEntity = new HashMap<String, TableInfo.Column>(15);
        _columnsOnlineDialogEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOnlineDialogEntity.put("Rid", new TableInfo.Column("Rid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOnlineDialogEntity.put("SubStatus", new TableInfo.Column("SubStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOnlineDialogEntity.put("UserStatus", new TableInfo.Column("UserStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOnlineDialogEntity.put("DeviceLevel", new TableInfo.Column("DeviceLevel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOnlineDialogEntity.put("Weight", new TableInfo.Column("Weight", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOnlineDialogEntity.put("Bout", new TableInfo.Column("Bout", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOnlineDialogEntity.put("LastShowDate", new TableInfo.Column("LastShowDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOnlineDialogEntity.put("Number", new TableInfo.Column("Number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOnlineDialogEntity.put("TriggerType", new TableInfo.Column("TriggerType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOnlineDialogEntity.put("PopupType", new TableInfo.Column("PopupType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOnlineDialogEntity.put("PopupConfig", new TableInfo.Column("PopupConfig", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOnlineDialogEntity.put("Trigger", new TableInfo.Column("Trigger", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOnlineDialogEntity.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOnlineDialogEntity.put("updateAt", new TableInfo.Column("updateAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOnlineDialogEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOnlineDialogEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOnlineDialogEntity = new TableInfo("online_dialog_entity", _columnsOnlineDialogEntity, _foreignKeysOnlineDialogEntity, _indicesOnlineDialogEntity);
        final TableInfo _existingOnlineDialogEntity = TableInfo.read(_db, "online_dialog_entity");
        if (!_infoOnlineDialogEntity.equals(_existingOnlineDialogEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "online_dialog_entity(com.nordadex.vcus.model.datasource.database.entity.OnlineDialogEntity).\n"
                  + " Expected:\n" + _infoOnlineDialogEntity + "\n"
                  + " Found:\n" + _existingOnlineDialogEntity);
        }
        // Reached only when every table matched; null means there is no error message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "ab52e734805a98c3675762ca1b231d50", "a744e2bbd149d37f85e257af9c3b8d5a");
    // Only the context, the name and the callback are taken from the configuration here. The
    // factory on the next line comes from the same configuration, so a custom factory still
    // receives this callback.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(first.context)
        .name(first.name)
        .callback(_openCallback)
        .build();
    // The helper is returned unopened; the file is opened, created or migrated when a readable or
    // writable database is first requested from it.
    final SupportSQLiteOpenHelper _helper = first.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Builds the tracker that lets observers learn when these tables change. Both maps are empty
   * because there are no FTS shadow tables and no views to map onto base tables. The list of names
   * must include every entity table, since a table left out cannot be observed through the
   * tracker.
   */
  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "template_entity","template_tag_entity","banner_entity","slomo_tag_entity","slomo_entity","transition_template_entity","transition_entity","transition_tag_entity","filter_entity","sticker_tag_entity","sticker_entity","text_template_tag_entity","text_template_entity","font_entity","text_anim_entity","work_entity","border_entity","online_dialog_entity");
  }

  /**
   * Deletes all rows from every entity table in one transaction, then checkpoints and compacts the
   * file. assertNotMainThread throws if this is called on the main thread, unless the
   * configuration allows main-thread queries.
   */
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    // Gets the writable handle, which opens, creates or migrates the file first if that has not
    // happened yet.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The deletes run inside one transaction, so either all eighteen tables are emptied or, if
      // one DELETE throws, endTransaction rolls all of them back.
      super.beginTransaction();
      // There are no foreign keys, so the order of the DELETEs does not matter. DELETE leaves
      // AUTOINCREMENT counters as they were: if template_entity's highest id was 120, the next
      // insert after clearing still gets 121.
      _db.execSQL("DELETE FROM `template_entity`");
      _db.execSQL("DELETE FROM `template_tag_entity`");
      _db.execSQL("DELETE FROM `banner_entity`");
      _db.execSQL("DELETE FROM `slomo_tag_entity`");
      _db.execSQL("DELETE FROM `slomo_entity`");
      _db.execSQL("DELETE FROM `transition_template_entity`");
      _db.execSQL("DELETE FROM `transition_entity`");
      _db.execSQL("DELETE FROM `transition_tag_entity`");
      _db.execSQL("DELETE FROM `filter_entity`");
      _db.execSQL("DELETE FROM `sticker_tag_entity`");
      _db.execSQL("DELETE FROM `sticker_entity`");
      _db.execSQL("DELETE FROM `text_template_tag_entity`");
      _db.execSQL("DELETE FROM `text_template_entity`");
      _db.execSQL("DELETE FROM `font_entity`");
      _db.execSQL("DELETE FROM `text_anim_entity`");
      _db.execSQL("DELETE FROM `work_entity`");
      _db.execSQL("DELETE FROM `border_entity`");
      _db.execSQL("DELETE FROM `online_dialog_entity`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs on every path; if setTransactionSuccessful was not reached, it
      // discards the deletes.
      super.endTransaction();
      // A full WAL checkpoint writes logged pages back into the main file before VACUUM rebuilds
      // it. The returned cursor is closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If the caller already held an outer transaction,
      // inTransaction is still true after endTransaction, and the compaction is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Maps each DAO interface to the converter classes its implementation reports needing. The base
   * class uses this when the database is set up to match those classes against converters supplied
   * in the configuration.
   */
  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each list is computed by the matching implementation class rather than written here; the
    // keys are the interfaces that the getters below return.
    _typeConvertersMap.put(TemplateDao.class, TemplateDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TemplateTagDao.class, TemplateTagDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BannerDao.class, BannerDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SlomoDao.class, SlomoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SlomoTagDao.class, SlomoTagDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TransitionDao.class, TransitionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TransitionTempDao.class, TransitionTempDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TransitionTagDao.class, TransitionTagDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FilterDao.class, FilterDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(StickerTagDao.class, StickerTagDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(StickerDao.class, StickerDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TextTemplateTagDao.class, TextTemplateTagDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TextTemplateDao.class, TextTemplateDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FontDao.class, FontDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TextAnimDao.class, TextAnimDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(WorkDao.class, WorkDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BorderDao.class, BorderDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(OnlineDialogDao.class, OnlineDialogDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * Returns an empty set because none of the four auto migrations needs a spec object.
   */
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  /**
   * Returns the migrations in version order, from 1 to 2 through 4 to 5. A file at version 2, for
   * example, is upgraded by running the last three in sequence. Each is constructed without a
   * spec, which matches the empty set above.
   */
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList(new VcusDatabase_AutoMigration_1_2_Impl(),
        new VcusDatabase_AutoMigration_2_3_Impl(),
        new VcusDatabase_AutoMigration_3_4_Impl(),
        new VcusDatabase_AutoMigration_4_5_Impl());
  }

  /**
   * Double-checked lazy creation. After the first call, the unlocked volatile read returns the
   * cached DAO, and only a call that sees null takes the lock on this object. The second null
   * check inside the lock stops two threads that both saw null from building two instances, and
   * the one instance built receives this database.
   */
  @Override
  public TemplateDao getTemplateDao() {
    if (_templateDao != null) {
      return _templateDao;
    } else {
      synchronized(this) {
        if(_templateDao == null) {
          _templateDao = new TemplateDao_Impl(this);
        }
        return _templateDao;
      }
    }
  }

  /**
   * Same pattern as getTemplateDao. Every getter locks the same monitor, so first calls to
   * different getters can briefly wait for each other but never build duplicates.
   */
  @Override
  public TemplateTagDao getTemplateTagDao() {
    if (_templateTagDao != null) {
      return _templateTagDao;
    } else {
      synchronized(this) {
        if(_templateTagDao == null) {
          _templateTagDao = new TemplateTagDao_Impl(this);
        }
        return _templateTagDao;
      }
    }
  }

  /**
   * Returns the single BannerDao instance for this database object; once it exists, no lock is
   * taken.
   */
  @Override
  public BannerDao getBannerDao() {
    if (_bannerDao != null) {
      return _bannerDao;
    } else {
      synchronized(this) {
        if(_bannerDao == null) {
          _bannerDao = new BannerDao_Impl(this);
        }
        return _bannerDao;
      }
    }
  }

  /**
   * SlomoDao_Impl is constructed at most once per database object, on the first call from any
   * thread.
   */
  @Override
  public SlomoDao getSlomoDao() {
    if (_slomoDao != null) {
      return _slomoDao;
    } else {
      synchronized(this) {
        if(_slomoDao == null) {
          _slomoDao = new SlomoDao_Impl(this);
        }
        return _slomoDao;
      }
    }
  }

  /**
   * The return inside the synchronized block also covers the case where another thread created the
   * instance between the outer check and the acquisition of the lock.
   */
  @Override
  public SlomoTagDao getSlomoTagDao() {
    if (_slomoTagDao != null) {
      return _slomoTagDao;
    } else {
      synchronized(this) {
        if(_slomoTagDao == null) {
          _slomoTagDao = new SlomoTagDao_Impl(this);
        }
        return _slomoTagDao;
      }
    }
  }

  /**
   * The instance is never recreated or cleared, so callers may keep the returned reference for as
   * long as this database object lives.
   */
  @Override
  public TransitionDao getTransitionDao() {
    if (_transitionDao != null) {
      return _transitionDao;
    } else {
      synchronized(this) {
        if(_transitionDao == null) {
          _transitionDao = new TransitionDao_Impl(this);
        }
        return _transitionDao;
      }
    }
  }

  /**
   * Returns the cached TransitionTempDao, building TransitionTempDao_Impl under the lock on first
   * use.
   */
  @Override
  public TransitionTempDao getTransitionTempDao() {
    if (_transitionTempDao != null) {
      return _transitionTempDao;
    } else {
      synchronized(this) {
        if(_transitionTempDao == null) {
          _transitionTempDao = new TransitionTempDao_Impl(this);
        }
        return _transitionTempDao;
      }
    }
  }

  /**
   * Once the field is set, later calls return it without synchronising.
   */
  @Override
  public TransitionTagDao getTransitionTagDao() {
    if (_transitionTagDao != null) {
      return _transitionTagDao;
    } else {
      synchronized(this) {
        if(_transitionTagDao == null) {
          _transitionTagDao = new TransitionTagDao_Impl(this);
        }
        return _transitionTagDao;
      }
    }
  }

  /**
   * A thread that finds the field null waits for the lock and then re-reads the field before
   * constructing anything.
   */
  @Override
  public FilterDao getFilterDao() {
    if (_filterDao != null) {
      return _filterDao;
    } else {
      synchronized(this) {
        if(_filterDao == null) {
          _filterDao = new FilterDao_Impl(this);
        }
        return _filterDao;
      }
    }
  }

  /**
   * StickerDao_Impl is built with this database on the first call; later calls share that
   * instance.
   */
  @Override
  public StickerDao getStickerDao() {
    if (_stickerDao != null) {
      return _stickerDao;
    } else {
      synchronized(this) {
        if(_stickerDao == null) {
          _stickerDao = new StickerDao_Impl(this);
        }
        return _stickerDao;
      }
    }
  }

  /**
   * Same single-instance rule as the other getters, guarded by the monitor of this object.
   */
  @Override
  public StickerTagDao getStickerTagDao() {
    if (_stickerTagDao != null) {
      return _stickerTagDao;
    } else {
      synchronized(this) {
        if(_stickerTagDao == null) {
          _stickerTagDao = new StickerTagDao_Impl(this);
        }
        return _stickerTagDao;
      }
    }
  }

  /**
   * The volatile field makes the instance written inside the lock visible to threads that skip the
   * lock.
   */
  @Override
  public TextTemplateDao getTextTemplateDao() {
    if (_textTemplateDao != null) {
      return _textTemplateDao;
    } else {
      synchronized(this) {
        if(_textTemplateDao == null) {
          _textTemplateDao = new TextTemplateDao_Impl(this);
        }
        return _textTemplateDao;
      }
    }
  }

  /**
   * Returns the cached TextTemplateTagDao, creating it on first use.
   */
  @Override
  public TextTemplateTagDao getTextTemplateTagDao() {
    if (_textTemplateTagDao != null) {
      return _textTemplateTagDao;
    } else {
      synchronized(this) {
        if(_textTemplateTagDao == null) {
          _textTemplateTagDao = new TextTemplateTagDao_Impl(this);
        }
        return _textTemplateTagDao;
      }
    }
  }

  /**
   * FontDao_Impl is created once under the shared lock and returned on every later call.
   */
  @Override
  public FontDao getFontDao() {
    if (_fontDao != null) {
      return _fontDao;
    } else {
      synchronized(this) {
        if(_fontDao == null) {
          _fontDao = new FontDao_Impl(this);
        }
        return _fontDao;
      }
    }
  }

  /**
   * Same lazy creation as the getters above, for TextAnimDao.
   */
  @Override
  public TextAnimDao getTextAnimDao() {
    if (_textAnimDao != null) {
      return _textAnimDao;
    } else {
      synchronized(this) {
        if(_textAnimDao == null) {
          _textAnimDao = new TextAnimDao_Impl(this);
        }
        return _textAnimDao;
      }
    }
  }

  /**
   * The first call builds WorkDao_Impl with this database; no later call builds another.
   */
  @Override
  public WorkDao getWorkDao() {
    if (_workDao != null) {
      return _workDao;
    } else {
      synchronized(this) {
        if(_workDao == null) {
          _workDao = new WorkDao_Impl(this);
        }
        return _workDao;
      }
    }
  }

  /**
   * Returns the single BorderDao for this database object, created on demand.
   */
  @Override
  public BorderDao getBorderDao() {
    if (_borderDao != null) {
      return _borderDao;
    } else {
      synchronized(this) {
        if(_borderDao == null) {
          _borderDao = new BorderDao_Impl(this);
        }
        return _borderDao;
      }
    }
  }

  /**
   * The last getter uses the same pattern: it reads the cached OnlineDialogDao without a lock and
   * creates it under the lock only when it is still null.
   */
  @Override
  public OnlineDialogDao getOnlineDialogDao() {
    if (_onlineDialogDao != null) {
      return _onlineDialogDao;
    } else {
      synchronized(this) {
        if(_onlineDialogDao == null) {
          _onlineDialogDao = new OnlineDialogDao_Impl(this);
        }
        return _onlineDialogDao;
      }
    }
  }
}
