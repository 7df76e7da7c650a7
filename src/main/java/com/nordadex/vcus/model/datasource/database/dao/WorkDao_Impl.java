/*
 * Implements WorkDao over the work_entity table with Room. The constructor builds three statement
 * adapters (insert-or-replace, delete by id, update by id), and each write method runs one of them
 * inside its own transaction, committing only if the adapter call returns without throwing. The
 * read methods acquire a pooled query, bind their key, map each cursor row to a WorkEntity field
 * by field in a fixed column order, and close the cursor and release the query in a finally block.
 * Every overridden method runs synchronously and first asserts it is not inside a suspending Room
 * transaction.
 */
package com.nordadex.vcus.model.datasource.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.nordadex.vcus.model.datasource.database.entity.WorkEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.util.CursorUtil;

@SuppressWarnings("unchecked")
public final class WorkDao_Impl implements WorkDao {
  /**
   * Database that owns the transactions and runs the queries; the three adapters are built against
   * it too.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole entity with INSERT OR REPLACE, so a row whose key already exists is deleted and
   * written again rather than rejected.
   */
  private final EntityInsertionAdapter<WorkEntity> __insertionAdapterOfWorkEntity;

  private final EntityDeletionOrUpdateAdapter<WorkEntity> __deletionAdapterOfWorkEntity;

  private final EntityDeletionOrUpdateAdapter<WorkEntity> __updateAdapterOfWorkEntity;

