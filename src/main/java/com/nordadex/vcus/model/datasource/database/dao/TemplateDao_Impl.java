/*
 * Maps TemplateEntity objects to rows of template_entity and back, using the Room library on
 * SQLite. The constructor builds three statement adapters: insert-or-replace, delete by id and
 * update by id. Each adapter binds entity fields to positional parameters in its SQL's column
 * order, and the list methods run one adapter over a whole list inside a single transaction.
 * loadAll and loadByMIds return Flows that re-query after template_entity changes, while loadByMId
 * returns one entity on the calling thread. The tags list passes through __multiDataConvert in
 * both directions because it is stored in one column as a string.
 */
package com.nordadex.vcus.model.datasource.database.dao;


import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.util.StringUtil;

import com.nordadex.vcus.model.datasource.database.entity.TemplateEntity;
import com.nordadex.vcus.model.util.MultiDataConvert;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

import androidx.room.util.CursorUtil;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TemplateDao_Impl implements TemplateDao {
  // Database that owns every statement, query and transaction below; the constructor builds the
  // adapters against it.
  private final RoomDatabase __db;

  // Binds 17 parameters per entity and is reused for each element of a list passed to insert.
  private final EntityInsertionAdapter<TemplateEntity> __insertionAdapterOfTemplateEntity;

  private final EntityDeletionOrUpdateAdapter<TemplateEntity> __deletionAdapterOfTemplateEntity;

  // Binds 18 parameters: the 17 column values, then the id again for the WHERE clause.
  private final EntityDeletionOrUpdateAdapter<TemplateEntity> __updateAdapterOfTemplateEntity;

  // One converter instance shared by the bind methods and all three readers, so tags are written
  // with arrayString2json and read back with json2arrayString on the same object.
  private final MultiDataConvert __multiDataConvert = new MultiDataConvert();

  public TemplateDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTemplateEntity = new EntityInsertionAdapter<TemplateEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a bound id of 0 into NULL, so an entity with id 0 is written without
        // a key value of its own, while an id of, say, 7 is written as 7. OR REPLACE means a row
        // that clashes on a unique or primary key is removed and this one takes its place instead
        // of the insert failing.
        return "INSERT OR REPLACE INTO `template_entity` (`id`,`mId`,`name`,`tags`,`color`,`icon`,`iconPreview`,`videoPreview`,`file`,`updateEndTime`,`recommend`,`proportion`,`subscribe`,`materialMd5`,`segmentNumber`,`duration`,`isAvailable`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TemplateEntity value) {
        // Parameter numbers must follow the column list in createQuery one for one; adding a
        // column means changing the SQL, this method and the update adapter together.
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
        // The tags list is stored as a single string; when the converter returns null the column
        // is written as NULL.
        final String _tmp = __multiDataConvert.arrayString2json(value.getTags());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        if (value.getColor() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getColor());
        }
        if (value.getIcon() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getIcon());
        }
        if (value.getIconPreview() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getIconPreview());
        }
        if (value.getVideoPreview() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getVideoPreview());
        }
        if (value.getFile() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFile());
        }
        // Numeric fields go through bindLong with no null branch, unlike the string fields above.
        stmt.bindLong(10, value.getUpdateEndTime());
        stmt.bindLong(11, value.getRecommend());
        stmt.bindLong(12, value.getProportion());
        stmt.bindLong(13, value.getSubscribe());
        if (value.getMaterialMd5() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getMaterialMd5());
        }
        stmt.bindLong(15, value.getSegmentNumber());
        stmt.bindLong(16, value.getDuration());
        // getAvailable is written to the column named isAvailable; the readers map it back from
        // that same name.
        stmt.bindLong(17, value.getAvailable());
      }
    };
    this.__deletionAdapterOfTemplateEntity = new EntityDeletionOrUpdateAdapter<TemplateEntity>(__db) {
      @Override
      public String createQuery() {
        // Only the id selects the row to delete. Two entities with the same id target the same
        // row, and the second delete simply affects nothing.
        return "DELETE FROM `template_entity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TemplateEntity value) {
        // Every other field of the entity is ignored here.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfTemplateEntity = new EntityDeletionOrUpdateAdapter<TemplateEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE applies when the new values clash with a unique constraint held by another
        // row: that other row is deleted so this update can proceed.
        return "UPDATE OR REPLACE `template_entity` SET `id` = ?,`mId` = ?,`name` = ?,`tags` = ?,`color` = ?,`icon` = ?,`iconPreview` = ?,`videoPreview` = ?,`file` = ?,`updateEndTime` = ?,`recommend` = ?,`proportion` = ?,`subscribe` = ?,`materialMd5` = ?,`segmentNumber` = ?,`duration` = ?,`isAvailable` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TemplateEntity value) {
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
        final String _tmp = __multiDataConvert.arrayString2json(value.getTags());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        if (value.getColor() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getColor());
        }
        if (value.getIcon() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getIcon());
        }
        if (value.getIconPreview() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getIconPreview());
        }
        if (value.getVideoPreview() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getVideoPreview());
        }
        if (value.getFile() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFile());
        }
        stmt.bindLong(10, value.getUpdateEndTime());
        stmt.bindLong(11, value.getRecommend());
        stmt.bindLong(12, value.getProportion());
        stmt.bindLong(13, value.getSubscribe());
        if (value.getMaterialMd5() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getMaterialMd5());
        }
        stmt.bindLong(15, value.getSegmentNumber());
        stmt.bindLong(16, value.getDuration());
        stmt.bindLong(17, value.getAvailable());
        // Position 18 is the WHERE id and repeats position 1, so the row is found by the entity's
        // own id and its id is set to the same value. An entity whose id matches no row updates
        // nothing and raises no error.
        stmt.bindLong(18, value.getId());
      }
    };
  }

  @Override
  public void insert(final List<TemplateEntity> list) {
    // Room throws here if the thread is inside a suspending Room transaction, because this
    // blocking method opens a transaction of its own.
    __db.assertNotSuspendingTransaction();
    // The whole list is written in one transaction. If any row throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back every row from this call.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTemplateEntity.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<TemplateEntity> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple binds and runs the update once per element; the number of rows it changed
      // is not passed back to the caller.
      __updateAdapterOfTemplateEntity.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<TemplateEntity> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same pattern as update: one DELETE per element, all rolled back together if one fails.
      __deletionAdapterOfTemplateEntity.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flow<List<TemplateEntity>> loadAll() {
    final String _sql = "select * from template_entity";
    // Acquired once per Flow and reused on every re-run, so it is not released after a query but
    // only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // createFlow emits the query result and runs call again whenever Room sees template_entity
    // invalidated by a write; false means the query is not wrapped in a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"template_entity"}, new Callable<List<TemplateEntity>>() {
      @Override
      public List<TemplateEntity> call() throws Exception {
        final Cursor _cursor = __db.query(_statement, null);
        try {
          // Columns are looked up by name because the query uses select *; a missing column throws
          // instead of reading a wrong index.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMId = CursorUtil.getColumnIndexOrThrow(_cursor, "mId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfIconPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "iconPreview");
          final int _cursorIndexOfVideoPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "videoPreview");
          final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
          final int _cursorIndexOfUpdateEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateEndTime");
          final int _cursorIndexOfRecommend = CursorUtil.getColumnIndexOrThrow(_cursor, "recommend");
          final int _cursorIndexOfProportion = CursorUtil.getColumnIndexOrThrow(_cursor, "proportion");
          final int _cursorIndexOfSubscribe = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribe");
          final int _cursorIndexOfMaterialMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "materialMd5");
          final int _cursorIndexOfSegmentNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "segmentNumber");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isAvailable");
          // Sized from the cursor's row count so the list does not grow while rows are added.
          final List<TemplateEntity> _result = new ArrayList<TemplateEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TemplateEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpMId;
            // String columns keep NULL as null instead of calling getString on a null cell.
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
            if (_cursor.isNull(_cursorIndexOfTags)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfTags);
            }
            final List<String> _tmpTags;
            // The stored string, or null, goes back through the converter, which decides what an
            // empty or null value becomes.
            _tmpTags = __multiDataConvert.json2arrayString(_tmp);
            final String _tmpColor;
            if (_cursor.isNull(_cursorIndexOfColor)) {
              _tmpColor = null;
            } else {
              _tmpColor = _cursor.getString(_cursorIndexOfColor);
            }
            final String _tmpIcon;
            if (_cursor.isNull(_cursorIndexOfIcon)) {
              _tmpIcon = null;
            } else {
              _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            }
            final String _tmpIconPreview;
            if (_cursor.isNull(_cursorIndexOfIconPreview)) {
              _tmpIconPreview = null;
            } else {
              _tmpIconPreview = _cursor.getString(_cursorIndexOfIconPreview);
            }
            final String _tmpVideoPreview;
            if (_cursor.isNull(_cursorIndexOfVideoPreview)) {
              _tmpVideoPreview = null;
            } else {
              _tmpVideoPreview = _cursor.getString(_cursorIndexOfVideoPreview);
            }
            final String _tmpFile;
            if (_cursor.isNull(_cursorIndexOfFile)) {
              _tmpFile = null;
            } else {
              _tmpFile = _cursor.getString(_cursorIndexOfFile);
            }
            final long _tmpUpdateEndTime;
            // Numeric columns are read directly with getLong or getInt, matching how the adapters
            // bind them.
            _tmpUpdateEndTime = _cursor.getLong(_cursorIndexOfUpdateEndTime);
            final int _tmpRecommend;
            _tmpRecommend = _cursor.getInt(_cursorIndexOfRecommend);
            final int _tmpProportion;
            _tmpProportion = _cursor.getInt(_cursorIndexOfProportion);
            final int _tmpSubscribe;
            _tmpSubscribe = _cursor.getInt(_cursorIndexOfSubscribe);
            final String _tmpMaterialMd5;
            if (_cursor.isNull(_cursorIndexOfMaterialMd5)) {
              _tmpMaterialMd5 = null;
            } else {
              _tmpMaterialMd5 = _cursor.getString(_cursorIndexOfMaterialMd5);
            }
            final int _tmpSegmentNumber;
            _tmpSegmentNumber = _cursor.getInt(_cursorIndexOfSegmentNumber);
            final int _tmpDuration;
            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
            final int _tmpAvailable;
            _tmpAvailable = _cursor.getInt(_cursorIndexOfAvailable);
            // Arguments follow the TemplateEntity constructor's parameter order, the same order as
            // the insert statement's columns.
            _item = new TemplateEntity(_tmpId,_tmpMId,_tmpName,_tmpTags,_tmpColor,_tmpIcon,_tmpIconPreview,_tmpVideoPreview,_tmpFile,_tmpUpdateEndTime,_tmpRecommend,_tmpProportion,_tmpSubscribe,_tmpMaterialMd5,_tmpSegmentNumber,_tmpDuration,_tmpAvailable);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after each run, even when mapping throws, while the statement
          // stays acquired for later runs.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled statement only when the Callable is garbage collected, because the
        // Flow may call it again at any time before that.
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<TemplateEntity>> loadByMIds(final List<String> mIds) {
    // The IN list is built per call because its length depends on mIds; a null list throws at
    // size().
    final StringBuilder _stringBuilder = new StringBuilder("select * from template_entity where mId in (");
    final int _inputSize = mIds.size();
    // Adds one placeholder per element. For mIds "a" and "b" the SQL becomes select * from
    // template_entity where mId in (?,?), with "a" bound at 1 and "b" at 2. An empty list gives in
    // (), which SQLite accepts and which matches no rows.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the list size because the query has no other parameters.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : mIds) {
      // A null element is bound as NULL, which never equals any mId in SQL, so it adds no rows.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The values are bound before the Flow is created, so later changes to the mIds list do not
    // reach re-runs of this query.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"template_entity"}, new Callable<List<TemplateEntity>>() {
      @Override
      public List<TemplateEntity> call() throws Exception {
        // Each re-run reads through the same bound statement and maps rows exactly as loadAll
        // does.
        final Cursor _cursor = __db.query(_statement, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMId = CursorUtil.getColumnIndexOrThrow(_cursor, "mId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfIconPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "iconPreview");
          final int _cursorIndexOfVideoPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "videoPreview");
          final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
          final int _cursorIndexOfUpdateEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateEndTime");
          final int _cursorIndexOfRecommend = CursorUtil.getColumnIndexOrThrow(_cursor, "recommend");
          final int _cursorIndexOfProportion = CursorUtil.getColumnIndexOrThrow(_cursor, "proportion");
          final int _cursorIndexOfSubscribe = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribe");
          final int _cursorIndexOfMaterialMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "materialMd5");
          final int _cursorIndexOfSegmentNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "segmentNumber");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isAvailable");
          final List<TemplateEntity> _result = new ArrayList<TemplateEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TemplateEntity _item_1;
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
            if (_cursor.isNull(_cursorIndexOfTags)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfTags);
            }
            final List<String> _tmpTags;
            _tmpTags = __multiDataConvert.json2arrayString(_tmp);
            final String _tmpColor;
            if (_cursor.isNull(_cursorIndexOfColor)) {
              _tmpColor = null;
            } else {
              _tmpColor = _cursor.getString(_cursorIndexOfColor);
            }
            final String _tmpIcon;
            if (_cursor.isNull(_cursorIndexOfIcon)) {
              _tmpIcon = null;
            } else {
              _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            }
            final String _tmpIconPreview;
            if (_cursor.isNull(_cursorIndexOfIconPreview)) {
              _tmpIconPreview = null;
            } else {
              _tmpIconPreview = _cursor.getString(_cursorIndexOfIconPreview);
            }
            final String _tmpVideoPreview;
            if (_cursor.isNull(_cursorIndexOfVideoPreview)) {
              _tmpVideoPreview = null;
            } else {
              _tmpVideoPreview = _cursor.getString(_cursorIndexOfVideoPreview);
            }
            final String _tmpFile;
            if (_cursor.isNull(_cursorIndexOfFile)) {
              _tmpFile = null;
            } else {
              _tmpFile = _cursor.getString(_cursorIndexOfFile);
            }
            final long _tmpUpdateEndTime;
            _tmpUpdateEndTime = _cursor.getLong(_cursorIndexOfUpdateEndTime);
            final int _tmpRecommend;
            _tmpRecommend = _cursor.getInt(_cursorIndexOfRecommend);
            final int _tmpProportion;
            _tmpProportion = _cursor.getInt(_cursorIndexOfProportion);
            final int _tmpSubscribe;
            _tmpSubscribe = _cursor.getInt(_cursorIndexOfSubscribe);
            final String _tmpMaterialMd5;
            if (_cursor.isNull(_cursorIndexOfMaterialMd5)) {
              _tmpMaterialMd5 = null;
            } else {
              _tmpMaterialMd5 = _cursor.getString(_cursorIndexOfMaterialMd5);
            }
            final int _tmpSegmentNumber;
            _tmpSegmentNumber = _cursor.getInt(_cursorIndexOfSegmentNumber);
            final int _tmpDuration;
            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
            final int _tmpAvailable;
            _tmpAvailable = _cursor.getInt(_cursorIndexOfAvailable);
            // Rows come in the order SQLite returns them; there is no ORDER BY, so the result does
            // not follow the order of mIds.
            _item_1 = new TemplateEntity(_tmpId,_tmpMId,_tmpName,_tmpTags,_tmpColor,_tmpIcon,_tmpIconPreview,_tmpVideoPreview,_tmpFile,_tmpUpdateEndTime,_tmpRecommend,_tmpProportion,_tmpSubscribe,_tmpMaterialMd5,_tmpSegmentNumber,_tmpDuration,_tmpAvailable);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // As in loadAll, the statement returns to the pool only when the Callable is collected.
        _statement.release();
      }
    });
  }

  @Override
  public TemplateEntity loadByMId(final String mId) {
    // One-shot lookup that runs on the calling thread and returns at most one entity.
    final String _sql = "select * from template_entity where mId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binding NULL makes the test mId = NULL, which is never true, so a null mId always yields
    // null.
    if (mId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mId);
    }
    // This is a blocking query, so the same suspending-transaction check as the write methods
    // applies.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMId = CursorUtil.getColumnIndexOrThrow(_cursor, "mId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfIconPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "iconPreview");
      final int _cursorIndexOfVideoPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "videoPreview");
      final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
      final int _cursorIndexOfUpdateEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateEndTime");
      final int _cursorIndexOfRecommend = CursorUtil.getColumnIndexOrThrow(_cursor, "recommend");
      final int _cursorIndexOfProportion = CursorUtil.getColumnIndexOrThrow(_cursor, "proportion");
      final int _cursorIndexOfSubscribe = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribe");
      final int _cursorIndexOfMaterialMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "materialMd5");
      final int _cursorIndexOfSegmentNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "segmentNumber");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isAvailable");
      final TemplateEntity _result;
      // Only the first row is mapped; if several rows share the mId, which one is returned depends
      // on SQLite's row order.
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
        if (_cursor.isNull(_cursorIndexOfTags)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfTags);
        }
        final List<String> _tmpTags;
        _tmpTags = __multiDataConvert.json2arrayString(_tmp);
        final String _tmpColor;
        if (_cursor.isNull(_cursorIndexOfColor)) {
          _tmpColor = null;
        } else {
          _tmpColor = _cursor.getString(_cursorIndexOfColor);
        }
        final String _tmpIcon;
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _tmpIcon = null;
        } else {
          _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        }
        final String _tmpIconPreview;
        if (_cursor.isNull(_cursorIndexOfIconPreview)) {
          _tmpIconPreview = null;
        } else {
          _tmpIconPreview = _cursor.getString(_cursorIndexOfIconPreview);
        }
        final String _tmpVideoPreview;
        if (_cursor.isNull(_cursorIndexOfVideoPreview)) {
          _tmpVideoPreview = null;
        } else {
          _tmpVideoPreview = _cursor.getString(_cursorIndexOfVideoPreview);
        }
        final String _tmpFile;
        if (_cursor.isNull(_cursorIndexOfFile)) {
          _tmpFile = null;
        } else {
          _tmpFile = _cursor.getString(_cursorIndexOfFile);
        }
        final long _tmpUpdateEndTime;
        _tmpUpdateEndTime = _cursor.getLong(_cursorIndexOfUpdateEndTime);
        final int _tmpRecommend;
        _tmpRecommend = _cursor.getInt(_cursorIndexOfRecommend);
        final int _tmpProportion;
        _tmpProportion = _cursor.getInt(_cursorIndexOfProportion);
        final int _tmpSubscribe;
        _tmpSubscribe = _cursor.getInt(_cursorIndexOfSubscribe);
        final String _tmpMaterialMd5;
        if (_cursor.isNull(_cursorIndexOfMaterialMd5)) {
          _tmpMaterialMd5 = null;
        } else {
          _tmpMaterialMd5 = _cursor.getString(_cursorIndexOfMaterialMd5);
        }
        final int _tmpSegmentNumber;
        _tmpSegmentNumber = _cursor.getInt(_cursorIndexOfSegmentNumber);
        final int _tmpDuration;
        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        final int _tmpAvailable;
        _tmpAvailable = _cursor.getInt(_cursorIndexOfAvailable);
        _result = new TemplateEntity(_tmpId,_tmpMId,_tmpName,_tmpTags,_tmpColor,_tmpIcon,_tmpIconPreview,_tmpVideoPreview,_tmpFile,_tmpUpdateEndTime,_tmpRecommend,_tmpProportion,_tmpSubscribe,_tmpMaterialMd5,_tmpSegmentNumber,_tmpDuration,_tmpAvailable);
      } else {
        // No matching row gives null, not an exception.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike the Flow readers, the statement is released at once because it serves this single
      // query only.
      _statement.release();
    }
  }

  // Reports no type converters for the database to supply; the converter used here is created as a
  // field of this DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
