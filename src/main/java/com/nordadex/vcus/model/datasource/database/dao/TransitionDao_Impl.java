/*
 * Implements the transition DAO over the RoomDatabase passed to the constructor, storing
 * TransitionEntity rows in transition_entity. The constructor builds an insert, a delete and an
 * update adapter that the write methods run inside one transaction per call, so a list is applied
 * completely or not at all. The tags list travels through a MultiDataConvert field: it is turned
 * into a string when bound and parsed back when rows are read. Two reads return Flows that
 * CoroutinesRoom re-runs when the table changes. loadByMId runs a single blocking query on the
 * calling thread and returns one entity or null.
 */
package com.nordadex.vcus.model.datasource.database.dao;


import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.nordadex.vcus.model.datasource.database.entity.TransitionEntity;
import com.nordadex.vcus.model.util.MultiDataConvert;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

import androidx.room.util.StringUtil;

import androidx.room.util.CursorUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TransitionDao_Impl implements TransitionDao {
  // Shared by all adapters and queries, so adapter statements run inside the transaction that the
  // calling write method opens.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TransitionEntity> __insertionAdapterOfTransitionEntity;

  // Converts the List<String> tags to the string stored in the tags column and back; the same
  // instance serves both the bind methods and the row mappers.
  private final MultiDataConvert __multiDataConvert = new MultiDataConvert();

  private final EntityDeletionOrUpdateAdapter<TransitionEntity> __deletionAdapterOfTransitionEntity;

  private final EntityDeletionOrUpdateAdapter<TransitionEntity> __updateAdapterOfTransitionEntity;

  public TransitionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTransitionEntity = new EntityInsertionAdapter<TransitionEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif maps an id of 0 to NULL so that, for a rowid key, SQLite assigns a new value (id
        // 0 → new key, id 12 → 12). OR REPLACE overwrites an existing row with the same id or
        // another unique value instead of failing.
        return "INSERT OR REPLACE INTO `transition_entity` (`id`,`mId`,`file`,`fileSize`,`icon`,`status`,`subscribe`,`apply`,`tags`,`materialMd5`,`download_state`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TransitionEntity value) {
        // Bind indexes follow the column list: 1 id, 2 mId, 3 file, 4 fileSize, 5 icon, 6 status,
        // 7 subscribe, 8 apply, 9 tags, 10 materialMd5, 11 download_state. Nullable Strings are
        // checked first because bindString does not take null.
        stmt.bindLong(1, value.getId());
        if (value.getMId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMId());
        }
        if (value.getFile() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFile());
        }
        stmt.bindLong(4, value.getFileSize());
        if (value.getIcon() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getIcon());
        }
        stmt.bindLong(6, value.getStatus());
        stmt.bindLong(7, value.getSubscribe());
        stmt.bindLong(8, value.getApply());
        // Tags are converted before binding; if the converter returns null, the column gets SQL
        // NULL rather than a string.
        final String _tmp = __multiDataConvert.arrayString2json(value.getTags());
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp);
        }
        if (value.getMaterialMd5() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getMaterialMd5());
        }
        // The entity's downloadState property is written to the download_state column; the read
        // mappers look it up under that same column name.
        stmt.bindLong(11, value.getDownloadState());
      }
    };
    this.__deletionAdapterOfTransitionEntity = new EntityDeletionOrUpdateAdapter<TransitionEntity>(__db) {
      @Override
      public String createQuery() {
        // Matches on id only, so any other field of the passed entity may differ from the stored
        // row; an unknown id removes nothing.
        return "DELETE FROM `transition_entity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TransitionEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfTransitionEntity = new EntityDeletionOrUpdateAdapter<TransitionEntity>(__db) {
      @Override
      public String createQuery() {
        // All eleven columns are overwritten from the entity. OR REPLACE lets a unique-constraint
        // clash with another row delete that row instead of aborting the update.
        return "UPDATE OR REPLACE `transition_entity` SET `id` = ?,`mId` = ?,`file` = ?,`fileSize` = ?,`icon` = ?,`status` = ?,`subscribe` = ?,`apply` = ?,`tags` = ?,`materialMd5` = ?,`download_state` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TransitionEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getMId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMId());
        }
        if (value.getFile() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFile());
        }
        stmt.bindLong(4, value.getFileSize());
        if (value.getIcon() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getIcon());
        }
        stmt.bindLong(6, value.getStatus());
        stmt.bindLong(7, value.getSubscribe());
        stmt.bindLong(8, value.getApply());
        // The same conversion as the insert adapter, so updated tags are stored in the same string
        // form as inserted ones.
        final String _tmp = __multiDataConvert.arrayString2json(value.getTags());
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp);
        }
        if (value.getMaterialMd5() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getMaterialMd5());
        }
        stmt.bindLong(11, value.getDownloadState());
        // The WHERE key reads the same id as parameter 1, so the row keeps its key.
        stmt.bindLong(12, value.getId());
      }
    };
  }

  @Override
  public void insert(final List<TransitionEntity> entities) {
    // Room's check that this blocking call is not made inside a suspending transaction; it runs
    // before the transaction opens.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTransitionEntity.insert(entities);
      // Marked successful only after every entity was inserted; an exception skips this line and
      // endTransaction rolls back the whole batch.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<TransitionEntity> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the id-keyed delete once per entity in the list; the total of removed rows is not
      // returned to the caller.
      __deletionAdapterOfTransitionEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Single-entity variant of update. It uses the same adapter and transaction pattern as the list
  // form.
  @Override
  public void update(final TransitionEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns how many rows changed; the value is dropped, so an id with no row completes
      // silently.
      __updateAdapterOfTransitionEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<TransitionEntity> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The update runs once per entity; a failure on any entity rolls back all of the others,
      // because the commit flag is never set.
      __updateAdapterOfTransitionEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flow<List<TransitionEntity>> loadAll() {
    final String _sql = "select * from transition_entity";
    // Zero-argument query taken from Room's pool; it stays acquired for the flow's lifetime and is
    // released in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The non-transactional query is re-run whenever transition_entity is invalidated, and each
    // run emits a freshly built list.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"transition_entity"}, new Callable<List<TransitionEntity>>() {
      @Override
      public List<TransitionEntity> call() {
        final Cursor _cursor = __db.query(_statement, null);
        try {
          // Name-based lookups make the mapping independent of the column order of "select *"; a
          // renamed or missing column throws here, before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMId = CursorUtil.getColumnIndexOrThrow(_cursor, "mId");
          final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
          final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfSubscribe = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribe");
          final int _cursorIndexOfApply = CursorUtil.getColumnIndexOrThrow(_cursor, "apply");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfMaterialMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "materialMd5");
          final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "download_state");
          // Sized from the cursor count; no rows gives an empty list.
          final List<TransitionEntity> _result = new ArrayList<TransitionEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TransitionEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpMId;
            if (_cursor.isNull(_cursorIndexOfMId)) {
              _tmpMId = null;
            } else {
              _tmpMId = _cursor.getString(_cursorIndexOfMId);
            }
            final String _tmpFile;
            if (_cursor.isNull(_cursorIndexOfFile)) {
              _tmpFile = null;
            } else {
              _tmpFile = _cursor.getString(_cursorIndexOfFile);
            }
            final int _tmpFileSize;
            _tmpFileSize = _cursor.getInt(_cursorIndexOfFileSize);
            final String _tmpIcon;
            if (_cursor.isNull(_cursorIndexOfIcon)) {
              _tmpIcon = null;
            } else {
              _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            }
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final int _tmpSubscribe;
            _tmpSubscribe = _cursor.getInt(_cursorIndexOfSubscribe);
            final int _tmpApply;
            _tmpApply = _cursor.getInt(_cursorIndexOfApply);
            // The raw tags string may be NULL in the database; it is handed to the converter as
            // null in that case, and the converter decides what list the entity receives.
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfTags)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfTags);
            }
            final List<String> _tmpTags;
            _tmpTags = __multiDataConvert.json2arrayString(_tmp);
            final String _tmpMaterialMd5;
            if (_cursor.isNull(_cursorIndexOfMaterialMd5)) {
              _tmpMaterialMd5 = null;
            } else {
              _tmpMaterialMd5 = _cursor.getString(_cursorIndexOfMaterialMd5);
            }
            final int _tmpDownloadState;
            _tmpDownloadState = _cursor.getInt(_cursorIndexOfDownloadState);
            // Constructor arguments follow the same order as the insert column list, with the
            // parsed tags list in place of the stored string.
            _item = new TransitionEntity(_tmpId,_tmpMId,_tmpFile,_tmpFileSize,_tmpIcon,_tmpStatus,_tmpSubscribe,_tmpApply,_tmpTags,_tmpMaterialMd5,_tmpDownloadState);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed; the statement stays bound so that later emissions can reuse
          // it.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Releases the pooled statement only when the Callable is garbage-collected after the flow
        // stops using it.
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<TransitionEntity>> loadByMIds(final List<String> mId) {
    // Placeholders are built to match the list size: for three ids, "…where mId in (?,?,?)" with
    // three arguments. An empty list produces "in ()" with no arguments.
    final StringBuilder _stringBuilder = new StringBuilder("select * from transition_entity where mId in (");
    final int _inputSize = mId.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Bound once, when the Flow is created, in list order starting at index 1; each re-run reuses
    // these same values.
    for (String _item : mId) {
      if (_item == null) {
        // A null entry is bound as NULL; SQL equality with NULL is never true, so that entry
        // matches no row.
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Watches transition_entity, so any write to the table triggers a new query and a new list,
    // even one that does not touch the requested ids.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"transition_entity"}, new Callable<List<TransitionEntity>>() {
      @Override
      public List<TransitionEntity> call() {
        final Cursor _cursor = __db.query(_statement, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMId = CursorUtil.getColumnIndexOrThrow(_cursor, "mId");
          final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
          final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfSubscribe = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribe");
          final int _cursorIndexOfApply = CursorUtil.getColumnIndexOrThrow(_cursor, "apply");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfMaterialMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "materialMd5");
          final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "download_state");
          final List<TransitionEntity> _result = new ArrayList<TransitionEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TransitionEntity _item_1;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpMId;
            if (_cursor.isNull(_cursorIndexOfMId)) {
              _tmpMId = null;
            } else {
              _tmpMId = _cursor.getString(_cursorIndexOfMId);
            }
            final String _tmpFile;
            if (_cursor.isNull(_cursorIndexOfFile)) {
              _tmpFile = null;
            } else {
              _tmpFile = _cursor.getString(_cursorIndexOfFile);
            }
            final int _tmpFileSize;
            _tmpFileSize = _cursor.getInt(_cursorIndexOfFileSize);
            final String _tmpIcon;
            if (_cursor.isNull(_cursorIndexOfIcon)) {
              _tmpIcon = null;
            } else {
              _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            }
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final int _tmpSubscribe;
            _tmpSubscribe = _cursor.getInt(_cursorIndexOfSubscribe);
            final int _tmpApply;
            _tmpApply = _cursor.getInt(_cursorIndexOfApply);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfTags)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfTags);
            }
            final List<String> _tmpTags;
            // Parsed in the same way as in loadAll; both mappers must stay in step with the
            // adapters' conversion for tags to round-trip.
            _tmpTags = __multiDataConvert.json2arrayString(_tmp);
            final String _tmpMaterialMd5;
            if (_cursor.isNull(_cursorIndexOfMaterialMd5)) {
              _tmpMaterialMd5 = null;
            } else {
              _tmpMaterialMd5 = _cursor.getString(_cursorIndexOfMaterialMd5);
            }
            final int _tmpDownloadState;
            _tmpDownloadState = _cursor.getInt(_cursorIndexOfDownloadState);
            _item_1 = new TransitionEntity(_tmpId,_tmpMId,_tmpFile,_tmpFileSize,_tmpIcon,_tmpStatus,_tmpSubscribe,_tmpApply,_tmpTags,_tmpMaterialMd5,_tmpDownloadState);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Same pooling rule as loadAll: the statement outlives individual runs and is returned only
      // when the Callable is collected.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public TransitionEntity loadByMId(final String mId) {
    final String _sql = "select * from transition_entity where mId = ?";
    // One-argument statement; unlike the flows, it is released in the finally block right after
    // this single run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null mId is bound as NULL; "mId = NULL" is never true, so the result is null even when
    // rows with a NULL mId exist.
    if (mId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMId = CursorUtil.getColumnIndexOrThrow(_cursor, "mId");
      final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfSubscribe = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribe");
      final int _cursorIndexOfApply = CursorUtil.getColumnIndexOrThrow(_cursor, "apply");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfMaterialMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "materialMd5");
      final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "download_state");
      final TransitionEntity _result;
      // Only the first row is mapped; further rows with the same mId are ignored, and no row at
      // all gives a null result.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpMId;
        if (_cursor.isNull(_cursorIndexOfMId)) {
          _tmpMId = null;
        } else {
          _tmpMId = _cursor.getString(_cursorIndexOfMId);
        }
        final String _tmpFile;
        if (_cursor.isNull(_cursorIndexOfFile)) {
          _tmpFile = null;
        } else {
          _tmpFile = _cursor.getString(_cursorIndexOfFile);
        }
        final int _tmpFileSize;
        _tmpFileSize = _cursor.getInt(_cursorIndexOfFileSize);
        final String _tmpIcon;
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _tmpIcon = null;
        } else {
          _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        }
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final int _tmpSubscribe;
        _tmpSubscribe = _cursor.getInt(_cursorIndexOfSubscribe);
        final int _tmpApply;
        _tmpApply = _cursor.getInt(_cursorIndexOfApply);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfTags)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfTags);
        }
        final List<String> _tmpTags;
        // Applies the same tags conversion as the list queries, so a single entity reads back
        // exactly as in loadAll.
        _tmpTags = __multiDataConvert.json2arrayString(_tmp);
        final String _tmpMaterialMd5;
        if (_cursor.isNull(_cursorIndexOfMaterialMd5)) {
          _tmpMaterialMd5 = null;
        } else {
          _tmpMaterialMd5 = _cursor.getString(_cursorIndexOfMaterialMd5);
        }
        final int _tmpDownloadState;
        _tmpDownloadState = _cursor.getInt(_cursorIndexOfDownloadState);
        _result = new TransitionEntity(_tmpId,_tmpMId,_tmpFile,_tmpFileSize,_tmpIcon,_tmpStatus,_tmpSubscribe,_tmpApply,_tmpTags,_tmpMaterialMd5,_tmpDownloadState);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Released after the cursor closes, whether mapping returned normally or threw, so the pool
      // gets the statement back on every path.
      _statement.release();
    }
  }

  // Reports no converters that must be supplied from outside; the MultiDataConvert used for tags
  // is created directly in the field above.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
