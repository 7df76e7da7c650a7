/*
 * Stores and reads sticker tag rows in the `sticker_tag_entity` table through Room. Inserts,
 * deletes and updates each use a statement adapter built in the constructor, which binds an
 * entity's getters to the statement's `?` slots. The two reads map each cursor row back into a
 * `StickerTagEntity` and return a Flow that runs the query again when Room reports a change to
 * that table. The sticker id list is not a plain column: it is written as JSON text in
 * `stickerList` by the shared `MultiDataConvert` and parsed back on every read.
 */
package com.nordadex.vcus.model.datasource.database.dao;


import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.StringUtil;

import com.nordadex.vcus.model.datasource.database.entity.StickerTagEntity;
import com.nordadex.vcus.model.util.MultiDataConvert;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

import androidx.room.util.CursorUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class StickerTagDao_Impl implements StickerTagDao {
  /**
   * One database instance backs all three adapters, the write transactions and both Flow queries.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<StickerTagEntity> __insertionAdapterOfStickerTagEntity;

  private final EntityDeletionOrUpdateAdapter<StickerTagEntity> __deletionAdapterOfStickerTagEntity;

  private final EntityDeletionOrUpdateAdapter<StickerTagEntity> __updateAdapterOfStickerTagEntity;

  /**
   * A single converter serves both insert and update binding and both read paths, so the text
   * `arrayString2json` writes must be what `json2arrayString` can parse back.
   */
  private final MultiDataConvert __multiDataConvert = new MultiDataConvert();

  public StickerTagDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStickerTagEntity = new EntityInsertionAdapter<StickerTagEntity>(__db) {
      @Override
      public String createQuery() {
        // `nullif(?, 0)` turns an id of 0 into NULL, so a new entity with id 0 does not store 0 as
        // its key. With OR REPLACE, a row that clashes on a unique constraint is removed and
        // replaced rather than failing the insert; for example, inserting id 5 when id 5 exists
        // overwrites it.
        return "INSERT OR REPLACE INTO `sticker_tag_entity` (`id`,`mId`,`available`,`name`,`icon`,`stickerList`,`bgColorType`,`sort`,`materialMd5`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StickerTagEntity value) {
        // Bind positions 1 to 9 follow the column order in `createQuery`, so a column added or
        // moved there must be matched here.
        stmt.bindLong(1, value.getId());
        // Null strings are bound with `bindNull` rather than `bindString`, so the column stores
        // SQL NULL, which the reads turn back into null.
        if (value.getMId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMId());
        }
        stmt.bindLong(3, value.getAvailable());
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getIcon() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getIcon());
        }
        final String _tmp;
        // The sticker id list is stored as converted text; if the converter yields null, the
        // column gets NULL.
        _tmp = __multiDataConvert.arrayString2json(value.getStickerIds());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        stmt.bindLong(7, value.getBgColorType());
        stmt.bindLong(8, value.getSort());
        if (value.getMaterialMd5() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getMaterialMd5());
        }
      }
    };
    this.__deletionAdapterOfStickerTagEntity = new EntityDeletionOrUpdateAdapter<StickerTagEntity>(__db) {
      @Override
      public String createQuery() {
        // Only the id is matched, so the other fields of the entity passed in do not matter, and
        // an id with no row deletes nothing.
        return "DELETE FROM `sticker_tag_entity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StickerTagEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfStickerTagEntity = new EntityDeletionOrUpdateAdapter<StickerTagEntity>(__db) {
      @Override
      public String createQuery() {
        // Every column, id included, is rewritten. OR REPLACE removes any other row the new values
        // would clash with on a unique constraint instead of aborting.
        return "UPDATE OR REPLACE `sticker_tag_entity` SET `id` = ?,`mId` = ?,`available` = ?,`name` = ?,`icon` = ?,`stickerList` = ?,`bgColorType` = ?,`sort` = ?,`materialMd5` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StickerTagEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getMId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMId());
        }
        stmt.bindLong(3, value.getAvailable());
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getIcon() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getIcon());
        }
        final String _tmp;
        _tmp = __multiDataConvert.arrayString2json(value.getStickerIds());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        stmt.bindLong(7, value.getBgColorType());
        stmt.bindLong(8, value.getSort());
        if (value.getMaterialMd5() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getMaterialMd5());
        }
        // Slot 10 is the WHERE key. Because it gets the same id as slot 1, an update never moves a
        // row to a new id.
        stmt.bindLong(10, value.getId());
      }
    };
  }

  @Override
  public void insert(final List<StickerTagEntity> entities) {
    // Room checks that this blocking write is not called from inside a coroutine-based transaction
    // on this thread.
    __db.assertNotSuspendingTransaction();
    // The whole list is written in one transaction. If any row throws, `setTransactionSuccessful`
    // is skipped, `endTransaction` rolls everything back, and no part of the batch is saved.
    __db.beginTransaction();
    try {
      __insertionAdapterOfStickerTagEntity.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<StickerTagEntity> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // `handleMultiple` runs the delete statement once per entity, all within the enclosing
      // transaction.
      __deletionAdapterOfStickerTagEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<StickerTagEntity> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each entity is updated by its own id in turn, within one transaction, as in `delete`.
      __updateAdapterOfStickerTagEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flow<List<StickerTagEntity>> loadAll() {
    final String _sql = "select * from sticker_tag_entity";
    // The statement is taken from Room's pool once, when the Flow is created. It is reused by
    // every re-query and returned to the pool only in `finalize` below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // `false` means the query is not wrapped in a transaction. The table array names what Room
    // watches to trigger a new emission.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"sticker_tag_entity"}, new Callable<List<StickerTagEntity>>() {
      @Override
      public List<StickerTagEntity> call() throws Exception {
        final Cursor _cursor = __db.query(_statement, null);
        try {
          // Columns are found by name because the query uses `select *`. A missing column throws
          // here instead of reading the wrong data.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMId = CursorUtil.getColumnIndexOrThrow(_cursor, "mId");
          final int _cursorIndexOfAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "available");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfStickerIds = CursorUtil.getColumnIndexOrThrow(_cursor, "stickerList");
          final int _cursorIndexOfBgColorType = CursorUtil.getColumnIndexOrThrow(_cursor, "bgColorType");
          final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
          final int _cursorIndexOfMaterialMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "materialMd5");
          // The list is sized to the row count up front; rows keep the order the query returns,
          // since there is no ORDER BY.
          final List<StickerTagEntity> _result = new ArrayList<StickerTagEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final StickerTagEntity _item;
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
            final List<String> _tmpStickerIds;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfStickerIds)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfStickerIds);
            }
            // A NULL `stickerList` column passes null to the converter, so the resulting list is
            // whatever the converter returns for null.
            _tmpStickerIds = __multiDataConvert.json2arrayString(_tmp);
            final int _tmpBgColorType;
            _tmpBgColorType = _cursor.getInt(_cursorIndexOfBgColorType);
            final int _tmpSort;
            _tmpSort = _cursor.getInt(_cursorIndexOfSort);
            final String _tmpMaterialMd5;
            if (_cursor.isNull(_cursorIndexOfMaterialMd5)) {
              _tmpMaterialMd5 = null;
            } else {
              _tmpMaterialMd5 = _cursor.getString(_cursorIndexOfMaterialMd5);
            }
            _item = new StickerTagEntity(_tmpId,_tmpMId,_tmpAvailable,_tmpName,_tmpIcon,_tmpStickerIds,_tmpBgColorType,_tmpSort,_tmpMaterialMd5);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even when building an entity throws, so each emission releases
          // its cursor.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement is given back only when this callable is garbage-collected, because
        // the Flow may run the query again at any time before then.
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<StickerTagEntity>> loadByMIds(final List<String> ids) {
    // The IN list gets one placeholder per requested mId. For example, ids `["a","b","c"]` build
    // `... where mId in (?,?,?)`, with "a" bound at 1, "b" at 2 and "c" at 3.
    StringBuilder _stringBuilder = new StringBuilder("select * from sticker_tag_entity where mId in (");
    final int _inputSize = ids.size();
    // one "?" per requested mId
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The query has no fixed parameters, so the argument count equals the number of ids.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Values are bound now, when the Flow is created. Later changes to the caller's list do not
    // change what later emissions query.
    for (String _item : ids) {
      // A null id binds NULL, and `mId in (NULL)` is never true in SQL, so that slot matches no
      // row.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    return CoroutinesRoom.createFlow(__db, false, new String[]{"sticker_tag_entity"}, new Callable<List<StickerTagEntity>>() {
      @Override
      public List<StickerTagEntity> call() throws Exception {
        // Each row is turned into an entity the same way as in `loadAll`, with the same column
        // lookup and null handling.
        final Cursor _cursor = __db.query(_statement, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMId = CursorUtil.getColumnIndexOrThrow(_cursor, "mId");
          final int _cursorIndexOfAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "available");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfStickerIds = CursorUtil.getColumnIndexOrThrow(_cursor, "stickerList");
          final int _cursorIndexOfBgColorType = CursorUtil.getColumnIndexOrThrow(_cursor, "bgColorType");
          final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
          final int _cursorIndexOfMaterialMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "materialMd5");
          final List<StickerTagEntity> _result = new ArrayList<StickerTagEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final StickerTagEntity _item_1;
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
            final List<String> _tmpStickerIds;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfStickerIds)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfStickerIds);
            }
            _tmpStickerIds = __multiDataConvert.json2arrayString(_tmp);
            final int _tmpBgColorType;
            _tmpBgColorType = _cursor.getInt(_cursorIndexOfBgColorType);
            final int _tmpSort;
            _tmpSort = _cursor.getInt(_cursorIndexOfSort);
            final String _tmpMaterialMd5;
            if (_cursor.isNull(_cursorIndexOfMaterialMd5)) {
              _tmpMaterialMd5 = null;
            } else {
              _tmpMaterialMd5 = _cursor.getString(_cursorIndexOfMaterialMd5);
            }
            _item_1 = new StickerTagEntity(_tmpId,_tmpMId,_tmpAvailable,_tmpName,_tmpIcon,_tmpStickerIds,_tmpBgColorType,_tmpSort,_tmpMaterialMd5);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns an empty list, so no converter class is reported as required; the DAO uses its own
   * `MultiDataConvert` instance from the field above.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
