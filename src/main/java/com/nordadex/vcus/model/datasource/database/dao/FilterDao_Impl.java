/*
 * Stores and reads FilterEntity rows in the filter_entity table through a RoomDatabase. Writes go
 * through three statement adapters built once in the constructor, and each write call wraps its
 * adapter in its own transaction. Reads map every cursor row back into a FilterEntity by looking
 * up columns by name. loadAll and loadByMIds return Flows that rerun their query whenever
 * filter_entity changes, while loadByMId runs once on the calling thread and returns null when
 * nothing matches.
 */
package com.nordadex.vcus.model.datasource.database.dao;


import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.CoroutinesRoom;

import androidx.room.util.StringUtil;

import com.nordadex.vcus.model.datasource.database.entity.FilterEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

import androidx.room.util.CursorUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * The adapters hold their SQL and binding logic, and each call reuses the same adapter instance
 * instead of building a statement from scratch.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FilterDao_Impl implements FilterDao {
  // This one database handle backs every transaction and query here and is also handed to each
  // adapter.
  private final RoomDatabase __db;

  // Holds the INSERT OR REPLACE statement, so inserting an entity whose key already exists
  // overwrites the stored row instead of failing.
  private final EntityInsertionAdapter<FilterEntity> __insertionAdapterOfFilterEntity;

  // The delete adapter binds only the id, so every other field of the passed entity is ignored.
  private final EntityDeletionOrUpdateAdapter<FilterEntity> __deletionAdapterOfFilterEntity;

  // The update adapter binds all fourteen columns plus the id again for the WHERE clause.
  private final EntityDeletionOrUpdateAdapter<FilterEntity> __updateAdapterOfFilterEntity;

  public FilterDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFilterEntity = new EntityInsertionAdapter<FilterEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so an entity not yet saved (id 0) lets the database
        // pick the key instead of storing the literal 0. Any other id is written as given.
        // Placeholder order follows the column list, and bind must keep that order.
        return "INSERT OR REPLACE INTO `filter_entity` (`id`,`mId`,`title`,`icon`,`type`,`file`,`fileSize`,`subscribe`,`status`,`sort`,`materialMd5`,`download_state`,`defaultAlpha`,`dynamic`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, FilterEntity entity) {
        statement.bindLong(1, entity.getId());
        // Each nullable string goes through bindNull when absent, so only non-null values ever
        // reach bindString. The column then holds SQL NULL, and the readers below turn it back
        // into Java null.
        if (entity.getMId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getMId());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getTitle());
        }
        if (entity.getIcon() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getIcon());
        }
        statement.bindLong(5, entity.getType());
        if (entity.getFile() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getFile());
        }
        statement.bindLong(7, entity.getFileSize());
        statement.bindLong(8, entity.getSubscribe());
        statement.bindLong(9, entity.getStatus());
        statement.bindLong(10, entity.getSort());
        if (entity.getMaterialMd5() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getMaterialMd5());
        }
        statement.bindLong(12, entity.getDownloadState());
        statement.bindLong(13, entity.getDefaultAlpha());
        // The boolean is stored as an integer, true as 1 and false as 0. The readers treat any
        // non-zero value as true.
        final int _tmp;
        _tmp = entity.getDynamic() ? 1 : 0;
        statement.bindLong(14, _tmp);
      }
    };
    this.__deletionAdapterOfFilterEntity = new EntityDeletionOrUpdateAdapter<FilterEntity>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by id alone. An entity whose id has no row deletes nothing and raises
        // no error.
        return "DELETE FROM `filter_entity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, FilterEntity entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfFilterEntity = new EntityDeletionOrUpdateAdapter<FilterEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that if the new values clash with a unique constraint on another row,
        // that other row is removed instead of the update failing.
        return "UPDATE OR REPLACE `filter_entity` SET `id` = ?,`mId` = ?,`title` = ?,`icon` = ?,`type` = ?,`file` = ?,`fileSize` = ?,`subscribe` = ?,`status` = ?,`sort` = ?,`materialMd5` = ?,`download_state` = ?,`defaultAlpha` = ?,`dynamic` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, FilterEntity entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getMId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getMId());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getTitle());
        }
        if (entity.getIcon() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getIcon());
        }
        statement.bindLong(5, entity.getType());
        if (entity.getFile() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getFile());
        }
        statement.bindLong(7, entity.getFileSize());
        statement.bindLong(8, entity.getSubscribe());
        statement.bindLong(9, entity.getStatus());
        statement.bindLong(10, entity.getSort());
        if (entity.getMaterialMd5() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getMaterialMd5());
        }
        statement.bindLong(12, entity.getDownloadState());
        statement.bindLong(13, entity.getDefaultAlpha());
        final int _tmp;
        _tmp = entity.getDynamic() ? 1 : 0;
        statement.bindLong(14, _tmp);
        // Placeholder 15 is the WHERE id, bound with the same value as placeholder 1. The row
        // keeps its id and is found by it, so an entity with an id that is not stored updates
        // nothing.
        statement.bindLong(15, entity.getId());
      }
    };
  }

  // The batch is all or nothing. If any insert throws before setTransactionSuccessful,
  // endTransaction in the finally block rolls back every row of this call.
  @Override
  public void insert(List<FilterEntity> filters) {
    // This is a blocking call, and the check rejects it when it runs inside a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFilterEntity.insert(filters);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the id-only delete once per entity inside one transaction, so a failure part way leaves
  // the table unchanged.
  @Override
  public void delete(List<FilterEntity> filters) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfFilterEntity.handleMultiple(filters);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Updates one entity by its id inside its own transaction, committed only if handle returns
  // normally.
  @Override
  public void update(FilterEntity filterEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfFilterEntity.handle(filterEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the update statement once per list element inside a single transaction, so either every
  // element is applied or none is.
  @Override
  public void update(List<FilterEntity> filterEntities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfFilterEntity.handleMultiple(filterEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The query is not run here. It runs when the Flow is collected and again each time
  // filter_entity is invalidated, and each run emits a fresh list. The false argument means the
  // query is not wrapped in a transaction.
  @Override
  public Flow<List<FilterEntity>> loadAll() {
    final String _sql = "select * from filter_entity";
    // The Callable captures this pooled statement and reuses it on every rerun, so it cannot be
    // released after the first query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"filter_entity"}, new Callable<List<FilterEntity>>() {
      @Override
      public List<FilterEntity> call() {
        // A new cursor is opened on each rerun and closed in the finally block even when mapping
        // throws.
        final Cursor _cursor = __db.query(_statement, null);
        try {
          // Column positions are resolved by name once per run, so the order of columns returned
          // by select * does not matter. A missing column throws instead of reading the wrong
          // field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMId = CursorUtil.getColumnIndexOrThrow(_cursor, "mId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
          final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
          final int _cursorIndexOfSubscribe = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribe");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
          final int _cursorIndexOfMaterialMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "materialMd5");
          final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "download_state");
          final int _cursorIndexOfDefaultAlpha = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultAlpha");
          final int _cursorIndexOfDynamic = CursorUtil.getColumnIndexOrThrow(_cursor, "dynamic");
          // The list is sized to the row count up front, and an empty table yields an empty list
          // rather than null.
          final List<FilterEntity> _result = new ArrayList<FilterEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FilterEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpMId;
            // Each string column is tested with isNull first so that SQL NULL becomes Java null.
            // Numeric columns are read directly.
            if (_cursor.isNull(_cursorIndexOfMId)) {
              _tmpMId = null;
            } else {
              _tmpMId = _cursor.getString(_cursorIndexOfMId);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpIcon;
            if (_cursor.isNull(_cursorIndexOfIcon)) {
              _tmpIcon = null;
            } else {
              _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            }
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final String _tmpFile;
            if (_cursor.isNull(_cursorIndexOfFile)) {
              _tmpFile = null;
            } else {
              _tmpFile = _cursor.getString(_cursorIndexOfFile);
            }
            final int _tmpFileSize;
            _tmpFileSize = _cursor.getInt(_cursorIndexOfFileSize);
            final int _tmpSubscribe;
            _tmpSubscribe = _cursor.getInt(_cursorIndexOfSubscribe);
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
            // The constructor takes only twelve fields, so defaultAlpha and dynamic are filled
            // through setters afterward. A new column added to the constructor must be read before
            // this call.
            _item = new FilterEntity(_tmpId,_tmpMId,_tmpTitle,_tmpIcon,_tmpType,_tmpFile,_tmpFileSize,_tmpSubscribe,_tmpStatus,_tmpSort,_tmpMaterialMd5,_tmpDownloadState);
            _item.setDefaultAlpha(_cursor.getInt(_cursorIndexOfDefaultAlpha));
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDynamic);
            // Any non-zero stored value becomes true. For example, 1 gives true and 0 gives false.
            _item.setDynamic(_tmp != 0);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Hands the pooled query back once the callable is garbage-collected.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Runs once, returning the first row the cursor yields or null. If several rows share an mId,
  // only one is returned and the rest are ignored.
  @Override
  public FilterEntity loadByMId(String mId) {
    final String _sql = "select * from filter_entity where mId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null mId binds NULL. In SQL, mId = NULL is never true, so the method then returns null
    // even for rows whose mId is NULL.
    if (mId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mId);
    }
    // The check comes after binding but before the query, so a call rejected here never touches
    // the cursor.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMId = CursorUtil.getColumnIndexOrThrow(_cursor, "mId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfSubscribe = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribe");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfMaterialMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "materialMd5");
      final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "download_state");
      final int _cursorIndexOfDefaultAlpha = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultAlpha");
      final int _cursorIndexOfDynamic = CursorUtil.getColumnIndexOrThrow(_cursor, "dynamic");
      final FilterEntity _result;
      // moveToFirst is false on an empty result, which is the only path that produces a null
      // return.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpMId;
        if (_cursor.isNull(_cursorIndexOfMId)) {
          _tmpMId = null;
        } else {
          _tmpMId = _cursor.getString(_cursorIndexOfMId);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpIcon;
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _tmpIcon = null;
        } else {
          _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        }
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpFile;
        if (_cursor.isNull(_cursorIndexOfFile)) {
          _tmpFile = null;
        } else {
          _tmpFile = _cursor.getString(_cursorIndexOfFile);
        }
        final int _tmpFileSize;
        _tmpFileSize = _cursor.getInt(_cursorIndexOfFileSize);
        final int _tmpSubscribe;
        _tmpSubscribe = _cursor.getInt(_cursorIndexOfSubscribe);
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
        _result = new FilterEntity(_tmpId,_tmpMId,_tmpTitle,_tmpIcon,_tmpType,_tmpFile,_tmpFileSize,_tmpSubscribe,_tmpStatus,_tmpSort,_tmpMaterialMd5,_tmpDownloadState);
        _result.setDefaultAlpha(_cursor.getInt(_cursorIndexOfDefaultAlpha));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDynamic);
        _result.setDynamic(_tmp != 0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Unlike the Flow queries, this statement is used once, so it goes back to the pool right
      // away together with the cursor.
      _cursor.close();
      _statement.release();
    }
  }

  // Builds one placeholder per requested id. For example, three ids give "select * from
  // filter_entity where mId in (?,?,?)", bound at indices 1, 2 and 3.
  @Override
  public Flow<List<FilterEntity>> loadByMIds(List<String> mIds) {
    final StringBuilder _stringBuilder = new StringBuilder("select * from filter_entity where mId in (");
    // The size is read once and fixes both the placeholder count and the argument count, so it
    // must match the number of elements bound below.
    final int _inputSize = mIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    int _argIndex = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize + 0);
    // Binding happens once, when the Flow is built. Changing the mIds list afterward does not
    // change what later reruns query. A null element binds NULL, which matches no row, and a
    // duplicate id still returns each matching row once.
    for (String _item : mIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // As with loadAll, the bound statement is kept for every rerun triggered by a change to
    // filter_entity and is released only in finalize.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"filter_entity"}, new Callable<List<FilterEntity>>() {
      @Override
      public List<FilterEntity> call() {
        final Cursor _cursor = __db.query(_statement, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMId = CursorUtil.getColumnIndexOrThrow(_cursor, "mId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
          final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
          final int _cursorIndexOfSubscribe = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribe");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
          final int _cursorIndexOfMaterialMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "materialMd5");
          final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "download_state");
          final int _cursorIndexOfDefaultAlpha = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultAlpha");
          final int _cursorIndexOfDynamic = CursorUtil.getColumnIndexOrThrow(_cursor, "dynamic");
          // Rows come back in whatever order SQLite yields them, not in the order of mIds, because
          // the query has no ORDER BY.
          final List<FilterEntity> _result = new ArrayList<FilterEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FilterEntity _item_1;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpMId;
            if (_cursor.isNull(_cursorIndexOfMId)) {
              _tmpMId = null;
            } else {
              _tmpMId = _cursor.getString(_cursorIndexOfMId);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpIcon;
            if (_cursor.isNull(_cursorIndexOfIcon)) {
              _tmpIcon = null;
            } else {
              _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            }
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final String _tmpFile;
            if (_cursor.isNull(_cursorIndexOfFile)) {
              _tmpFile = null;
            } else {
              _tmpFile = _cursor.getString(_cursorIndexOfFile);
            }
            final int _tmpFileSize;
            _tmpFileSize = _cursor.getInt(_cursorIndexOfFileSize);
            final int _tmpSubscribe;
            _tmpSubscribe = _cursor.getInt(_cursorIndexOfSubscribe);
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
            // This mirrors the loadAll mapping. The two setters must follow the twelve-argument
            // constructor for defaultAlpha and dynamic to be filled.
            _item_1 = new FilterEntity(_tmpId,_tmpMId,_tmpTitle,_tmpIcon,_tmpType,_tmpFile,_tmpFileSize,_tmpSubscribe,_tmpStatus,_tmpSort,_tmpMaterialMd5,_tmpDownloadState);
            _item_1.setDefaultAlpha(_cursor.getInt(_cursorIndexOfDefaultAlpha));
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDynamic);
            _item_1.setDynamic(_tmp != 0);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Hands the pooled query back once the callable is garbage-collected.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // The empty list means none of the entity's columns need a type converter, since each one is
  // stored directly as an integer or text value.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
