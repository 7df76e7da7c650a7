/*
 * Reads and writes StickerEntity rows in the sticker_entity table through Room. Inserts, deletes
 * and updates each reuse a statement adapter built in the constructor, and each runs inside its
 * own transaction. Reads come in two forms: a blocking lookup of one row, and Flows that run their
 * query again whenever sticker_entity changes. One MultiDataConvert instance is shared by every
 * writer and reader, so the tags list is turned into JSON text on the way in and parsed back on
 * the way out.
 */
package com.nordadex.vcus.model.datasource.database.dao;

import androidx.room.util.StringUtil;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.nordadex.vcus.model.datasource.database.entity.StickerEntity;
import com.nordadex.vcus.model.util.MultiDataConvert;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

import androidx.room.util.CursorUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StickerDao_Impl implements StickerDao {
  // Database handle behind every transaction, query and Flow in this class.
  private final RoomDatabase __db;

  // Holds the INSERT OR REPLACE statement; insert(List) binds each entity into it in turn.
  private final EntityInsertionAdapter<StickerEntity> __insertionAdapterOfStickerEntity;

  // Holds the DELETE-by-id statement used by delete(List).
  private final EntityDeletionOrUpdateAdapter<StickerEntity> __deletionAdapterOfStickerEntity;

  // Holds the UPDATE OR REPLACE statement shared by both update overloads.
  private final EntityDeletionOrUpdateAdapter<StickerEntity> __updateAdapterOfStickerEntity;

  // Single converter instance used by both bind methods and all three readers, so tags are written
  // and read back in one JSON format.
  private final MultiDataConvert __multiDataConvert = new MultiDataConvert();

  public StickerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Compiles the insert statement that bind fills column by column for each entity.
    this.__insertionAdapterOfStickerEntity = new EntityInsertionAdapter<StickerEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an unsaved entity with id 0 is not stored
        // with a literal 0 id. OR REPLACE means any row that conflicts on a unique column is
        // replaced rather than raising an error.
        return "INSERT OR REPLACE INTO `sticker_entity` (`id`,`mId`,`available`,`tags`,`name`,`icon`,`file`,`redTime`,`downloadType`,`paidType`,`bgColorType`,`status`,`sort`,`materialMd5`,`download_state`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, StickerEntity value) {
        // Bind positions 1 to 15 follow the column order in createQuery, so reordering columns
        // means changing both places together.
        statement.bindLong(1, value.getId());
        // Each nullable text field is checked, and NULL is bound explicitly rather than passing
        // null to bindString.
        if (value.getMId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getMId());
        }
        statement.bindLong(3, value.getAvailable());
        final String _tmp;
        // The tags list is stored as one JSON text column; a null result from the converter is
        // stored as SQL NULL.
        _tmp = __multiDataConvert.arrayString2json(value.getTags());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        if (value.getName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getName());
        }
        if (value.getIcon() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getIcon());
        }
        if (value.getFile() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getFile());
        }
        // Integer fields are widened to long by bindLong; redTime is already a long.
        statement.bindLong(8, value.getRedTime());
        statement.bindLong(9, value.getDownloadType());
        statement.bindLong(10, value.getPaidType());
        statement.bindLong(11, value.getBgColorType());
        statement.bindLong(12, value.getStatus());
        statement.bindLong(13, value.getSort());
        if (value.getMaterialMd5() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, value.getMaterialMd5());
        }
        statement.bindLong(15, value.getDownloadState());
      }
    };
    // The delete statement matches on id only, so the other fields of the passed entity play no
    // part.
    this.__deletionAdapterOfStickerEntity = new EntityDeletionOrUpdateAdapter<StickerEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `sticker_entity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, StickerEntity value) {
        // Only the id is bound, so an entity whose id matches no row deletes nothing.
        statement.bindLong(1, value.getId());
      }
    };
    // Compiles the update statement, which rewrites every column of the row matched by id.
    this.__updateAdapterOfStickerEntity = new EntityDeletionOrUpdateAdapter<StickerEntity>(__db) {
      @Override
      public String createQuery() {
        // The SET list includes id itself, but both the new id and the WHERE id come from the same
        // getId call, so the row keeps its key. OR REPLACE settles any unique-column conflict by
        // removing the other row.
        return "UPDATE OR REPLACE `sticker_entity` SET `id` = ?,`mId` = ?,`available` = ?,`tags` = ?,`name` = ?,`icon` = ?,`file` = ?,`redTime` = ?,`downloadType` = ?,`paidType` = ?,`bgColorType` = ?,`status` = ?,`sort` = ?,`materialMd5` = ?,`download_state` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, StickerEntity value) {
        // Positions 1 to 15 mirror the insert binding exactly, and position 16 is the WHERE key.
        statement.bindLong(1, value.getId());
        if (value.getMId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getMId());
        }
        statement.bindLong(3, value.getAvailable());
        final String _tmp;
        // Tags are converted in the same way as on insert, so an updated row reads back the same
        // as an inserted one.
        _tmp = __multiDataConvert.arrayString2json(value.getTags());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        if (value.getName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getName());
        }
        if (value.getIcon() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getIcon());
        }
        if (value.getFile() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getFile());
        }
        statement.bindLong(8, value.getRedTime());
        statement.bindLong(9, value.getDownloadType());
        statement.bindLong(10, value.getPaidType());
        statement.bindLong(11, value.getBgColorType());
        statement.bindLong(12, value.getStatus());
        statement.bindLong(13, value.getSort());
        if (value.getMaterialMd5() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, value.getMaterialMd5());
        }
        statement.bindLong(15, value.getDownloadState());
        // WHERE key: if no row holds this id, the update changes nothing and inserts nothing.
        statement.bindLong(16, value.getId());
      }
    };
  }

  // Reports that no converters have to be registered on the database, since MultiDataConvert is
  // created directly in this class.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(List<StickerEntity> stickerEntityList) {
    // Blocking write: Room rejects calling it from inside a suspending transaction, which would
    // otherwise risk a deadlock.
    __db.assertNotSuspendingTransaction();
    // The whole list is written in one transaction, so if any row throws, endTransaction runs
    // without setTransactionSuccessful and every row is rolled back.
    __db.beginTransaction();
    try {
      // Executes the compiled insert once per element, in list order; an empty list commits an
      // empty transaction.
      __insertionAdapterOfStickerEntity.insert(stickerEntityList);
      __db.setTransactionSuccessful();
    } finally {
      // Runs in finally so the transaction is always closed, and committed only if
      // setTransactionSuccessful was reached.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(List<StickerEntity> stickerEntityList) {
    // Same blocking-call check and all-or-nothing transaction as insert.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the DELETE once per entity, in list order.
      __deletionAdapterOfStickerEntity.handleMultiple(stickerEntityList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(StickerEntity stickerEntity) {
    // Single-entity update in its own transaction, using the same check and pattern.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds this one entity and runs the update statement once.
      __updateAdapterOfStickerEntity.handle(stickerEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(List<StickerEntity> stickerEntityList) {
    // List form of update: all entities change together or none do.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the update once per entity; entities whose id is absent leave the table unchanged.
      __updateAdapterOfStickerEntity.handleMultiple(stickerEntityList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flow<List<StickerEntity>> loadAll() {
    // Unfiltered and unordered query, so rows arrive in whatever order SQLite returns them.
    final String _sql = "select * from sticker_entity";
    // Takes a statement with no arguments from Room's pool. It is kept for the life of the Flow
    // rather than released after one run, because every re-query uses it again.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means the query is not wrapped in a transaction. The table list names sticker_entity,
    // so any write to that table makes the Flow run call again and emit a fresh list.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"sticker_entity"}, new Callable<List<StickerEntity>>() {
      @Override
      public List<StickerEntity> call() throws Exception {
        // Runs a new query on every emission; the cursor belongs to this single run.
        final Cursor _cursor = __db.query(_statement, null);
        try {
          // Column positions are found by name once per run; a missing column throws instead of
          // reading the wrong data.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMId = CursorUtil.getColumnIndexOrThrow(_cursor, "mId");
          final int _cursorIndexOfAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "available");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
          final int _cursorIndexOfRedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "redTime");
          final int _cursorIndexOfDownloadType = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadType");
          final int _cursorIndexOfPaidType = CursorUtil.getColumnIndexOrThrow(_cursor, "paidType");
          final int _cursorIndexOfBgColorType = CursorUtil.getColumnIndexOrThrow(_cursor, "bgColorType");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
          final int _cursorIndexOfMaterialMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "materialMd5");
          final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "download_state");
          // Sized to the row count, so adding rows does not need to grow the list.
          final List<StickerEntity> _result = new ArrayList<StickerEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final StickerEntity _item;
            final long _tmpId;
            // Primitive columns are read straight off the cursor; nullable text columns check
            // isNull first.
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpMId;
            if (_cursor.isNull(_cursorIndexOfMId)) {
              _tmpMId = null;
            } else {
              _tmpMId = _cursor.getString(_cursorIndexOfMId);
            }
            final int _tmpAvailable;
            _tmpAvailable = _cursor.getInt(_cursorIndexOfAvailable);
            final List<String> _tmpTags;
            final String _tmp;
            // A NULL tags column is passed to the converter as null, and what the converter
            // returns for null becomes the entity's tags.
            if (_cursor.isNull(_cursorIndexOfTags)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfTags);
            }
            // Parses the stored JSON text back into the tags list, reversing arrayString2json in
            // bind.
            _tmpTags = __multiDataConvert.json2arrayString(_tmp);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpIcon;
            if (_cursor.isNull(_cursorIndexOfIcon)) {
              _tmpIcon = null;
            } else {
              _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            }
            final String _tmpFile;
            if (_cursor.isNull(_cursorIndexOfFile)) {
              _tmpFile = null;
            } else {
              _tmpFile = _cursor.getString(_cursorIndexOfFile);
            }
            final long _tmpRedTime;
            _tmpRedTime = _cursor.getLong(_cursorIndexOfRedTime);
            final int _tmpDownloadType;
            _tmpDownloadType = _cursor.getInt(_cursorIndexOfDownloadType);
            final int _tmpPaidType;
            _tmpPaidType = _cursor.getInt(_cursorIndexOfPaidType);
            final int _tmpBgColorType;
            _tmpBgColorType = _cursor.getInt(_cursorIndexOfBgColorType);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final int _tmpSort;
            _tmpSort = _cursor.getInt(_cursorIndexOfSort);
            final String _tmpMaterialMd5;
            if (_cursor.isNull(_cursorIndexOfMaterialMd5)) {
              _tmpMaterialMd5 = null;
            } else {
              _tmpMaterialMd5 = _cursor.getString(_cursorIndexOfMaterialMd5);
            }
            final int _tmpDownloadState;
            _tmpDownloadState = _cursor.getInt(_cursorIndexOfDownloadState);
            // Constructor arguments follow the table's column order, from id through
            // download_state.
            _item = new StickerEntity(_tmpId,_tmpMId,_tmpAvailable,_tmpTags,_tmpName,_tmpIcon,_tmpFile,_tmpRedTime,_tmpDownloadType,_tmpPaidType,_tmpBgColorType,_tmpStatus,_tmpSort,_tmpMaterialMd5,_tmpDownloadState);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after every run, even when mapping throws, while the pooled
          // statement stays held for later runs.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The statement goes back to the pool only when the callable is finalized, that is, after
        // the Flow and its callable are no longer reachable.
        _statement.release();
      }
    });
  }

  @Override
  public StickerEntity loadByMId(String mId) {
    // Single-row lookup by mId, run synchronously on the calling thread.
    final String _sql = "select * from sticker_entity where mId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null mId binds NULL, and in SQL `mId = NULL` is never true, so a null argument always
    // yields a null result.
    if (mId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mId);
    }
    // Blocking read, so the same suspending-transaction check as the writers applies.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      // Column indexes are resolved by name before any row is read, as in the Flow readers.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMId = CursorUtil.getColumnIndexOrThrow(_cursor, "mId");
      final int _cursorIndexOfAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "available");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
      final int _cursorIndexOfRedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "redTime");
      final int _cursorIndexOfDownloadType = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadType");
      final int _cursorIndexOfPaidType = CursorUtil.getColumnIndexOrThrow(_cursor, "paidType");
      final int _cursorIndexOfBgColorType = CursorUtil.getColumnIndexOrThrow(_cursor, "bgColorType");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfMaterialMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "materialMd5");
      final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "download_state");
      final StickerEntity _result;
      // Only the first row is mapped. If several rows share the mId, the rest are ignored, and
      // since the query has no ORDER BY, which row is first is not fixed.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpMId;
        if (_cursor.isNull(_cursorIndexOfMId)) {
          _tmpMId = null;
        } else {
          _tmpMId = _cursor.getString(_cursorIndexOfMId);
        }
        final int _tmpAvailable;
        _tmpAvailable = _cursor.getInt(_cursorIndexOfAvailable);
        final List<String> _tmpTags;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfTags)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfTags);
        }
        // Converts the JSON text column back into a list, as loadAll does.
        _tmpTags = __multiDataConvert.json2arrayString(_tmp);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpIcon;
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _tmpIcon = null;
        } else {
          _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        }
        final String _tmpFile;
        if (_cursor.isNull(_cursorIndexOfFile)) {
          _tmpFile = null;
        } else {
          _tmpFile = _cursor.getString(_cursorIndexOfFile);
        }
        final long _tmpRedTime;
        _tmpRedTime = _cursor.getLong(_cursorIndexOfRedTime);
        final int _tmpDownloadType;
        _tmpDownloadType = _cursor.getInt(_cursorIndexOfDownloadType);
        final int _tmpPaidType;
        _tmpPaidType = _cursor.getInt(_cursorIndexOfPaidType);
        final int _tmpBgColorType;
        _tmpBgColorType = _cursor.getInt(_cursorIndexOfBgColorType);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final int _tmpSort;
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        final String _tmpMaterialMd5;
        if (_cursor.isNull(_cursorIndexOfMaterialMd5)) {
          _tmpMaterialMd5 = null;
        } else {
          _tmpMaterialMd5 = _cursor.getString(_cursorIndexOfMaterialMd5);
        }
        final int _tmpDownloadState;
        _tmpDownloadState = _cursor.getInt(_cursorIndexOfDownloadState);
        _result = new StickerEntity(_tmpId,_tmpMId,_tmpAvailable,_tmpTags,_tmpName,_tmpIcon,_tmpFile,_tmpRedTime,_tmpDownloadType,_tmpPaidType,_tmpBgColorType,_tmpStatus,_tmpSort,_tmpMaterialMd5,_tmpDownloadState);
      } else {
        // No matching row gives null rather than an exception, so callers must check for it.
        _result = null;
      }
      return _result;
    } finally {
      // This one-shot query frees both the cursor and the pooled statement at once, unlike the
      // Flow readers, which keep the statement.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flow<List<StickerEntity>> loadByMIds(List<String> mIds) {
    // Builds an IN list with one placeholder per id; for example, three ids give `where mId in
    // (?,?,?)`.
    StringBuilder _stringBuilder = new StringBuilder("select * from sticker_entity where mId in (");
    // mIds is read at call time: its size fixes the SQL, and its values are bound before the Flow
    // exists, so later changes to the list have no effect on the Flow.
    final int _inputSize = mIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Argument count equals the number of placeholders, so every placeholder gets exactly one
    // bound value.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds ids to positions 1 to n in list order; a null element binds NULL, which matches no
    // row.
    for (String _item : mIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Observes sticker_entity like loadAll, so each write to the table emits the matching rows
    // again.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"sticker_entity"}, new Callable<List<StickerEntity>>() {
      @Override
      public List<StickerEntity> call() throws Exception {
        // Re-runs the statement with the ids bound once above, so every emission uses the same set
        // of ids.
        final Cursor _cursor = __db.query(_statement, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMId = CursorUtil.getColumnIndexOrThrow(_cursor, "mId");
          final int _cursorIndexOfAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "available");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
          final int _cursorIndexOfRedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "redTime");
          final int _cursorIndexOfDownloadType = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadType");
          final int _cursorIndexOfPaidType = CursorUtil.getColumnIndexOrThrow(_cursor, "paidType");
          final int _cursorIndexOfBgColorType = CursorUtil.getColumnIndexOrThrow(_cursor, "bgColorType");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
          final int _cursorIndexOfMaterialMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "materialMd5");
          final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "download_state");
          // Result order follows SQLite's scan, not the order of mIds. Duplicate ids in the input
          // do not duplicate rows, since IN is a membership test.
          final List<StickerEntity> _result = new ArrayList<StickerEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final StickerEntity _item_1;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpMId;
            if (_cursor.isNull(_cursorIndexOfMId)) {
              _tmpMId = null;
            } else {
              _tmpMId = _cursor.getString(_cursorIndexOfMId);
            }
            final int _tmpAvailable;
            _tmpAvailable = _cursor.getInt(_cursorIndexOfAvailable);
            final List<String> _tmpTags;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfTags)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfTags);
            }
            // Tags are parsed from JSON with the same shared converter.
            _tmpTags = __multiDataConvert.json2arrayString(_tmp);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpIcon;
            if (_cursor.isNull(_cursorIndexOfIcon)) {
              _tmpIcon = null;
            } else {
              _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            }
            final String _tmpFile;
            if (_cursor.isNull(_cursorIndexOfFile)) {
              _tmpFile = null;
            } else {
              _tmpFile = _cursor.getString(_cursorIndexOfFile);
            }
            final long _tmpRedTime;
            _tmpRedTime = _cursor.getLong(_cursorIndexOfRedTime);
            final int _tmpDownloadType;
            _tmpDownloadType = _cursor.getInt(_cursorIndexOfDownloadType);
            final int _tmpPaidType;
            _tmpPaidType = _cursor.getInt(_cursorIndexOfPaidType);
            final int _tmpBgColorType;
            _tmpBgColorType = _cursor.getInt(_cursorIndexOfBgColorType);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final int _tmpSort;
            _tmpSort = _cursor.getInt(_cursorIndexOfSort);
            final String _tmpMaterialMd5;
            if (_cursor.isNull(_cursorIndexOfMaterialMd5)) {
              _tmpMaterialMd5 = null;
            } else {
              _tmpMaterialMd5 = _cursor.getString(_cursorIndexOfMaterialMd5);
            }
            final int _tmpDownloadState;
            _tmpDownloadState = _cursor.getInt(_cursorIndexOfDownloadState);
            // Same field mapping as loadAll, so a row looks the same whichever reader returns it.
            _item_1 = new StickerEntity(_tmpId,_tmpMId,_tmpAvailable,_tmpTags,_tmpName,_tmpIcon,_tmpFile,_tmpRedTime,_tmpDownloadType,_tmpPaidType,_tmpBgColorType,_tmpStatus,_tmpSort,_tmpMaterialMd5,_tmpDownloadState);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          // Closes the cursor of this run only; the bound statement survives for the next
          // emission.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Returns the bound statement to the pool once the callable is finalized.
        _statement.release();
      }
    });
  }
}
