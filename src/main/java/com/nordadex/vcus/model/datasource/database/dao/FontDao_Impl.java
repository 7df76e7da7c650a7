/*
 * Stores and reads font records in the SQLite table font_entity through a Room database, mapping
 * each of its fifteen columns to and from a FontEntity. The constructor builds three statement
 * adapters over the shared database: insert-or-replace, delete by id and update by id. Each write
 * method wraps one adapter call in its own transaction. Reads come in two forms: loadAll and
 * loadByMIds return Flows that re-run their query whenever font_entity changes, while loadByMId
 * runs once on the calling thread and returns one row or null. Every read maps cursor columns by
 * name, and a NULL text cell becomes a null field.
 */
package com.nordadex.vcus.model.datasource.database.dao;


import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.StringUtil;

import com.nordadex.vcus.model.datasource.database.entity.FontEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

import androidx.room.util.CursorUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Every method goes through __db. The three adapters are created once per instance and reuse their
 * prepared statements on each call.
 */
public final class FontDao_Impl implements FontDao {
  /**
   * Database that all statements run against; it also supplies the transactions and the table
   * change tracking that the Flows listen to.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole rows with INSERT OR REPLACE; both insert overloads use it.
   */
  private final EntityInsertionAdapter<FontEntity> __insertionAdapterOfFontEntity;

  /**
   * Deletes a row matched only by the entity's id; the entity's other fields play no part.
   */
  private final EntityDeletionOrUpdateAdapter<FontEntity> __deletionAdapterOfFontEntity;

  /**
   * Rewrites every column of the row whose id equals the entity's id.
   */
  private final EntityDeletionOrUpdateAdapter<FontEntity> __updateAdapterOfFontEntity;

