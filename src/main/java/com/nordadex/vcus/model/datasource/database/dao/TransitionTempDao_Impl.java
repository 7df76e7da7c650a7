/*
 * Reads and writes transition_template_entity rows as TransitionTempEntity objects through Room.
 * The constructor builds three prepared-statement adapters, and each write method runs its whole
 * list inside one transaction. Two Flow queries re-run whenever the table changes. A blocking
 * lookup by mId returns the first matching row, or null if none match. mId, name and materialMd5
 * are nullable strings, subscribe and sort are integers, and transitionIds is a list kept as text
 * through a shared MultiDataConvert. The id column is the key for delete and update.
 */
package com.nordadex.vcus.model.datasource.database.dao;


import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;

import com.nordadex.vcus.model.datasource.database.entity.TransitionTempEntity;
import com.nordadex.vcus.model.util.MultiDataConvert;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

import androidx.room.util.StringUtil;

import androidx.room.util.CursorUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class TransitionTempDao_Impl implements TransitionTempDao {
  /**
   * Database handle used by every adapter, transaction and cursor in this class.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TransitionTempEntity> __insertionAdapterOfTransitionTempEntity;

  private final EntityDeletionOrUpdateAdapter<TransitionTempEntity> __deletionAdapterOfTransitionTempEntity;

  private final EntityDeletionOrUpdateAdapter<TransitionTempEntity> __updateAdapterOfTransitionTempEntity;

  /**
   * One converter serves both write (list to text) and read (text to list), so the two conversions
   * must stay inverse for transitionIds to round-trip.
   */
  private final MultiDataConvert __multiDataConvert = new MultiDataConvert();

  public TransitionTempDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Insert adapter: bind fills placeholders by position, so column order here and bind indexes 1
    // to 7 must change together. In this table subscribe comes before the id list and sort after
    // it.
    this.__insertionAdapterOfTransitionTempEntity = new EntityInsertionAdapter<TransitionTempEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores an id of 0 as NULL; on an INTEGER PRIMARY KEY column SQLite then
        // assigns a new rowid. OR REPLACE swaps out an existing row that conflicts on the key or a
        // unique constraint instead of failing.
        return "INSERT OR REPLACE INTO `transition_template_entity` (`id`,`mId`,`name`,`subscribe`,`transitionIds`,`sort`,`materialMd5`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TransitionTempEntity value) {
        stmt.bindLong(1, value.getId());
        // Nullable strings go through bindNull when absent, so the column holds SQL NULL.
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
        // subscribe and sort are bound as integers without a null branch.
        stmt.bindLong(4, value.getSubscribe());
        // The id list is stored as one string in transitionIds; a null result from the converter
        // stores NULL.
        final String _tmp = __multiDataConvert.arrayString2json(value.getTransitionIds());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        stmt.bindLong(6, value.getSort());
        if (value.getMaterialMd5() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMaterialMd5());
        }
      }
    };
    // Only the id is bound, so the entity's other fields play no part in the delete; an unknown id
    // deletes nothing.
    this.__deletionAdapterOfTransitionTempEntity = new EntityDeletionOrUpdateAdapter<TransitionTempEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `transition_template_entity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TransitionTempEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfTransitionTempEntity = new EntityDeletionOrUpdateAdapter<TransitionTempEntity>(__db) {
      @Override
      public String createQuery() {
        // id is both set (index 1) and matched (index 8) with the same value, so the key never
        // changes. OR REPLACE lets a unique-constraint conflict on another column delete the
        // conflicting row.
        return "UPDATE OR REPLACE `transition_template_entity` SET `id` = ?,`mId` = ?,`name` = ?,`subscribe` = ?,`transitionIds` = ?,`sort` = ?,`materialMd5` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TransitionTempEntity value) {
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
        stmt.bindLong(4, value.getSubscribe());
        final String _tmp = __multiDataConvert.arrayString2json(value.getTransitionIds());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        stmt.bindLong(6, value.getSort());
        if (value.getMaterialMd5() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMaterialMd5());
        }
        // Binds the WHERE id; an entity whose id has no row leaves the table unchanged.
        stmt.bindLong(8, value.getId());
      }
    };
  }

  @Override
  public void insert(final List<TransitionTempEntity> items) {
    // Blocking write: Room throws if this runs inside a suspending, coroutine-based transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If any insert throws, setTransactionSuccessful is skipped and endTransaction rolls back
      // every item in the list.
      __insertionAdapterOfTransitionTempEntity.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<TransitionTempEntity> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One DELETE per entity inside the same transaction; an empty list commits with no change.
      __deletionAdapterOfTransitionTempEntity.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<TransitionTempEntity> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One UPDATE per entity, all committed together or rolled back together.
      __updateAdapterOfTransitionTempEntity.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flow<List<TransitionTempEntity>> loadAll() {
    final String _sql = "select * from transition_template_entity";
    // Acquired once per loadAll call and reused by every re-run of the returned flow.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Any write to transition_template_entity through this database re-runs call and emits a fresh
    // list. false means the read runs outside a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"transition_template_entity"}, new Callable<List<TransitionTempEntity>>() {
      @Override
      public List<TransitionTempEntity> call() throws Exception {
        final Cursor _cursor = __db.query(_statement, null);
        try {
          // Columns are looked up by name; a missing column makes getColumnIndexOrThrow throw
          // inside the flow.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMId = CursorUtil.getColumnIndexOrThrow(_cursor, "mId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfSubscribe = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribe");
          // In this table the list column is named transitionIds.
          final int _cursorIndexOfTransitionIds = CursorUtil.getColumnIndexOrThrow(_cursor, "transitionIds");
          final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
          final int _cursorIndexOfMaterialMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "materialMd5");
          // Sized to the row count so the list does not grow while copying rows.
          final List<TransitionTempEntity> _result = new ArrayList<TransitionTempEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TransitionTempEntity _item;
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
            final int _tmpSubscribe;
            // subscribe and sort are read as int with no null check, while the string columns are
            // checked first.
            _tmpSubscribe = _cursor.getInt(_cursorIndexOfSubscribe);
            final List<String> _tmpTransitionIds;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfTransitionIds)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfTransitionIds);
            }
            // A NULL column hands null to the converter; what list that becomes depends on
            // MultiDataConvert.
            _tmpTransitionIds = __multiDataConvert.json2arrayString(_tmp);
            final int _tmpSort;
            _tmpSort = _cursor.getInt(_cursorIndexOfSort);
            final String _tmpMaterialMd5;
            if (_cursor.isNull(_cursorIndexOfMaterialMd5)) {
              _tmpMaterialMd5 = null;
            } else {
              _tmpMaterialMd5 = _cursor.getString(_cursorIndexOfMaterialMd5);
            }
            // Argument order: id, mId, name, subscribe, transition ids, sort, md5. It differs from
            // the tag entity, so keep it in step with this entity's constructor.
            _item = new TransitionTempEntity(_tmpId,_tmpMId,_tmpName,_tmpSubscribe,_tmpTransitionIds,_tmpSort,_tmpMaterialMd5);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after each run, even on error; the statement is kept for the next
          // run.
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
  public Flow<List<TransitionTempEntity>> loadByMIds(final List<String> mIds) {
    // For mIds ["x","y"], appendPlaceholders adds "?,?", giving "... where mId in (?,?)" with two
    // arguments.
    final StringBuilder _stringBuilder = new StringBuilder("select * from transition_template_entity where mId in (");
    final int _inputSize = mIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One argument per element; an empty list yields "in ()" and no arguments.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Bound once, before the flow is built; every later run reuses these values. A null element
    // binds NULL, which never matches in an IN list.
    for (String _item : mIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Watches the whole table, so the filtered list re-emits after any write to it, even to rows
    // whose mId is not requested.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"transition_template_entity"}, new Callable<List<TransitionTempEntity>>() {
      @Override
      public List<TransitionTempEntity> call() throws Exception {
        final Cursor _cursor = __db.query(_statement, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMId = CursorUtil.getColumnIndexOrThrow(_cursor, "mId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfSubscribe = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribe");
          final int _cursorIndexOfTransitionIds = CursorUtil.getColumnIndexOrThrow(_cursor, "transitionIds");
          final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
          final int _cursorIndexOfMaterialMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "materialMd5");
          final List<TransitionTempEntity> _result = new ArrayList<TransitionTempEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TransitionTempEntity _item_1;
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
            final int _tmpSubscribe;
            _tmpSubscribe = _cursor.getInt(_cursorIndexOfSubscribe);
            final List<String> _tmpTransitionIds;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfTransitionIds)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfTransitionIds);
            }
            _tmpTransitionIds = __multiDataConvert.json2arrayString(_tmp);
            final int _tmpSort;
            _tmpSort = _cursor.getInt(_cursorIndexOfSort);
            final String _tmpMaterialMd5;
            if (_cursor.isNull(_cursorIndexOfMaterialMd5)) {
              _tmpMaterialMd5 = null;
            } else {
              _tmpMaterialMd5 = _cursor.getString(_cursorIndexOfMaterialMd5);
            }
            _item_1 = new TransitionTempEntity(_tmpId,_tmpMId,_tmpName,_tmpSubscribe,_tmpTransitionIds,_tmpSort,_tmpMaterialMd5);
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

  @Override
  public TransitionTempEntity loadByMId(final String mId) {
    // Single-row lookup run directly on the caller's thread, with no observation.
    final String _sql = "select * from transition_template_entity where mId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null mId binds NULL, and "mId = NULL" is never true in SQL, so that call returns null.
    if (mId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mId);
    }
    // Blocking read: Room throws if it is called inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMId = CursorUtil.getColumnIndexOrThrow(_cursor, "mId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSubscribe = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribe");
      final int _cursorIndexOfTransitionIds = CursorUtil.getColumnIndexOrThrow(_cursor, "transitionIds");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfMaterialMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "materialMd5");
      final TransitionTempEntity _result;
      // Only the first row is read. If several rows share the mId, the query has no ORDER BY to
      // decide which one that is.
      if (_cursor.moveToFirst()) {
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
        final int _tmpSubscribe;
        _tmpSubscribe = _cursor.getInt(_cursorIndexOfSubscribe);
        final List<String> _tmpTransitionIds;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfTransitionIds)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfTransitionIds);
        }
        _tmpTransitionIds = __multiDataConvert.json2arrayString(_tmp);
        final int _tmpSort;
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        final String _tmpMaterialMd5;
        if (_cursor.isNull(_cursorIndexOfMaterialMd5)) {
          _tmpMaterialMd5 = null;
        } else {
          _tmpMaterialMd5 = _cursor.getString(_cursorIndexOfMaterialMd5);
        }
        _result = new TransitionTempEntity(_tmpId,_tmpMId,_tmpName,_tmpSubscribe,_tmpTransitionIds,_tmpSort,_tmpMaterialMd5);
      } else {
        // No matching row gives null, so callers must handle a missing template.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // This statement runs once and nothing reuses it, so it is released here in finally rather
      // than in finalize as the flow queries do.
      _statement.release();
    }
  }

  /**
   * Room needs no supplied converter instances here; MultiDataConvert is built directly in the
   * field above.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
