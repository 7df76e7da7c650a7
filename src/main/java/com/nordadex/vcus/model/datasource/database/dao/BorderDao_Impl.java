/*
 * Persists BorderEntity rows in the border_entity table through Room, without type converters,
 * since each column is plain text or an integer. The constructor builds insert, delete and update
 * adapters that bind an entity's fields to positional parameters, and each write method runs its
 * adapter inside one transaction on the calling thread. Reads come in two forms. loadByMId queries
 * once, synchronously, and returns the first match or null. loadAll and loadByMIds return Flows
 * that re-query whenever Room sees border_entity change. All three readers build a BorderEntity
 * from a row the same way: they look columns up by name and turn SQL NULL text into null.
 */
package com.nordadex.vcus.model.datasource.database.dao;


import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.nordadex.vcus.model.datasource.database.entity.BorderEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

import androidx.room.util.StringUtil;

import androidx.room.util.CursorUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class BorderDao_Impl implements BorderDao {
  /**
   * Shared by the adapters, the synchronous lookup and the Flows; its change tracking is what
   * drives the Flow re-queries.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<BorderEntity> __insertionAdapterOfBorderEntity;

  private final EntityDeletionOrUpdateAdapter<BorderEntity> __deletionAdapterOfBorderEntity;

  private final EntityDeletionOrUpdateAdapter<BorderEntity> __updateAdapterOfBorderEntity;

  public BorderDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // bind fills positions 1 to 11 in the same order as the column list in createQuery, so a
    // schema change must touch both.
    this.__insertionAdapterOfBorderEntity = new EntityInsertionAdapter<BorderEntity>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 becomes NULL through nullif, so a new entity carrying 0 is not stored under
        // key 0. OR REPLACE lets a nonzero id, or another unique value already present, overwrite
        // the old row instead of failing.
        return "INSERT OR REPLACE INTO `border_entity` (`id`,`mId`,`name`,`icon`,`file`,`fileNew`,`recommend`,`sort`,`available`,`downloadState`,`isPaid`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BorderEntity value) {
        // Text columns 2 to 6 may be NULL. The checks below bind NULL explicitly rather than
        // passing a null String to bindString.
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
        if (value.getIcon() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getIcon());
        }
        if (value.getFile() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFile());
        }
        if (value.getFileNew() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFileNew());
        }
        // recommend, sort, available, downloadState and isPaid come from primitive getters, so
        // they are always written as numbers, never NULL.
        stmt.bindLong(7, value.getRecommend());
        stmt.bindLong(8, value.getSort());
        stmt.bindLong(9, value.getAvailable());
        stmt.bindLong(10, value.getDownloadState());
        stmt.bindLong(11, value.isPaid());
      }
    };
    // Deletes by id only; an entity whose id matches no row leaves the table unchanged.
    this.__deletionAdapterOfBorderEntity = new EntityDeletionOrUpdateAdapter<BorderEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `border_entity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BorderEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfBorderEntity = new EntityDeletionOrUpdateAdapter<BorderEntity>(__db) {
      @Override
      public String createQuery() {
        // The WHERE id picks the row. With OR REPLACE, a new value that clashes with another row's
        // unique constraint makes SQLite delete that other row rather than abort the update.
        return "UPDATE OR REPLACE `border_entity` SET `id` = ?,`mId` = ?,`name` = ?,`icon` = ?,`file` = ?,`fileNew` = ?,`recommend` = ?,`sort` = ?,`available` = ?,`downloadState` = ?,`isPaid` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BorderEntity value) {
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
        if (value.getIcon() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getIcon());
        }
        if (value.getFile() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFile());
        }
        if (value.getFileNew() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFileNew());
        }
        stmt.bindLong(7, value.getRecommend());
        stmt.bindLong(8, value.getSort());
        stmt.bindLong(9, value.getAvailable());
        stmt.bindLong(10, value.getDownloadState());
        stmt.bindLong(11, value.isPaid());
        // The last parameter is the WHERE id, the same value bound at position 1, so an update
        // never changes a row's key.
        stmt.bindLong(12, value.getId());
      }
    };
  }

  /**
   * Room asks for this list of converters to be supplied from outside; this DAO needs none.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(List<BorderEntity> list) {
    // The whole batch commits or none of it does. An exception on any entity skips
    // setTransactionSuccessful, and endTransaction then rolls back the rows already inserted.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBorderEntity.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(List<BorderEntity> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple issues one DELETE per entity inside the surrounding transaction.
      __deletionAdapterOfBorderEntity.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Single-entity update on the calling thread. handle reports how many rows changed, but that
   * count is dropped, so a missing id goes unnoticed.
   */
  @Override
  public void update(BorderEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfBorderEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same as the single form but for a batch under one transaction: either every matching row is
   * rewritten or, on failure, none is.
   */
  @Override
  public void update(List<BorderEntity> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfBorderEntity.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs immediately on the caller's thread and returns a single entity, unlike the Flow-based
   * readers further down.
   */
  @Override
  public BorderEntity loadByMId(String mId) {
    final String _sql = "select * from border_entity where mId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null mId is bound as NULL. Because mId = NULL is never true in SQL, that case always ends
    // in the null result below, even if rows with a NULL mId exist.
    if (mId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mId);
    }
    // Room's guard against issuing this blocking query from within a coroutine-based transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      // Indexes are resolved by name once, since select * follows the schema's column order. An
      // absent column throws rather than reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMId = CursorUtil.getColumnIndexOrThrow(_cursor, "mId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
      final int _cursorIndexOfFileNew = CursorUtil.getColumnIndexOrThrow(_cursor, "fileNew");
      final int _cursorIndexOfRecommend = CursorUtil.getColumnIndexOrThrow(_cursor, "recommend");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "available");
      final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadState");
      final int _cursorIndexOfIsPaid = CursorUtil.getColumnIndexOrThrow(_cursor, "isPaid");
      final BorderEntity _result;
      // Only the first row is used. With no ORDER BY, which of several rows sharing an mId comes
      // back is not fixed by this query.
      if(_cursor.moveToFirst()) {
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
        final String _tmpFileNew;
        if (_cursor.isNull(_cursorIndexOfFileNew)) {
          _tmpFileNew = null;
        } else {
          _tmpFileNew = _cursor.getString(_cursorIndexOfFileNew);
        }
        final int _tmpRecommend;
        _tmpRecommend = _cursor.getInt(_cursorIndexOfRecommend);
        final int _tmpSort;
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        final int _tmpAvailable;
        _tmpAvailable = _cursor.getInt(_cursorIndexOfAvailable);
        final int _tmpDownloadState;
        _tmpDownloadState = _cursor.getInt(_cursorIndexOfDownloadState);
        final int _tmpIsPaid;
        _tmpIsPaid = _cursor.getInt(_cursorIndexOfIsPaid);
        _result = new BorderEntity(_tmpId,_tmpMId,_tmpName,_tmpIcon,_tmpFile,_tmpFileNew,_tmpRecommend,_tmpSort,_tmpAvailable,_tmpDownloadState,_tmpIsPaid);
      } else {
        // No matching row gives null, so callers must handle a missing border.
        _result = null;
      }
      return _result;
    } finally {
      // Here the statement is released right after the single read, whereas the Flow readers hold
      // theirs until finalize.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flow<List<BorderEntity>> loadAll() {
    final String _sql = "select * from border_entity";
    // Acquired once and kept for the lifetime of the Flow; every re-query reuses it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room re-runs call after each committed change to border_entity and emits the whole table
    // again. false means the read is not wrapped in a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"border_entity"}, new Callable<List<BorderEntity>>() {
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public List<BorderEntity> call() {
        // Each run opens a new cursor on the shared statement; the finally block below closes it,
        // but the statement stays open.
        final Cursor _cursor = __db.query(_statement, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMId = CursorUtil.getColumnIndexOrThrow(_cursor, "mId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
          final int _cursorIndexOfFileNew = CursorUtil.getColumnIndexOrThrow(_cursor, "fileNew");
          final int _cursorIndexOfRecommend = CursorUtil.getColumnIndexOrThrow(_cursor, "recommend");
          final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
          final int _cursorIndexOfAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "available");
          final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadState");
          final int _cursorIndexOfIsPaid = CursorUtil.getColumnIndexOrThrow(_cursor, "isPaid");
          // Presized from the cursor's row count; an empty table emits an empty list.
          final List<BorderEntity> _result = new ArrayList<BorderEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BorderEntity _item;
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
            final String _tmpFileNew;
            if (_cursor.isNull(_cursorIndexOfFileNew)) {
              _tmpFileNew = null;
            } else {
              _tmpFileNew = _cursor.getString(_cursorIndexOfFileNew);
            }
            final int _tmpRecommend;
            _tmpRecommend = _cursor.getInt(_cursorIndexOfRecommend);
            final int _tmpSort;
            _tmpSort = _cursor.getInt(_cursorIndexOfSort);
            final int _tmpAvailable;
            _tmpAvailable = _cursor.getInt(_cursorIndexOfAvailable);
            final int _tmpDownloadState;
            _tmpDownloadState = _cursor.getInt(_cursorIndexOfDownloadState);
            final int _tmpIsPaid;
            _tmpIsPaid = _cursor.getInt(_cursorIndexOfIsPaid);
            _item = new BorderEntity(_tmpId,_tmpMId,_tmpName,_tmpIcon,_tmpFile,_tmpFileNew,_tmpRecommend,_tmpSort,_tmpAvailable,_tmpDownloadState,_tmpIsPaid);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public Flow<List<BorderEntity>> loadByMIds(List<String> mIds) {
    // The IN list must have one placeholder per id, so the SQL is built at call time instead of
    // being a fixed string.
    final StringBuilder _stringBuilder = new StringBuilder("select * from border_entity where mId in (");
    final int _inputSize = mIds.size();
    // For three ids this appends "?,?,?", giving "... where mId in (?,?,?)" and an argument count
    // of 3. With zero ids nothing is appended and nothing is bound.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Ids are bound once, here, in list order from position 1. Later changes to the caller's list
    // do not reach the query that the Flow re-runs.
    for (String _item : mIds) {
      // A null id is bound as NULL, which matches no row under IN, so it adds nothing to the
      // results.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Each row is matched at most once, so duplicate ids do not duplicate rows. Without ORDER BY,
    // results need not follow the order of mIds.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"border_entity"}, new Callable<List<BorderEntity>>() {
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public List<BorderEntity> call() {
        // Re-run on every change to border_entity with the arguments bound when the Flow was
        // created.
        final Cursor _cursor = __db.query(_statement, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMId = CursorUtil.getColumnIndexOrThrow(_cursor, "mId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
          final int _cursorIndexOfFileNew = CursorUtil.getColumnIndexOrThrow(_cursor, "fileNew");
          final int _cursorIndexOfRecommend = CursorUtil.getColumnIndexOrThrow(_cursor, "recommend");
          final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
          final int _cursorIndexOfAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "available");
          final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadState");
          final int _cursorIndexOfIsPaid = CursorUtil.getColumnIndexOrThrow(_cursor, "isPaid");
          // Sized to the rows found. If no mId matches, the Flow emits an empty list rather than
          // null.
          final List<BorderEntity> _result = new ArrayList<BorderEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            // Named _item_1 because _item is already the loop variable used for binding in the
            // enclosing method.
            final BorderEntity _item_1;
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
            final String _tmpFileNew;
            if (_cursor.isNull(_cursorIndexOfFileNew)) {
              _tmpFileNew = null;
            } else {
              _tmpFileNew = _cursor.getString(_cursorIndexOfFileNew);
            }
            final int _tmpRecommend;
            _tmpRecommend = _cursor.getInt(_cursorIndexOfRecommend);
            final int _tmpSort;
            _tmpSort = _cursor.getInt(_cursorIndexOfSort);
            final int _tmpAvailable;
            _tmpAvailable = _cursor.getInt(_cursorIndexOfAvailable);
            final int _tmpDownloadState;
            _tmpDownloadState = _cursor.getInt(_cursorIndexOfDownloadState);
            final int _tmpIsPaid;
            _tmpIsPaid = _cursor.getInt(_cursorIndexOfIsPaid);
            _item_1 = new BorderEntity(_tmpId,_tmpMId,_tmpName,_tmpIcon,_tmpFile,_tmpFileNew,_tmpRecommend,_tmpSort,_tmpAvailable,_tmpDownloadState,_tmpIsPaid);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          // The cursor is closed after each emission; the statement lives on until finalize
          // releases it.
          _cursor.close();
        }
      }
    });
  }
}