  public FontDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFontEntity = new EntityInsertionAdapter<FontEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an entity whose id is still 0 is inserted
        // without a key value of its own. Any other id is kept, and OR REPLACE then removes a
        // conflicting row instead of failing.
        return "INSERT OR REPLACE INTO `font_entity` (`id`,`mId`,`fontType`,`fontFileType`,`downloadType`,`name`,`icon`,`available`,`status`,`file`,`materialMd5`,`redTag`,`paidType`,`sort`,`download_state`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, FontEntity value) {
        // Parameter indices are 1-based and follow the column list in createQuery, so any change
        // to that list must be mirrored here and in the update binder.
        statement.bindLong(1, value.getId());
        // Nullable text fields are bound as SQL NULL when null. The int and long fields are bound
        // as integers and have no null case.
        if (value.getMId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getMId());
        }
        statement.bindLong(3, value.getFontType());
        if (value.getFontFileType() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getFontFileType());
        }
        statement.bindLong(5, value.getDownloadType());
        if (value.getName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getName());
        }
        if (value.getIcon() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getIcon());
        }
        statement.bindLong(8, value.getAvailable());
        statement.bindLong(9, value.getStatus());
        if (value.getFile() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getFile());
        }
        if (value.getMaterialMd5() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getMaterialMd5());
        }
        statement.bindLong(12, value.getRedTag());
        statement.bindLong(13, value.getPaidType());
        statement.bindLong(14, value.getSort());
        statement.bindLong(15, value.getDownloadState());
      }
    };
    this.__deletionAdapterOfFontEntity = new EntityDeletionOrUpdateAdapter<FontEntity>(__db) {
      @Override
      public String createQuery() {
        // Deleting an entity whose id matches no row changes nothing and raises no error.
        return "DELETE FROM `font_entity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, FontEntity value) {
        statement.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfFontEntity = new EntityDeletionOrUpdateAdapter<FontEntity>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, new values that clash with a uniqueness rule on another row remove that
        // row instead of failing the update. The id column is also set, but to the same value as
        // the WHERE key.
        return "UPDATE OR REPLACE `font_entity` SET `id` = ?,`mId` = ?,`fontType` = ?,`fontFileType` = ?,`downloadType` = ?,`name` = ?,`icon` = ?,`available` = ?,`status` = ?,`file` = ?,`materialMd5` = ?,`redTag` = ?,`paidType` = ?,`sort` = ?,`download_state` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, FontEntity value) {
        statement.bindLong(1, value.getId());
        if (value.getMId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getMId());
        }
        statement.bindLong(3, value.getFontType());
        if (value.getFontFileType() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getFontFileType());
        }
        statement.bindLong(5, value.getDownloadType());
        if (value.getName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getName());
        }
        if (value.getIcon() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getIcon());
        }
        statement.bindLong(8, value.getAvailable());
        statement.bindLong(9, value.getStatus());
        if (value.getFile() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getFile());
        }
        if (value.getMaterialMd5() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getMaterialMd5());
        }
        statement.bindLong(12, value.getRedTag());
        statement.bindLong(13, value.getPaidType());
        statement.bindLong(14, value.getSort());
        statement.bindLong(15, value.getDownloadState());
        // Parameter 16 is the WHERE key. It is bound to the same id as parameter 1, so the row
        // keeps its key. An entity whose id is not in the table updates nothing.
        statement.bindLong(16, value.getId());
      }
    };
  }

  @Override
  public void insert(final FontEntity fontEntity) {
    // This check throws if this blocking write is made in the middle of a suspending transaction,
    // instead of letting the two interleave.
    __db.assertNotSuspendingTransaction();
    // endTransaction in the finally block commits only if setTransactionSuccessful was reached. If
    // the adapter throws, the change is rolled back and the exception goes on to the caller.
    __db.beginTransaction();
    try {
      __insertionAdapterOfFontEntity.insert(fontEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<FontEntity> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entities are written in one transaction, so if any row fails, none of the list is
      // kept. An empty list writes nothing and commits an empty transaction.
      __insertionAdapterOfFontEntity.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<FontEntity> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the id-based DELETE once per entity, all inside this one transaction. The count of
      // removed rows that it returns is dropped.
      __deletionAdapterOfFontEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final FontEntity fontEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected-row count is not passed back, so the caller cannot tell when the id was
      // missing.
      __updateAdapterOfFontEntity.handle(fontEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<FontEntity> fontEntities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each entity is updated by its own id inside one shared transaction, so a failure on any of
      // them undoes the earlier ones.
      __updateAdapterOfFontEntity.handleMultiple(fontEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flow<List<FontEntity>> loadAll() {
    // There is no ORDER BY, so callers get rows in whatever order SQLite returns them.
    final String _sql = "select * from font_entity";
    // Acquired once and reused for every emission of the Flow; there are no arguments to bind.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false flag means the query is not wrapped in a transaction. The table array names
    // font_entity as the only table whose changes re-run call() and emit a fresh list.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"font_entity"}, new Callable<List<FontEntity>>() {
      @Override
      public List<FontEntity> call() {
        // Each run opens a new cursor and closes it in the finally block, even when mapping
        // throws.
        final Cursor _cursor = __db.query(_statement, null);
        try {
          // Columns are located by name rather than position, so column order in the table does
          // not matter; a missing column makes the lookup throw.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMId = CursorUtil.getColumnIndexOrThrow(_cursor, "mId");
          final int _cursorIndexOfFontType = CursorUtil.getColumnIndexOrThrow(_cursor, "fontType");
          final int _cursorIndexOfFontFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fontFileType");
          final int _cursorIndexOfDownloadType = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadType");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "available");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
          final int _cursorIndexOfMaterialMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "materialMd5");
          final int _cursorIndexOfRedTag = CursorUtil.getColumnIndexOrThrow(_cursor, "redTag");
          final int _cursorIndexOfPaidType = CursorUtil.getColumnIndexOrThrow(_cursor, "paidType");
          final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
          final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "download_state");
          // Presized from the row count. An empty table yields an empty list, never null.
          final List<FontEntity> _result = new ArrayList<FontEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FontEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpMId;
            // Text columns check isNull first, so a NULL cell becomes a null field rather than
            // whatever getString would return.
            if (_cursor.isNull(_cursorIndexOfMId)) {
              _tmpMId = null;
            } else {
              _tmpMId = _cursor.getString(_cursorIndexOfMId);
            }
            final int _tmpFontType;
            // Integer columns are read with no null check, so this code relies on those cells
            // holding integers.
            _tmpFontType = _cursor.getInt(_cursorIndexOfFontType);
            final String _tmpFontFileType;
            if (_cursor.isNull(_cursorIndexOfFontFileType)) {
              _tmpFontFileType = null;
            } else {
              _tmpFontFileType = _cursor.getString(_cursorIndexOfFontFileType);
            }
            final int _tmpDownloadType;
            _tmpDownloadType = _cursor.getInt(_cursorIndexOfDownloadType);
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
            final int _tmpAvailable;
            _tmpAvailable = _cursor.getInt(_cursorIndexOfAvailable);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final String _tmpFile;
            if (_cursor.isNull(_cursorIndexOfFile)) {
              _tmpFile = null;
            } else {
              _tmpFile = _cursor.getString(_cursorIndexOfFile);
            }
            final String _tmpMaterialMd5;
            if (_cursor.isNull(_cursorIndexOfMaterialMd5)) {
              _tmpMaterialMd5 = null;
            } else {
              _tmpMaterialMd5 = _cursor.getString(_cursorIndexOfMaterialMd5);
            }
            final int _tmpRedTag;
            _tmpRedTag = _cursor.getInt(_cursorIndexOfRedTag);
            final int _tmpPaidType;
            _tmpPaidType = _cursor.getInt(_cursorIndexOfPaidType);
            final int _tmpSort;
            _tmpSort = _cursor.getInt(_cursorIndexOfSort);
            final int _tmpDownloadState;
            _tmpDownloadState = _cursor.getInt(_cursorIndexOfDownloadState);
            // Constructor arguments follow the fifteen columns in order. Swapping two int values
            // would still compile but would put values in the wrong fields.
            _item = new FontEntity(_tmpId,_tmpMId,_tmpFontType,_tmpFontFileType,_tmpDownloadType,_tmpName,_tmpIcon,_tmpAvailable,_tmpStatus,_tmpFile,_tmpMaterialMd5,_tmpRedTag,_tmpPaidType,_tmpSort,_tmpDownloadState);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The shared statement is released back to Room only when this Callable is finalized,
        // because every re-run of call() still needs it.
        _statement.release();
      }
    });
  }

  @Override
  public FontEntity loadByMId(final String mid) {
    // Several rows may share an mId; nothing here rejects that, and only the first row the cursor
    // yields is returned.
    final String _sql = "select * from font_entity where mId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null mid binds NULL, and mId = NULL is never true in SQL. So a null argument returns null
    // even when rows have a NULL mId.
    if (mid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mid);
    }
    // This read runs synchronously on the caller's thread, so the suspending-transaction check is
    // made here, just before the query.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMId = CursorUtil.getColumnIndexOrThrow(_cursor, "mId");
      final int _cursorIndexOfFontType = CursorUtil.getColumnIndexOrThrow(_cursor, "fontType");
      final int _cursorIndexOfFontFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fontFileType");
      final int _cursorIndexOfDownloadType = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadType");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "available");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
      final int _cursorIndexOfMaterialMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "materialMd5");
      final int _cursorIndexOfRedTag = CursorUtil.getColumnIndexOrThrow(_cursor, "redTag");
      final int _cursorIndexOfPaidType = CursorUtil.getColumnIndexOrThrow(_cursor, "paidType");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "download_state");
      final FontEntity _result;
      // Only the first row is mapped; when nothing matches, _result stays null and the method
      // returns null.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpMId;
        if (_cursor.isNull(_cursorIndexOfMId)) {
          _tmpMId = null;
        } else {
          _tmpMId = _cursor.getString(_cursorIndexOfMId);
        }
        final int _tmpFontType;
        _tmpFontType = _cursor.getInt(_cursorIndexOfFontType);
        final String _tmpFontFileType;
        if (_cursor.isNull(_cursorIndexOfFontFileType)) {
          _tmpFontFileType = null;
        } else {
          _tmpFontFileType = _cursor.getString(_cursorIndexOfFontFileType);
        }
        final int _tmpDownloadType;
        _tmpDownloadType = _cursor.getInt(_cursorIndexOfDownloadType);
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
        final int _tmpAvailable;
        _tmpAvailable = _cursor.getInt(_cursorIndexOfAvailable);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final String _tmpFile;
        if (_cursor.isNull(_cursorIndexOfFile)) {
          _tmpFile = null;
        } else {
          _tmpFile = _cursor.getString(_cursorIndexOfFile);
        }
        final String _tmpMaterialMd5;
        if (_cursor.isNull(_cursorIndexOfMaterialMd5)) {
          _tmpMaterialMd5 = null;
        } else {
          _tmpMaterialMd5 = _cursor.getString(_cursorIndexOfMaterialMd5);
        }
        final int _tmpRedTag;
        _tmpRedTag = _cursor.getInt(_cursorIndexOfRedTag);
        final int _tmpPaidType;
        _tmpPaidType = _cursor.getInt(_cursorIndexOfPaidType);
        final int _tmpSort;
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        final int _tmpDownloadState;
        _tmpDownloadState = _cursor.getInt(_cursorIndexOfDownloadState);
        _result = new FontEntity(_tmpId,_tmpMId,_tmpFontType,_tmpFontFileType,_tmpDownloadType,_tmpName,_tmpIcon,_tmpAvailable,_tmpStatus,_tmpFile,_tmpMaterialMd5,_tmpRedTag,_tmpPaidType,_tmpSort,_tmpDownloadState);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Unlike the Flow queries, this method releases the statement at once, since nothing uses it
      // after this single read.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flow<List<FontEntity>> loadByMIds(final List<String> mids) {
    // The IN list is built at call time with one placeholder per element. For example, three ids
    // give "select * from font_entity where mId in (?,?,?)", with arguments at positions 1, 2 and
    // 3.
    final StringBuilder _stringBuilder = new StringBuilder("select * from font_entity where mId in (");
    // A null list throws here. An empty list produces "in ()", which SQLite treats as an empty
    // set, so every emission is an empty list.
    final int _inputSize = mids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // No fixed arguments come before the list, which is why the offset is 0 and the count equals
    // the list size.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Arguments are bound once, before the Flow exists, so later changes to mids do not alter the
    // query. Null elements bind NULL and never match under IN. Duplicate ids do not duplicate
    // rows, since IN only tests membership.
    for (String _item : mids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Uses the same change tracking as loadAll: any write to font_entity re-runs this IN query
    // with the ids bound above.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"font_entity"}, new Callable<List<FontEntity>>() {
      @Override
      public List<FontEntity> call() {
        final Cursor _cursor = __db.query(_statement, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMId = CursorUtil.getColumnIndexOrThrow(_cursor, "mId");
          final int _cursorIndexOfFontType = CursorUtil.getColumnIndexOrThrow(_cursor, "fontType");
          final int _cursorIndexOfFontFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fontFileType");
          final int _cursorIndexOfDownloadType = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadType");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "available");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
          final int _cursorIndexOfMaterialMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "materialMd5");
          final int _cursorIndexOfRedTag = CursorUtil.getColumnIndexOrThrow(_cursor, "redTag");
          final int _cursorIndexOfPaidType = CursorUtil.getColumnIndexOrThrow(_cursor, "paidType");
          final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
          final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "download_state");
          // Presized from the cursor's row count; when no mId matches, the emitted list is empty
          // rather than null.
          final List<FontEntity> _result = new ArrayList<FontEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FontEntity _item_1;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpMId;
            if (_cursor.isNull(_cursorIndexOfMId)) {
              _tmpMId = null;
            } else {
              _tmpMId = _cursor.getString(_cursorIndexOfMId);
            }
            final int _tmpFontType;
            _tmpFontType = _cursor.getInt(_cursorIndexOfFontType);
            final String _tmpFontFileType;
            if (_cursor.isNull(_cursorIndexOfFontFileType)) {
              _tmpFontFileType = null;
            } else {
              _tmpFontFileType = _cursor.getString(_cursorIndexOfFontFileType);
            }
            final int _tmpDownloadType;
            _tmpDownloadType = _cursor.getInt(_cursorIndexOfDownloadType);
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
            final int _tmpAvailable;
            _tmpAvailable = _cursor.getInt(_cursorIndexOfAvailable);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final String _tmpFile;
            if (_cursor.isNull(_cursorIndexOfFile)) {
              _tmpFile = null;
            } else {
              _tmpFile = _cursor.getString(_cursorIndexOfFile);
            }
            final String _tmpMaterialMd5;
            if (_cursor.isNull(_cursorIndexOfMaterialMd5)) {
              _tmpMaterialMd5 = null;
            } else {
              _tmpMaterialMd5 = _cursor.getString(_cursorIndexOfMaterialMd5);
            }
            final int _tmpRedTag;
            _tmpRedTag = _cursor.getInt(_cursorIndexOfRedTag);
            final int _tmpPaidType;
            _tmpPaidType = _cursor.getInt(_cursorIndexOfPaidType);
            final int _tmpSort;
            _tmpSort = _cursor.getInt(_cursorIndexOfSort);
            final int _tmpDownloadState;
            _tmpDownloadState = _cursor.getInt(_cursorIndexOfDownloadState);
            // Argument order must match the fifteen columns, exactly as in loadAll and loadByMId.
            _item_1 = new FontEntity(_tmpId,_tmpMId,_tmpFontType,_tmpFontFileType,_tmpDownloadType,_tmpName,_tmpIcon,_tmpAvailable,_tmpStatus,_tmpFile,_tmpMaterialMd5,_tmpRedTag,_tmpPaidType,_tmpSort,_tmpDownloadState);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Released only when the Callable is finalized, because every re-run of the query reuses
        // the ids bound into this statement.
        _statement.release();
      }
    });
  }

  /**
   * No type converters are needed, because every FontEntity field is a String, int or long stored
   * directly in its column.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
