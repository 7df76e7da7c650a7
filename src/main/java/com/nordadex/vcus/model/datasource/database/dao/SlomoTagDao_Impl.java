/*
 * Maps SlomoTagEntity objects to and from rows of the slomo_tag_entity table through Room,
 * implementing SlomoTagDao. The constructor builds three statement adapters that share one
 * RoomDatabase and one MultiDataConvert instance; the converter turns the slomos list into a JSON
 * string column on write and back into a list on read. Insert, update and delete run
 * synchronously, each in its own transaction that commits only if no row throws. loadByMId returns
 * a single entity at once, while the two list queries return a Flow that re-runs its query
 * whenever slomo_tag_entity changes, and all three map rows with the same column-by-column steps.
 */
package com.nordadex.vcus.model.datasource.database.dao;


import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.StringUtil;

import com.nordadex.vcus.model.datasource.database.entity.SlomoTagEntity;
import com.nordadex.vcus.model.util.MultiDataConvert;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

import androidx.room.util.CursorUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class SlomoTagDao_Impl implements SlomoTagDao {
  private final RoomDatabase __db;

  /**
   * Issues one DELETE per entity, matching rows only by id; the other fields of the entity are
   * ignored.
   */
  private final EntityDeletionOrUpdateAdapter<SlomoTagEntity> __deletionAdapterOfSlomoTagEntity;

  private final EntityInsertionAdapter<SlomoTagEntity> __insertionAdapterOfSlomoTagEntity;

  private final EntityDeletionOrUpdateAdapter<SlomoTagEntity> __updateAdapterOfSlomoTagEntity;

  /**
   * Shared by the insert, update and read paths, so the JSON format written for slomos is the same
   * one parsed back when reading.
   */
  private final MultiDataConvert __multiDataConvert = new MultiDataConvert();

  public SlomoTagDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSlomoTagEntity = new EntityInsertionAdapter<SlomoTagEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so an entity not yet stored can be inserted with id 0
        // and SQLite can assign the key when id is an integer primary key. OR REPLACE means a row
        // whose key collides with an existing row replaces that row instead of failing.
        return "INSERT OR REPLACE INTO `slomo_tag_entity` (`id`,`mId`,`name`,`slomos`,`materialMd5`,`sort`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final SlomoTagEntity entity) {
        // Placeholder positions 1 to 6 follow the column order in the INSERT text; reordering
        // either side writes values into the wrong columns.
        statement.bindLong(1, entity.getId());
        if (entity.getMId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getMId());
        }
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getName());
        }
        final String _tmp;
        // A null JSON result is stored as SQL NULL, not as a string, which is what the read paths
        // check with isNull before calling json2arrayString.
        _tmp = __multiDataConvert.arrayString2json(entity.getSlomos());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        if (entity.getMaterialMd5() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getMaterialMd5());
        }
        statement.bindLong(6, entity.getSort());
      }
    };
    this.__deletionAdapterOfSlomoTagEntity = new EntityDeletionOrUpdateAdapter<SlomoTagEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `slomo_tag_entity` WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final SlomoTagEntity entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfSlomoTagEntity = new EntityDeletionOrUpdateAdapter<SlomoTagEntity>(__db) {
      @Override
      public String createQuery() {
        // The id appears both in SET and in WHERE. The WHERE value picks the row, and setting id
        // to the same value leaves the key unchanged. OR REPLACE resolves any constraint clash by
        // replacing the conflicting row.
        return "UPDATE OR REPLACE `slomo_tag_entity` SET `id` = ?,`mId` = ?,`name` = ?,`slomos` = ?,`materialMd5` = ?,`sort` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final SlomoTagEntity entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getMId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getMId());
        }
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getName());
        }
        final String _tmp;
        _tmp = __multiDataConvert.arrayString2json(entity.getSlomos());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        if (entity.getMaterialMd5() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getMaterialMd5());
        }
        statement.bindLong(6, entity.getSort());
        // Position 7 is the WHERE id; it repeats position 1 so the update targets the row with the
        // entity's own id.
        statement.bindLong(7, entity.getId());
      }
    };
  }

  @Override
  public void insert(final List<SlomoTagEntity> localVideoList) {
    // Room rejects this blocking call when made from inside a suspending transaction, which guards
    // against deadlock on the transaction thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every entity is inserted inside the one transaction; if any insert throws,
      // setTransactionSuccessful is skipped and endTransaction rolls back the whole batch.
      __insertionAdapterOfSlomoTagEntity.insert(localVideoList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<SlomoTagEntity> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the UPDATE once per element; an entity whose id matches no row changes
      // nothing and is not inserted.
      __updateAdapterOfSlomoTagEntity.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<SlomoTagEntity> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfSlomoTagEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public SlomoTagEntity loadByMId(final String mId) {
    final String _sql = "select * from slomo_tag_entity where mId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (mId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      // Column positions are looked up by name because the query uses select *; a missing column
      // throws instead of reading the wrong index.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMId = CursorUtil.getColumnIndexOrThrow(_cursor, "mId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSlomos = CursorUtil.getColumnIndexOrThrow(_cursor, "slomos");
      final int _cursorIndexOfMaterialMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "materialMd5");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final SlomoTagEntity _result;
      // Only the first matching row is mapped; if several rows share the mId, which one comes
      // first is left to SQLite.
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
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfSlomos)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfSlomos);
        }
        final List<String> _tmpSlomos;
        _tmpSlomos = __multiDataConvert.json2arrayString(_tmp);
        final String _tmpMaterialMd5;
        if (_cursor.isNull(_cursorIndexOfMaterialMd5)) {
          _tmpMaterialMd5 = null;
        } else {
          _tmpMaterialMd5 = _cursor.getString(_cursorIndexOfMaterialMd5);
        }
        final int _tmpSort;
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        _result = new SlomoTagEntity(_tmpId,_tmpMId,_tmpName,_tmpSlomos,_tmpMaterialMd5,_tmpSort);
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
  public Flow<List<SlomoTagEntity>> loadAll() {
    final String _sql = "select * from slomo_tag_entity";
    // The statement is acquired once and reused by every re-run of call(), so it must stay
    // unreleased until finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means Room does not wrap each query run in a transaction; the table-name array is what
    // the invalidation tracker watches to trigger re-runs.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"slomo_tag_entity"}, new Callable<List<SlomoTagEntity>>() {
      @Override
      public List<SlomoTagEntity> call() {
        final Cursor _cursor = __db.query(_statement, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMId = CursorUtil.getColumnIndexOrThrow(_cursor, "mId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfSlomos = CursorUtil.getColumnIndexOrThrow(_cursor, "slomos");
          final int _cursorIndexOfMaterialMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "materialMd5");
          final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
          // getCount() sizes the list up front to the number of rows returned, e.g. 5 rows gives
          // capacity 5 and no regrowth while adding.
          final List<SlomoTagEntity> _result = new ArrayList<SlomoTagEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SlomoTagEntity _item;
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
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfSlomos)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfSlomos);
            }
            final List<String> _tmpSlomos;
            _tmpSlomos = __multiDataConvert.json2arrayString(_tmp);
            final String _tmpMaterialMd5;
            if (_cursor.isNull(_cursorIndexOfMaterialMd5)) {
              _tmpMaterialMd5 = null;
            } else {
              _tmpMaterialMd5 = _cursor.getString(_cursorIndexOfMaterialMd5);
            }
            final int _tmpSort;
            _tmpSort = _cursor.getInt(_cursorIndexOfSort);
            _item = new SlomoTagEntity(_tmpId,_tmpMId,_tmpName,_tmpSlomos,_tmpMaterialMd5,_tmpSort);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed per run; the shared statement outlives each run.
          _cursor.close();
        }
      }

      // Releases the statement back to Room's pool when the Callable is garbage-collected, since
      // the Flow may call call() any number of times before then.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<SlomoTagEntity>> loadByMIds(final List<String> mIds) {
    final StringBuilder _stringBuilder = new StringBuilder("select * from slomo_tag_entity where mId in (");
    final int _inputSize = mIds.size();
    // One ? per element, comma-separated; for 3 ids the SQL ends with "in (?,?,?)" and _argCount
    // is 3. An empty list appends no placeholders and binds nothing.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Placeholders are bound in list order starting at 1; a null element binds SQL NULL, which
    // matches no row in an IN test.
    for (String _item : mIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Re-runs on any change to slomo_tag_entity, including rows whose mId is not in the list, then
    // emits the freshly mapped result.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"slomo_tag_entity"}, new Callable<List<SlomoTagEntity>>() {
      @Override
      public List<SlomoTagEntity> call() {
        final Cursor _cursor = __db.query(_statement, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMId = CursorUtil.getColumnIndexOrThrow(_cursor, "mId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfSlomos = CursorUtil.getColumnIndexOrThrow(_cursor, "slomos");
          final int _cursorIndexOfMaterialMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "materialMd5");
          final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
          final List<SlomoTagEntity> _result = new ArrayList<SlomoTagEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SlomoTagEntity _item_1;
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
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfSlomos)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfSlomos);
            }
            final List<String> _tmpSlomos;
            _tmpSlomos = __multiDataConvert.json2arrayString(_tmp);
            final String _tmpMaterialMd5;
            if (_cursor.isNull(_cursorIndexOfMaterialMd5)) {
              _tmpMaterialMd5 = null;
            } else {
              _tmpMaterialMd5 = _cursor.getString(_cursorIndexOfMaterialMd5);
            }
            final int _tmpSort;
            _tmpSort = _cursor.getInt(_cursorIndexOfSort);
            _item_1 = new SlomoTagEntity(_tmpId,_tmpMId,_tmpName,_tmpSlomos,_tmpMaterialMd5,_tmpSort);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * No converter class is registered with Room because MultiDataConvert is created directly as a
   * field of this DAO.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
