/*
 * Maps rows of the transition_tag_entity table to TransitionTagEntity objects for Room. Writes go
 * through three prepared-statement adapters that the constructor builds once. Reads go through
 * observable queries. Each write method wraps its whole list in one transaction, so a batch is
 * stored entirely or not at all. Reads return a Flow that re-runs the query whenever the table is
 * written to, rebuilding every entity column by column. The id column is the key for delete and
 * update, and mId is the filter for the lookup read. The list of transition ids is kept in one
 * text column, converted by a single MultiDataConvert instance.
 */
package com.nordadex.vcus.model.datasource.database.dao;


import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;

import com.nordadex.vcus.model.datasource.database.entity.TransitionTagEntity;
import com.nordadex.vcus.model.util.MultiDataConvert;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

import androidx.room.util.StringUtil;

import androidx.room.util.CursorUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class TransitionTagDao_Impl implements TransitionTagDao {
  /**
   * Database handle shared by all three adapters and both queries; every transaction and cursor in
   * this class goes through it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TransitionTagEntity> __insertionAdapterOfTransitionTagEntity;

  private final EntityDeletionOrUpdateAdapter<TransitionTagEntity> __deletionAdapterOfTransitionTagEntity;

  private final EntityDeletionOrUpdateAdapter<TransitionTagEntity> __updateAdapterOfTransitionTagEntity;

  /**
   * One converter serves both directions: it turns the entity's list into text on write and the
   * text back into a list on read. The two conversions must stay inverse for transitionIds to
   * survive a round trip.
   */
  private final MultiDataConvert __multiDataConvert = new MultiDataConvert();

  public TransitionTagDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Insert adapter: bind fills the placeholders by position, so the column order in the SQL and
    // bind indexes 1 to 7 must change together.
    this.__insertionAdapterOfTransitionTagEntity = new EntityInsertionAdapter<TransitionTagEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) binds an id of 0 as SQL NULL instead of 0; on an INTEGER PRIMARY KEY column
        // SQLite then assigns a new rowid. With OR REPLACE, an existing row that conflicts on the
        // key or a unique constraint is deleted and replaced rather than raising an error.
        return "INSERT OR REPLACE INTO `transition_tag_entity` (`id`,`mId`,`name`,`icon`,`sort`,`transitionList`,`materialMd5`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TransitionTagEntity value) {
        stmt.bindLong(1, value.getId());
        // Each nullable string is checked first, so a null field reaches its column as SQL NULL
        // through bindNull.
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
        stmt.bindLong(5, value.getSort());
        // The id list becomes one string for the transitionList column; if the converter returns
        // null, the column stores NULL.
        final String _tmp = __multiDataConvert.arrayString2json(value.getTransitionIds());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        if (value.getMaterialMd5() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMaterialMd5());
        }
      }
    };
    // Delete binds only the id, so the entity's other fields are ignored; an id that matches no
    // row deletes nothing.
    this.__deletionAdapterOfTransitionTagEntity = new EntityDeletionOrUpdateAdapter<TransitionTagEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `transition_tag_entity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TransitionTagEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfTransitionTagEntity = new EntityDeletionOrUpdateAdapter<TransitionTagEntity>(__db) {
      @Override
      public String createQuery() {
        // The id is both set and matched, so an update never moves a row to a new key. OR REPLACE
        // makes a unique-constraint conflict on another column delete the conflicting row instead
        // of failing.
        return "UPDATE OR REPLACE `transition_tag_entity` SET `id` = ?,`mId` = ?,`name` = ?,`icon` = ?,`sort` = ?,`transitionList` = ?,`materialMd5` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TransitionTagEntity value) {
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
        stmt.bindLong(5, value.getSort());
        final String _tmp = __multiDataConvert.arrayString2json(value.getTransitionIds());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        if (value.getMaterialMd5() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMaterialMd5());
        }
        // Index 8 fills the WHERE clause with the same id as index 1; an entity whose id is not in
        // the table changes nothing.
        stmt.bindLong(8, value.getId());
      }
    };
  }

  @Override
  public void insert(final List<TransitionTagEntity> items) {
    // This is a blocking path, so Room throws if it is called from inside a suspending,
    // coroutine-based transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every item runs through the same compiled statement inside this transaction. If any insert
      // throws, setTransactionSuccessful is skipped and endTransaction rolls back the whole batch.
      __insertionAdapterOfTransitionTagEntity.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<TransitionTagEntity> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the DELETE once per entity. An empty list opens and commits a
      // transaction that changes nothing.
      __deletionAdapterOfTransitionTagEntity.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<TransitionTagEntity> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Uses the same all-or-nothing pattern as insert and delete, running one UPDATE per entity.
      __updateAdapterOfTransitionTagEntity.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flow<List<TransitionTagEntity>> loadAll() {
    final String _sql = "select * from transition_tag_entity";
    // The statement takes no arguments and is acquired once per loadAll call; every re-run of the
    // returned flow reuses it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // createFlow watches transition_tag_entity: any write to that table through this database
    // re-runs call and emits a new list. The false flag means the read is not wrapped in a
    // transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"transition_tag_entity"}, new Callable<List<TransitionTagEntity>>() {
      @Override
      public List<TransitionTagEntity> call() throws Exception {
        final Cursor _cursor = __db.query(_statement, null);
        try {
          // Columns are found by name, not by position in select *; getColumnIndexOrThrow throws
          // if the table lacks one, and that error surfaces in the flow.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMId = CursorUtil.getColumnIndexOrThrow(_cursor, "mId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
          final int _cursorIndexOfTransitionIds = CursorUtil.getColumnIndexOrThrow(_cursor, "transitionList");
          final int _cursorIndexOfMaterialMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "materialMd5");
          // The list is sized to the cursor's row count up front, so it does not grow while rows
          // are copied.
          final List<TransitionTagEntity> _result = new ArrayList<TransitionTagEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TransitionTagEntity _item;
            final long _tmpId;
            // id and sort are read without a null check, unlike the string columns.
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
            final int _tmpSort;
            _tmpSort = _cursor.getInt(_cursorIndexOfSort);
            final List<String> _tmpTransitionIds;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfTransitionIds)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfTransitionIds);
            }
            // When the column is NULL, the converter receives null; the list it returns in that
            // case depends on MultiDataConvert.
            _tmpTransitionIds = __multiDataConvert.json2arrayString(_tmp);
            final String _tmpMaterialMd5;
            if (_cursor.isNull(_cursorIndexOfMaterialMd5)) {
              _tmpMaterialMd5 = null;
            } else {
              _tmpMaterialMd5 = _cursor.getString(_cursorIndexOfMaterialMd5);
            }
            // Arguments follow the constructor's order: id, mId, name, icon, sort, transition ids,
            // md5.
            _item = new TransitionTagEntity(_tmpId,_tmpMId,_tmpName,_tmpIcon,_tmpSort,_tmpTransitionIds,_tmpMaterialMd5);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after every run, even when building an entity throws; the
          // statement stays open for the next run.
          _cursor.close();
        }
      }

      // Releases the query statement once the callable is no longer referenced.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<TransitionTagEntity>> loadByMIds(final List<String> mIds) {
    // Builds the IN list when the method is called. For mIds ["a","b","c"], appendPlaceholders
    // adds "?,?,?", giving "... where mId in (?,?,?)" with three arguments.
    final StringBuilder _stringBuilder = new StringBuilder("select * from transition_tag_entity where mId in (");
    final int _inputSize = mIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One argument per list element; an empty list gives "in ()" with zero arguments.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Values are bound once, before the flow exists, and every later run reuses them. A null
    // element binds NULL, which an IN comparison never matches.
    for (String _item : mIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The flow watches the whole table, so it re-emits after any write to it, even to rows outside
    // the requested mIds.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"transition_tag_entity"}, new Callable<List<TransitionTagEntity>>() {
      @Override
      public List<TransitionTagEntity> call() throws Exception {
        final Cursor _cursor = __db.query(_statement, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMId = CursorUtil.getColumnIndexOrThrow(_cursor, "mId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
          final int _cursorIndexOfTransitionIds = CursorUtil.getColumnIndexOrThrow(_cursor, "transitionList");
          final int _cursorIndexOfMaterialMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "materialMd5");
          final List<TransitionTagEntity> _result = new ArrayList<TransitionTagEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TransitionTagEntity _item_1;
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
            final int _tmpSort;
            _tmpSort = _cursor.getInt(_cursorIndexOfSort);
            final List<String> _tmpTransitionIds;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfTransitionIds)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfTransitionIds);
            }
            _tmpTransitionIds = __multiDataConvert.json2arrayString(_tmp);
            final String _tmpMaterialMd5;
            if (_cursor.isNull(_cursorIndexOfMaterialMd5)) {
              _tmpMaterialMd5 = null;
            } else {
              _tmpMaterialMd5 = _cursor.getString(_cursorIndexOfMaterialMd5);
            }
            _item_1 = new TransitionTagEntity(_tmpId,_tmpMId,_tmpName,_tmpIcon,_tmpSort,_tmpTransitionIds,_tmpMaterialMd5);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the query statement once the callable is no longer referenced.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Room needs no supplied converter instances for this DAO, because the field above creates
   * MultiDataConvert directly.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