  public WorkDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWorkEntity = new EntityInsertionAdapter<WorkEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so an entity still holding id 0 gets a key chosen by
        // SQLite (when id is the integer primary key) instead of being stored as 0; for example id
        // 0 is written as NULL and id 7 as 7.
        return "INSERT OR REPLACE INTO `work_entity` (`id`,`workId`,`height`,`width`,`duration`,`count`,`editType`,`updateTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WorkEntity value) {
        // Placeholders are numbered from 1 in the column order of the query above; reordering
        // either side shifts values into the wrong columns.
        stmt.bindLong(1, value.getId());
        // bindString is only given a non-null value; a null workId is stored as SQL NULL.
        if (value.getWorkId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getWorkId());
        }
        stmt.bindLong(3, value.getHeight());
        stmt.bindLong(4, value.getWidth());
        stmt.bindLong(5, value.getDuration());
        stmt.bindLong(6, value.getCount());
        stmt.bindLong(7, value.getEditType());
        stmt.bindLong(8, value.getUpdateTime());
      }
    };
    this.__deletionAdapterOfWorkEntity = new EntityDeletionOrUpdateAdapter<WorkEntity>(__db) {
      @Override
      public String createQuery() {
        // Only the id picks the row; every other field of the passed entity is ignored.
        return "DELETE FROM `work_entity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WorkEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfWorkEntity = new EntityDeletionOrUpdateAdapter<WorkEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict fail the statement with an exception; an entity
        // whose id matches no row changes nothing and raises no error.
        return "UPDATE OR ABORT `work_entity` SET `id` = ?,`workId` = ?,`height` = ?,`width` = ?,`duration` = ?,`count` = ?,`editType` = ?,`updateTime` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WorkEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getWorkId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getWorkId());
        }
        stmt.bindLong(3, value.getHeight());
        stmt.bindLong(4, value.getWidth());
        stmt.bindLong(5, value.getDuration());
        stmt.bindLong(6, value.getCount());
        stmt.bindLong(7, value.getEditType());
        stmt.bindLong(8, value.getUpdateTime());
        // Parameter 9 is the WHERE key and reuses the id bound at parameter 1, so the row's id is
        // rewritten to its own value and never moves.
        stmt.bindLong(9, value.getId());
      }
    };
  }

  /**
   * No type converters are needed because every column maps to a primitive or a String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final WorkEntity work) {
    // Throws if this thread is inside a suspending Room transaction, since this blocking call
    // would run outside it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfWorkEntity.insert(work);
      // Marking success before endTransaction commits the insert; if insert throws, this line is
      // skipped and endTransaction in finally rolls it back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final WorkEntity[] works) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole array shares one transaction, so a failure on any element also discards the rows
      // already inserted from it.
      __insertionAdapterOfWorkEntity.insert(works);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final WorkEntity work) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The deleted-row count that handle returns is dropped, so deleting an entity that is not in
      // the table passes silently.
      __deletionAdapterOfWorkEntity.handle(work);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(final WorkEntity[] works) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each entity is deleted in turn within the one transaction, so a failure on any of them
      // rolls back the others.
      __deletionAdapterOfWorkEntity.handleMultiple(works);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final WorkEntity work) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An entity whose id matches no row is not an error; the updated-row count is dropped.
      __updateAdapterOfWorkEntity.handle(work);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final WorkEntity[] works) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A conflict on any element aborts and the finally block rolls back every update already
      // made from the array.
      __updateAdapterOfWorkEntity.handleMultiple(works);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public WorkEntity loadEntity(final Long id) {
    // acquire takes a query from Room's shared pool sized for one argument; release in the finally
    // block returns it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from work_entity where id = ?", 1);
    int _argIndex = 1;
    // A null id is bound as NULL, and `id = NULL` is never true in SQL, so the method then returns
    // null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      // Column positions are looked up once by name; a missing column throws instead of reading a
      // wrong index.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfWorkId = CursorUtil.getColumnIndexOrThrow(_cursor, "workId");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfEditType = CursorUtil.getColumnIndexOrThrow(_cursor, "editType");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final WorkEntity _result;
      // Only the first row is mapped; with no matching row the result is null.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpWorkId;
        // workId is the only column read as nullable; isNull keeps a stored NULL as null rather
        // than reading it as text.
        if (_cursor.isNull(_cursorIndexOfWorkId)) {
          _tmpWorkId = null;
        } else {
          _tmpWorkId = _cursor.getString(_cursorIndexOfWorkId);
        }
        final int _tmpHeight;
        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        final int _tmpWidth;
        _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        final int _tmpCount;
        _tmpCount = _cursor.getInt(_cursorIndexOfCount);
        final int _tmpEditType;
        _tmpEditType = _cursor.getInt(_cursorIndexOfEditType);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        // Arguments follow the constructor order: id, workId, height, width, duration, count,
        // editType, updateTime.
        _result = new WorkEntity(_tmpId,_tmpWorkId,_tmpHeight,_tmpWidth,_tmpDuration,_tmpCount,_tmpEditType,_tmpUpdateTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs even if mapping throws, so the cursor is always closed and the pooled query returned
      // for reuse.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public WorkEntity loadEntity(final String id) {
    // Looks the row up by workId rather than id; with no ORDER BY, which row comes first is not
    // fixed if several share a workId.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from work_entity where workId = ?", 1);
    int _argIndex = 1;
    // A null argument matches no row, not even rows whose workId is NULL, because `= NULL` is
    // never true; the result is then null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfWorkId = CursorUtil.getColumnIndexOrThrow(_cursor, "workId");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfEditType = CursorUtil.getColumnIndexOrThrow(_cursor, "editType");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final WorkEntity _result;
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpWorkId;
        if (_cursor.isNull(_cursorIndexOfWorkId)) {
          _tmpWorkId = null;
        } else {
          _tmpWorkId = _cursor.getString(_cursorIndexOfWorkId);
        }
        final int _tmpHeight;
        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        final int _tmpWidth;
        _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        final int _tmpCount;
        _tmpCount = _cursor.getInt(_cursorIndexOfCount);
        final int _tmpEditType;
        _tmpEditType = _cursor.getInt(_cursorIndexOfEditType);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _result = new WorkEntity(_tmpId,_tmpWorkId,_tmpHeight,_tmpWidth,_tmpDuration,_tmpCount,_tmpEditType,_tmpUpdateTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<WorkEntity> loadAll() {
    // Reads every row with no filter or order; an empty table gives an empty list, never null.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from work_entity", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfWorkId = CursorUtil.getColumnIndexOrThrow(_cursor, "workId");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfEditType = CursorUtil.getColumnIndexOrThrow(_cursor, "editType");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      // Capacity is preset to the row count so adding the rows never resizes the list.
      final List<WorkEntity> _result = new ArrayList<WorkEntity>(_cursor.getCount());
      // A fresh cursor sits before the first row, so moveToNext visits each row once from the
      // first.
      while (_cursor.moveToNext()) {
        final WorkEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpWorkId;
        if (_cursor.isNull(_cursorIndexOfWorkId)) {
          _tmpWorkId = null;
        } else {
          _tmpWorkId = _cursor.getString(_cursorIndexOfWorkId);
        }
        final int _tmpHeight;
        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        final int _tmpWidth;
        _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        final int _tmpCount;
        _tmpCount = _cursor.getInt(_cursorIndexOfCount);
        final int _tmpEditType;
        _tmpEditType = _cursor.getInt(_cursorIndexOfEditType);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item = new WorkEntity(_tmpId,_tmpWorkId,_tmpHeight,_tmpWidth,_tmpDuration,_tmpCount,_tmpEditType,_tmpUpdateTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<WorkEntity> loadAllEnableEntity() {
    // Same unfiltered query as loadAll, so every row is returned whatever its field values.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from work_entity", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfWorkId = CursorUtil.getColumnIndexOrThrow(_cursor, "workId");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfEditType = CursorUtil.getColumnIndexOrThrow(_cursor, "editType");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final List<WorkEntity> _result = new ArrayList<WorkEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final WorkEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpWorkId;
        if (_cursor.isNull(_cursorIndexOfWorkId)) {
          _tmpWorkId = null;
        } else {
          _tmpWorkId = _cursor.getString(_cursorIndexOfWorkId);
        }
        final int _tmpHeight;
        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        final int _tmpWidth;
        _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        final int _tmpCount;
        _tmpCount = _cursor.getInt(_cursorIndexOfCount);
        final int _tmpEditType;
        _tmpEditType = _cursor.getInt(_cursorIndexOfEditType);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item = new WorkEntity(_tmpId,_tmpWorkId,_tmpHeight,_tmpWidth,_tmpDuration,_tmpCount,_tmpEditType,_tmpUpdateTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Long> loadKeys() {
    // Only id is selected, so its value is always at cursor column 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select id from work_entity", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Long _item;
        // Each id is boxed; a NULL id is added to the list as null.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getLong(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
