/*
 * Maps SlomoEntity objects to rows of the slomo_entity table and back, on top of the Room database
 * handed to the constructor. Writes go through three statement adapters built once in the
 * constructor: insert-or-replace, delete by id, and update-or-replace by id. Each write method
 * runs in its own transaction, so a list is written all or nothing. Reads select whole rows,
 * either once by mId or as Flows that run again when the table changes. List-typed fields travel
 * as JSON text through one shared MultiDataConvert, and the column order in every SQL string must
 * match the bind indices and the cursor reads.
 */
package com.nordadex.vcus.model.datasource.database.dao;


import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.StringUtil;

import com.nordadex.vcus.model.datasource.database.entity.SlomoEntity;
import com.nordadex.vcus.model.util.MultiDataConvert;
import com.nordadex.vcus.model.util.SceneConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * The write methods and loadByMId run on the calling thread and hold the database until they
 * return. loadAll and loadByMIds only build a Flow and put off the query until that Flow is
 * collected.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SlomoDao_Impl implements SlomoDao {
  // Every statement, transaction and query of this class goes through this database, and the three
  // adapters below are bound to it too.
  private final RoomDatabase __db;

  // Built once and reused for every insert call; the adapter holds the SQL from createQuery and
  // rebinds it for each entity.
  private final EntityInsertionAdapter<SlomoEntity> __insertionAdapterOfSlomoEntity;

  // Deletes match on id alone, so only the id of each entity passed to delete matters.
  private final EntityDeletionOrUpdateAdapter<SlomoEntity> __deletionAdapterOfSlomoEntity;

  // Rewrites all 24 columns of the row whose id equals the entity's id.
  private final EntityDeletionOrUpdateAdapter<SlomoEntity> __updateAdapterOfSlomoEntity;

  // One converter serves every bind and every read. Each arrayX2json method and its json2X
  // counterpart must stay inverse of each other, or a row will not read back as it was written.
  private final MultiDataConvert __multiDataConvert = new MultiDataConvert();

  // Only wires the adapters to the given database; no SQL runs until a DAO method is called.
  public SlomoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Insert adapter: createQuery gives the SQL and bind fills its 24 parameters from one entity.
    this.__insertionAdapterOfSlomoEntity = new EntityInsertionAdapter<SlomoEntity>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE deletes a row that clashes on a unique or primary key and writes the
        // new one in its place, so re-inserting an existing entity overwrites it instead of
        // failing. nullif(?, 0) stores an id of 0 as NULL. When id is an INTEGER PRIMARY KEY,
        // SQLite then picks a new key, so an entity built with id 0 gets a fresh row.
        return "INSERT OR REPLACE INTO `slomo_entity` (`id`,`mId`,`name`,`singer`,`tags`,`musicUrl`,`fileSize`,`duration`,`effectPackage`,`position`,`segmentNumber`,`switchSceneConfig`,`switchSceneSounds`,`recommendSwitchScenes`,`recommendSwitchScenesSubscribe`,`recommendFilter`,`updateEndTime`,`recommend`,`subscribe`,`materialMd5`,`hot`,`sort`,`downloadState`,`effectDownloadState`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SlomoEntity value) {
        // Bind positions are 1-based and follow the column list above exactly. Adding a column
        // means adding it to the SQL and shifting every later index, here and in the update
        // adapter.
        stmt.bindLong(1, value.getId());
        // Each nullable string is checked first and bound as SQL NULL when absent, so the column
        // holds NULL rather than any text.
        if (value.getMId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMId());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getSinger() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSinger());
        }
        final String _tmp;
        // The tags list is stored as a single JSON string; if the converter returns null, the
        // column gets NULL.
        _tmp = __multiDataConvert.arrayString2json(value.getTags());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        if (value.getMusicUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMusicUrl());
        }
        stmt.bindLong(7, value.getFileSize());
        stmt.bindLong(8, value.getDuration());
        if (value.getEffectPackage() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getEffectPackage());
        }
        final String _tmp_1;
        // Positions use arrayInt2json, the integer form of the list conversion; json2arrayInt
        // turns it back on read.
        _tmp_1 = __multiDataConvert.arrayInt2json(value.getPosition());
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_1);
        }
        stmt.bindLong(11, value.getSegmentNumber());
        final String _tmp_2;
        // The scene configuration list has its own converter method, and json2sceneConfig reads it
        // back.
        _tmp_2 = __multiDataConvert.sceneConfig2json(value.getSwitchSceneConfig());
        if (_tmp_2 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_2);
        }
        stmt.bindLong(13, value.getSwitchSceneSounds());
        final String _tmp_3;
        // Two more string lists, recommendSwitchScenes here and recommendFilter below, are stored
        // the same way as tags.
        _tmp_3 = __multiDataConvert.arrayString2json(value.getRecommendSwitchScenes());
        if (_tmp_3 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_3);
        }
        stmt.bindLong(15, value.getRecommendSwitchScenesSubscribe());
        final String _tmp_4;
        _tmp_4 = __multiDataConvert.arrayString2json(value.getRecommendFilter());
        if (_tmp_4 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_4);
        }
        stmt.bindLong(17, value.getUpdateEndTime());
        stmt.bindLong(18, value.getRecommend());
        stmt.bindLong(19, value.getSubscribe());
        if (value.getMaterialMd5() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getMaterialMd5());
        }
        stmt.bindLong(21, value.getHot());
        stmt.bindLong(22, value.getSort());
        // Download states are written like every other column, so an insert that replaces a row
        // also overwrites that row's stored states.
        stmt.bindLong(23, value.getDownloadState());
        stmt.bindLong(24, value.getEffectDownloadState());
      }
    };
    // Delete adapter: binds only the id, so the rest of the entity may hold any values.
    this.__deletionAdapterOfSlomoEntity = new EntityDeletionOrUpdateAdapter<SlomoEntity>(__db) {
      @Override
      public String createQuery() {
        // A row is deleted only if its id matches; an entity whose id is in no row deletes nothing
        // and raises no error.
        return "DELETE FROM `slomo_entity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SlomoEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // Update adapter: binds the full entity plus its id a second time for the WHERE clause.
    this.__updateAdapterOfSlomoEntity = new EntityDeletionOrUpdateAdapter<SlomoEntity>(__db) {
      @Override
      public String createQuery() {
        // id is set along with every other column, and the WHERE uses the id bound at position 25,
        // so the row keeps its key. OR REPLACE means a clash on some other unique column deletes
        // the clashing row instead of aborting. An entity whose id is not in the table changes
        // nothing.
        return "UPDATE OR REPLACE `slomo_entity` SET `id` = ?,`mId` = ?,`name` = ?,`singer` = ?,`tags` = ?,`musicUrl` = ?,`fileSize` = ?,`duration` = ?,`effectPackage` = ?,`position` = ?,`segmentNumber` = ?,`switchSceneConfig` = ?,`switchSceneSounds` = ?,`recommendSwitchScenes` = ?,`recommendSwitchScenesSubscribe` = ?,`recommendFilter` = ?,`updateEndTime` = ?,`recommend` = ?,`subscribe` = ?,`materialMd5` = ?,`hot` = ?,`sort` = ?,`downloadState` = ?,`effectDownloadState` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SlomoEntity value) {
        // Positions 1 to 24 repeat the insert binding in the same order, so both bind methods must
        // be changed together when columns change.
        stmt.bindLong(1, value.getId());
        if (value.getMId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMId());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getSinger() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSinger());
        }
        final String _tmp;
        _tmp = __multiDataConvert.arrayString2json(value.getTags());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        if (value.getMusicUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMusicUrl());
        }
        stmt.bindLong(7, value.getFileSize());
        stmt.bindLong(8, value.getDuration());
        if (value.getEffectPackage() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getEffectPackage());
        }
        final String _tmp_1;
        _tmp_1 = __multiDataConvert.arrayInt2json(value.getPosition());
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_1);
        }
        stmt.bindLong(11, value.getSegmentNumber());
        final String _tmp_2;
        _tmp_2 = __multiDataConvert.sceneConfig2json(value.getSwitchSceneConfig());
        if (_tmp_2 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_2);
        }
        stmt.bindLong(13, value.getSwitchSceneSounds());
        final String _tmp_3;
        _tmp_3 = __multiDataConvert.arrayString2json(value.getRecommendSwitchScenes());
        if (_tmp_3 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_3);
        }
        stmt.bindLong(15, value.getRecommendSwitchScenesSubscribe());
        final String _tmp_4;
        _tmp_4 = __multiDataConvert.arrayString2json(value.getRecommendFilter());
        if (_tmp_4 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_4);
        }
        stmt.bindLong(17, value.getUpdateEndTime());
        stmt.bindLong(18, value.getRecommend());
        stmt.bindLong(19, value.getSubscribe());
        if (value.getMaterialMd5() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getMaterialMd5());
        }
        stmt.bindLong(21, value.getHot());
        stmt.bindLong(22, value.getSort());
        stmt.bindLong(23, value.getDownloadState());
        stmt.bindLong(24, value.getEffectDownloadState());
        // The 25th parameter feeds WHERE `id` = ?, and it carries the same id as position 1.
        stmt.bindLong(25, value.getId());
      }
    };
  }

  // Inserts each entity of the list, replacing any row it clashes with, and blocks until done.
  @Override
  public void insert(final List<SlomoEntity> slomos) {
    // Fails at once when called from inside a suspending transaction, where this blocking form
    // must not be used.
    __db.assertNotSuspendingTransaction();
    // The whole list is written in one transaction. If any bind or insert throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back every row of the batch.
    __db.beginTransaction();
    try {
      // An empty list runs the transaction with no statements.
      __insertionAdapterOfSlomoEntity.insert(slomos);
      __db.setTransactionSuccessful();
    } finally {
      // Runs on both success and failure, and commits only when the success flag was set. Without
      // it the transaction would stay open on this connection.
      __db.endTransaction();
    }
  }

  // Removes the rows whose ids appear in the list.
  @Override
  public void delete(final List<SlomoEntity> slomos) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple returns the number of rows deleted, which this method drops, so callers
      // cannot tell whether any row matched.
      __deletionAdapterOfSlomoEntity.handleMultiple(slomos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Updates one entity by id in its own transaction; the affected-row count from handle is
  // discarded.
  @Override
  public void update(final SlomoEntity slomo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfSlomoEntity.handle(slomo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Updates every entity of the list in one transaction, so a failure partway through leaves none
  // of them changed.
  @Override
  public void update(final List<SlomoEntity> slomos) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfSlomoEntity.handleMultiple(slomos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Looks up one entity by mId and returns null when no row matches.
  @Override
  public SlomoEntity loadByMId(final String mId) {
    // Selects every column, so each column looked up below must exist in the table or
    // getColumnIndexOrThrow throws.
    final String _sql = "select * from slomo_entity where mId = ?";
    // Takes a query object from Room's shared pool, sized for one argument. It must be released,
    // which the finally block does after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null mId is bound as NULL. Because mId = NULL is never true in SQL, such a call always
    // returns null, even when rows with a NULL mId exist.
    if (mId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mId);
    }
    __db.assertNotSuspendingTransaction();
    // Runs at once on the calling thread; the null argument passes no cancellation signal.
    final Cursor _cursor = __db.query(_statement, null);
    try {
      // Column positions are looked up by name once, then reused for every field read below.
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "mId");
      final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSinger = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "singer");
      final int _cursorIndexOfTags = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfMusicUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "musicUrl");
      final int _cursorIndexOfFileSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfEffectPackage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "effectPackage");
      final int _cursorIndexOfPosition = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfSegmentNumber = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "segmentNumber");
      final int _cursorIndexOfSwitchSceneConfig = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "switchSceneConfig");
      final int _cursorIndexOfSwitchSceneSounds = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "switchSceneSounds");
      final int _cursorIndexOfRecommendSwitchScenes = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "recommendSwitchScenes");
      final int _cursorIndexOfRecommendSwitchScenesSubscribe = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "recommendSwitchScenesSubscribe");
      final int _cursorIndexOfRecommendFilter = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "recommendFilter");
      final int _cursorIndexOfUpdateEndTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "updateEndTime");
      final int _cursorIndexOfRecommend = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "recommend");
      final int _cursorIndexOfSubscribe = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "subscribe");
      final int _cursorIndexOfMaterialMd5 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "materialMd5");
      final int _cursorIndexOfHot = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "hot");
      final int _cursorIndexOfSort = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfDownloadState = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "downloadState");
      final int _cursorIndexOfEffectDownloadState = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "effectDownloadState");
      final SlomoEntity _result;
      // Only the first matching row becomes an entity, and no row at all yields null. If several
      // rows share this mId the rest are ignored, and which one comes first is up to SQLite, as
      // the query has no ORDER BY.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpMId;
        // Each text column is checked for NULL first, so a SQL NULL becomes a Java null rather
        // than a string.
        if (_cursor.isNull(_cursorIndexOfMId)) {
          _tmpMId = null;
        } else {
          _tmpMId = _cursor.getString(_cursorIndexOfMId);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpSinger;
        if (_cursor.isNull(_cursorIndexOfSinger)) {
          _tmpSinger = null;
        } else {
          _tmpSinger = _cursor.getString(_cursorIndexOfSinger);
        }
        final List<String> _tmpTags;
        final String _tmp;
        // A NULL tags column reaches json2arrayString as null; the converter decides what list, if
        // any, comes back.
        if (_cursor.isNull(_cursorIndexOfTags)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfTags);
        }
        _tmpTags = __multiDataConvert.json2arrayString(_tmp);
        final String _tmpMusicUrl;
        if (_cursor.isNull(_cursorIndexOfMusicUrl)) {
          _tmpMusicUrl = null;
        } else {
          _tmpMusicUrl = _cursor.getString(_cursorIndexOfMusicUrl);
        }
        final long _tmpFileSize;
        // Numeric columns are read straight from the cursor with no NULL check.
        _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        final String _tmpEffectPackage;
        if (_cursor.isNull(_cursorIndexOfEffectPackage)) {
          _tmpEffectPackage = null;
        } else {
          _tmpEffectPackage = _cursor.getString(_cursorIndexOfEffectPackage);
        }
        final List<Integer> _tmpPosition;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfPosition)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfPosition);
        }
        _tmpPosition = __multiDataConvert.json2arrayInt(_tmp_1);
        final int _tmpSegmentNumber;
        _tmpSegmentNumber = _cursor.getInt(_cursorIndexOfSegmentNumber);
        final List<SceneConfig> _tmpSwitchSceneConfig;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfSwitchSceneConfig)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfSwitchSceneConfig);
        }
        // The scene configuration JSON, or null, is parsed back into a list by the converter
        // paired with sceneConfig2json.
        _tmpSwitchSceneConfig = __multiDataConvert.json2sceneConfig(_tmp_2);
        final int _tmpSwitchSceneSounds;
        _tmpSwitchSceneSounds = _cursor.getInt(_cursorIndexOfSwitchSceneSounds);
        final List<String> _tmpRecommendSwitchScenes;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfRecommendSwitchScenes)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfRecommendSwitchScenes);
        }
        _tmpRecommendSwitchScenes = __multiDataConvert.json2arrayString(_tmp_3);
        final int _tmpRecommendSwitchScenesSubscribe;
        _tmpRecommendSwitchScenesSubscribe = _cursor.getInt(_cursorIndexOfRecommendSwitchScenesSubscribe);
        final List<String> _tmpRecommendFilter;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfRecommendFilter)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfRecommendFilter);
        }
        _tmpRecommendFilter = __multiDataConvert.json2arrayString(_tmp_4);
        final long _tmpUpdateEndTime;
        _tmpUpdateEndTime = _cursor.getLong(_cursorIndexOfUpdateEndTime);
        final int _tmpRecommend;
        _tmpRecommend = _cursor.getInt(_cursorIndexOfRecommend);
        final int _tmpSubscribe;
        _tmpSubscribe = _cursor.getInt(_cursorIndexOfSubscribe);
        final String _tmpMaterialMd5;
        if (_cursor.isNull(_cursorIndexOfMaterialMd5)) {
          _tmpMaterialMd5 = null;
        } else {
          _tmpMaterialMd5 = _cursor.getString(_cursorIndexOfMaterialMd5);
        }
        final int _tmpHot;
        _tmpHot = _cursor.getInt(_cursorIndexOfHot);
        final int _tmpSort;
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        final int _tmpDownloadState;
        _tmpDownloadState = _cursor.getInt(_cursorIndexOfDownloadState);
        final int _tmpEffectDownloadState;
        _tmpEffectDownloadState = _cursor.getInt(_cursorIndexOfEffectDownloadState);
        // The constructor takes the 24 values in the same column order the insert binding uses.
        _result = new SlomoEntity(_tmpId,_tmpMId,_tmpName,_tmpSinger,_tmpTags,_tmpMusicUrl,_tmpFileSize,_tmpDuration,_tmpEffectPackage,_tmpPosition,_tmpSegmentNumber,_tmpSwitchSceneConfig,_tmpSwitchSceneSounds,_tmpRecommendSwitchScenes,_tmpRecommendSwitchScenesSubscribe,_tmpRecommendFilter,_tmpUpdateEndTime,_tmpRecommend,_tmpSubscribe,_tmpMaterialMd5,_tmpHot,_tmpSort,_tmpDownloadState,_tmpEffectDownloadState);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closes the cursor and then returns the query to the pool on every exit path, including an
      // exception thrown by a converter.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns a cold Flow of all rows that emits again after each change to the table.
  @Override
  public Flow<List<SlomoEntity>> loadAll() {
    // There is no WHERE or ORDER BY, so each emission holds every row in whatever order SQLite
    // returns.
    final String _sql = "select * from slomo_entity";
    // Acquired once when the Flow is built, not once per run. The same statement is reused each
    // time the callable below runs, which is why its finally block closes only the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // createFlow watches slomo_entity and re-runs the callable whenever a write invalidates that
    // table, emitting a fresh list each time. false means the query is not wrapped in a
    // transaction. Nothing runs until the Flow is collected.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"slomo_entity"}, new Callable<List<SlomoEntity>>() {
      @Override
      public List<SlomoEntity> call() throws Exception {
        final Cursor _cursor = __db.query(_statement, null);
        try {
          final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "mId");
          final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfSinger = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "singer");
          final int _cursorIndexOfTags = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfMusicUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "musicUrl");
          final int _cursorIndexOfFileSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
          final int _cursorIndexOfDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfEffectPackage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "effectPackage");
          final int _cursorIndexOfPosition = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "position");
          final int _cursorIndexOfSegmentNumber = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "segmentNumber");
          final int _cursorIndexOfSwitchSceneConfig = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "switchSceneConfig");
          final int _cursorIndexOfSwitchSceneSounds = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "switchSceneSounds");
          final int _cursorIndexOfRecommendSwitchScenes = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "recommendSwitchScenes");
          final int _cursorIndexOfRecommendSwitchScenesSubscribe = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "recommendSwitchScenesSubscribe");
          final int _cursorIndexOfRecommendFilter = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "recommendFilter");
          final int _cursorIndexOfUpdateEndTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "updateEndTime");
          final int _cursorIndexOfRecommend = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "recommend");
          final int _cursorIndexOfSubscribe = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "subscribe");
          final int _cursorIndexOfMaterialMd5 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "materialMd5");
          final int _cursorIndexOfHot = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "hot");
          final int _cursorIndexOfSort = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
          final int _cursorIndexOfDownloadState = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "downloadState");
          final int _cursorIndexOfEffectDownloadState = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "effectDownloadState");
          // The list is sized from the row count up front; an empty table gives an empty list,
          // never null.
          final List<SlomoEntity> _result = new ArrayList<SlomoEntity>(_cursor.getCount());
          // Starting from the position before the first row, moveToNext visits each row exactly
          // once.
          while(_cursor.moveToNext()) {
            final SlomoEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpMId;
            if (_cursor.isNull(_cursorIndexOfMId)) {
              _tmpMId = null;
            } else {
              _tmpMId = _cursor.getString(_cursorIndexOfMId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpSinger;
            if (_cursor.isNull(_cursorIndexOfSinger)) {
              _tmpSinger = null;
            } else {
              _tmpSinger = _cursor.getString(_cursorIndexOfSinger);
            }
            final List<String> _tmpTags;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfTags)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfTags);
            }
            _tmpTags = __multiDataConvert.json2arrayString(_tmp);
            final String _tmpMusicUrl;
            if (_cursor.isNull(_cursorIndexOfMusicUrl)) {
              _tmpMusicUrl = null;
            } else {
              _tmpMusicUrl = _cursor.getString(_cursorIndexOfMusicUrl);
            }
            final long _tmpFileSize;
            _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
            final long _tmpDuration;
            _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            final String _tmpEffectPackage;
            if (_cursor.isNull(_cursorIndexOfEffectPackage)) {
              _tmpEffectPackage = null;
            } else {
              _tmpEffectPackage = _cursor.getString(_cursorIndexOfEffectPackage);
            }
            final List<Integer> _tmpPosition;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfPosition)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfPosition);
            }
            _tmpPosition = __multiDataConvert.json2arrayInt(_tmp_1);
            final int _tmpSegmentNumber;
            _tmpSegmentNumber = _cursor.getInt(_cursorIndexOfSegmentNumber);
            final List<SceneConfig> _tmpSwitchSceneConfig;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfSwitchSceneConfig)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfSwitchSceneConfig);
            }
            _tmpSwitchSceneConfig = __multiDataConvert.json2sceneConfig(_tmp_2);
            final int _tmpSwitchSceneSounds;
            _tmpSwitchSceneSounds = _cursor.getInt(_cursorIndexOfSwitchSceneSounds);
            final List<String> _tmpRecommendSwitchScenes;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfRecommendSwitchScenes)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfRecommendSwitchScenes);
            }
            _tmpRecommendSwitchScenes = __multiDataConvert.json2arrayString(_tmp_3);
            final int _tmpRecommendSwitchScenesSubscribe;
            _tmpRecommendSwitchScenesSubscribe = _cursor.getInt(_cursorIndexOfRecommendSwitchScenesSubscribe);
            final List<String> _tmpRecommendFilter;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfRecommendFilter)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfRecommendFilter);
            }
            _tmpRecommendFilter = __multiDataConvert.json2arrayString(_tmp_4);
            final long _tmpUpdateEndTime;
            _tmpUpdateEndTime = _cursor.getLong(_cursorIndexOfUpdateEndTime);
            final int _tmpRecommend;
            _tmpRecommend = _cursor.getInt(_cursorIndexOfRecommend);
            final int _tmpSubscribe;
            _tmpSubscribe = _cursor.getInt(_cursorIndexOfSubscribe);
            final String _tmpMaterialMd5;
            if (_cursor.isNull(_cursorIndexOfMaterialMd5)) {
              _tmpMaterialMd5 = null;
            } else {
              _tmpMaterialMd5 = _cursor.getString(_cursorIndexOfMaterialMd5);
            }
            final int _tmpHot;
            _tmpHot = _cursor.getInt(_cursorIndexOfHot);
            final int _tmpSort;
            _tmpSort = _cursor.getInt(_cursorIndexOfSort);
            final int _tmpDownloadState;
            _tmpDownloadState = _cursor.getInt(_cursorIndexOfDownloadState);
            final int _tmpEffectDownloadState;
            _tmpEffectDownloadState = _cursor.getInt(_cursorIndexOfEffectDownloadState);
            // Each row becomes a new entity object, so every emission is a new list of new
            // objects.
            _item = new SlomoEntity(_tmpId,_tmpMId,_tmpName,_tmpSinger,_tmpTags,_tmpMusicUrl,_tmpFileSize,_tmpDuration,_tmpEffectPackage,_tmpPosition,_tmpSegmentNumber,_tmpSwitchSceneConfig,_tmpSwitchSceneSounds,_tmpRecommendSwitchScenes,_tmpRecommendSwitchScenesSubscribe,_tmpRecommendFilter,_tmpUpdateEndTime,_tmpRecommend,_tmpSubscribe,_tmpMaterialMd5,_tmpHot,_tmpSort,_tmpDownloadState,_tmpEffectDownloadState);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closes only this run's cursor; the statement stays open for the next emission.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The pooled query is returned once this callable is collected.
        _statement.release();
      }
    });
  }

  // Returns a Flow of the rows whose mId is in the given list, refreshed after each change to the
  // table.
  @Override
  public Flow<List<SlomoEntity>> loadByMIds(final List<String> mIds) {
    // The IN list is built at call time from the size of mIds, so the SQL text differs with each
    // list length. A null mIds throws NullPointerException at size().
    StringBuilder _stringBuilder = new StringBuilder("select * from slomo_entity where mId in (");
    final int _inputSize = mIds.size();
    // Appends one ? per id, separated by commas. For three ids the SQL becomes select * from
    // slomo_entity where mId in (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One argument per id and no others.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Ids are bound now, in list order, to positions 1 to n, so later changes to the mIds list do
    // not reach the query.
    for (String _item : mIds) {
      // A null id binds NULL, which matches no row, because an IN test never finds a NULL equal to
      // anything.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Re-runs after every change to slomo_entity, like loadAll, with the same bound ids each time.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"slomo_entity"}, new Callable<List<SlomoEntity>>() {
      @Override
      public List<SlomoEntity> call() throws Exception {
        final Cursor _cursor = __db.query(_statement, null);
        try {
          final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "mId");
          final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfSinger = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "singer");
          final int _cursorIndexOfTags = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfMusicUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "musicUrl");
          final int _cursorIndexOfFileSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
          final int _cursorIndexOfDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfEffectPackage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "effectPackage");
          final int _cursorIndexOfPosition = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "position");
          final int _cursorIndexOfSegmentNumber = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "segmentNumber");
          final int _cursorIndexOfSwitchSceneConfig = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "switchSceneConfig");
          final int _cursorIndexOfSwitchSceneSounds = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "switchSceneSounds");
          final int _cursorIndexOfRecommendSwitchScenes = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "recommendSwitchScenes");
          final int _cursorIndexOfRecommendSwitchScenesSubscribe = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "recommendSwitchScenesSubscribe");
          final int _cursorIndexOfRecommendFilter = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "recommendFilter");
          final int _cursorIndexOfUpdateEndTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "updateEndTime");
          final int _cursorIndexOfRecommend = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "recommend");
          final int _cursorIndexOfSubscribe = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "subscribe");
          final int _cursorIndexOfMaterialMd5 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "materialMd5");
          final int _cursorIndexOfHot = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "hot");
          final int _cursorIndexOfSort = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
          final int _cursorIndexOfDownloadState = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "downloadState");
          final int _cursorIndexOfEffectDownloadState = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "effectDownloadState");
          // Each matching row appears once even if mIds repeats a value, in SQLite's order rather
          // than the order of mIds. Ids with no row add nothing.
          final List<SlomoEntity> _result = new ArrayList<SlomoEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SlomoEntity _item_1;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpMId;
            if (_cursor.isNull(_cursorIndexOfMId)) {
              _tmpMId = null;
            } else {
              _tmpMId = _cursor.getString(_cursorIndexOfMId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpSinger;
            if (_cursor.isNull(_cursorIndexOfSinger)) {
              _tmpSinger = null;
            } else {
              _tmpSinger = _cursor.getString(_cursorIndexOfSinger);
            }
            final List<String> _tmpTags;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfTags)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfTags);
            }
            _tmpTags = __multiDataConvert.json2arrayString(_tmp);
            final String _tmpMusicUrl;
            if (_cursor.isNull(_cursorIndexOfMusicUrl)) {
              _tmpMusicUrl = null;
            } else {
              _tmpMusicUrl = _cursor.getString(_cursorIndexOfMusicUrl);
            }
            final long _tmpFileSize;
            _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
            final long _tmpDuration;
            _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            final String _tmpEffectPackage;
            if (_cursor.isNull(_cursorIndexOfEffectPackage)) {
              _tmpEffectPackage = null;
            } else {
              _tmpEffectPackage = _cursor.getString(_cursorIndexOfEffectPackage);
            }
            final List<Integer> _tmpPosition;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfPosition)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfPosition);
            }
            _tmpPosition = __multiDataConvert.json2arrayInt(_tmp_1);
            final int _tmpSegmentNumber;
            _tmpSegmentNumber = _cursor.getInt(_cursorIndexOfSegmentNumber);
            final List<SceneConfig> _tmpSwitchSceneConfig;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfSwitchSceneConfig)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfSwitchSceneConfig);
            }
            _tmpSwitchSceneConfig = __multiDataConvert.json2sceneConfig(_tmp_2);
            final int _tmpSwitchSceneSounds;
            _tmpSwitchSceneSounds = _cursor.getInt(_cursorIndexOfSwitchSceneSounds);
            final List<String> _tmpRecommendSwitchScenes;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfRecommendSwitchScenes)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfRecommendSwitchScenes);
            }
            _tmpRecommendSwitchScenes = __multiDataConvert.json2arrayString(_tmp_3);
            final int _tmpRecommendSwitchScenesSubscribe;
            _tmpRecommendSwitchScenesSubscribe = _cursor.getInt(_cursorIndexOfRecommendSwitchScenesSubscribe);
            final List<String> _tmpRecommendFilter;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfRecommendFilter)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfRecommendFilter);
            }
            _tmpRecommendFilter = __multiDataConvert.json2arrayString(_tmp_4);
            final long _tmpUpdateEndTime;
            _tmpUpdateEndTime = _cursor.getLong(_cursorIndexOfUpdateEndTime);
            final int _tmpRecommend;
            _tmpRecommend = _cursor.getInt(_cursorIndexOfRecommend);
            final int _tmpSubscribe;
            _tmpSubscribe = _cursor.getInt(_cursorIndexOfSubscribe);
            final String _tmpMaterialMd5;
            if (_cursor.isNull(_cursorIndexOfMaterialMd5)) {
              _tmpMaterialMd5 = null;
            } else {
              _tmpMaterialMd5 = _cursor.getString(_cursorIndexOfMaterialMd5);
            }
            final int _tmpHot;
            _tmpHot = _cursor.getInt(_cursorIndexOfHot);
            final int _tmpSort;
            _tmpSort = _cursor.getInt(_cursorIndexOfSort);
            final int _tmpDownloadState;
            _tmpDownloadState = _cursor.getInt(_cursorIndexOfDownloadState);
            final int _tmpEffectDownloadState;
            _tmpEffectDownloadState = _cursor.getInt(_cursorIndexOfEffectDownloadState);
            // Built with the same 24-value column order as in loadByMId and loadAll, so all three
            // read paths must change together.
            _item_1 = new SlomoEntity(_tmpId,_tmpMId,_tmpName,_tmpSinger,_tmpTags,_tmpMusicUrl,_tmpFileSize,_tmpDuration,_tmpEffectPackage,_tmpPosition,_tmpSegmentNumber,_tmpSwitchSceneConfig,_tmpSwitchSceneSounds,_tmpRecommendSwitchScenes,_tmpRecommendSwitchScenesSubscribe,_tmpRecommendFilter,_tmpUpdateEndTime,_tmpRecommend,_tmpSubscribe,_tmpMaterialMd5,_tmpHot,_tmpSort,_tmpDownloadState,_tmpEffectDownloadState);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          // Only the cursor is closed per run; the statement with its bound ids is released by
          // finalize below.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The pooled query is returned once this callable is collected.
        _statement.release();
      }
    });
  }

  // Reports no converter classes that must be supplied to the database from outside; the
  // MultiDataConvert this class needs is created in its own field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
