/*
 * Implements TextAnimDao on top of a RoomDatabase for the text_anim_entity table. The constructor
 * builds three statement adapters once; they turn a TextAnimEntity into bound INSERT, DELETE or
 * UPDATE statements, and each write method wraps its adapter call in a transaction on the shared
 * database. Reads map each cursor row into a new TextAnimEntity, reading every string column only
 * after a NULL check. loadAll and loadByMIds return a Flow that Room re-runs whenever it sees
 * text_anim_entity change, while loadByMId queries once on the calling thread.
 */
package com.nordadex.vcus.model.datasource.database.dao;


import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.StringUtil;

import com.nordadex.vcus.model.datasource.database.entity.TextAnimEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

import androidx.room.util.CursorUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * The four final fields are set once in the constructor and shared by every call, so the adapters
 * and their SQL stay the same for the life of the instance.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TextAnimDao_Impl implements TextAnimDao {
  // Every adapter and query in this class runs against this database, including its transactions.
  private final RoomDatabase __db;

  // Writes whole entities through the INSERT OR REPLACE statement below, so an insert that
  // conflicts on a unique key replaces the existing row instead of failing.
  private final EntityInsertionAdapter<TextAnimEntity> __insertionAdapterOfTextAnimEntity;

  // Matches rows by id alone; no other field of the entity affects which row is deleted.
  private final EntityDeletionOrUpdateAdapter<TextAnimEntity> __deletionAdapterOfTextAnimEntity;

  // Rewrites every column of the row whose id matches the entity's id.
  private final EntityDeletionOrUpdateAdapter<TextAnimEntity> __updateAdapterOfTextAnimEntity;

  public TextAnimDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTextAnimEntity = new EntityInsertionAdapter<TextAnimEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id bound as 0 into NULL, so an entity with id 0 is written with a
        // NULL id rather than a literal 0; any other id, for example 7, is written as 7 and
        // replaces an existing row 7.
        return "INSERT OR REPLACE INTO `text_anim_entity` (`id`,`mId`,`categoryId`,`downloadType`,`name`,`desc`,`icon`,`available`,`status`,`file`,`materialMd5`,`redTag`,`sound`,`paidType`,`sort`,`download_state`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TextAnimEntity value) {
        // Placeholder indices 1 to 16 follow the column order in the INSERT text, so adding or
        // moving a column means changing both the SQL and every index below.
        stmt.bindLong(1, value.getId());
        // Nullable strings are bound with bindNull explicitly instead of passing null to
        // bindString.
        if (value.getMId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMId());
        }
        if (value.getCategoryId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCategoryId());
        }
        // Int fields are widened to long by bindLong; SQLite stores them as integers either way.
        stmt.bindLong(4, value.getDownloadType());
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        if (value.getDesc() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDesc());
        }
        if (value.getIcon() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getIcon());
        }
        stmt.bindLong(8, value.getAvailable());
        stmt.bindLong(9, value.getStatus());
        if (value.getFile() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getFile());
        }
        if (value.getMaterialMd5() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getMaterialMd5());
        }
        stmt.bindLong(12, value.getRedTag());
        stmt.bindLong(13, value.getSound());
        stmt.bindLong(14, value.getPaidType());
        stmt.bindLong(15, value.getSort());
        stmt.bindLong(16, value.getDownloadState());
      }
    };
    this.__deletionAdapterOfTextAnimEntity = new EntityDeletionOrUpdateAdapter<TextAnimEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `text_anim_entity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TextAnimEntity value) {
        // Only the id is bound, so an entity whose id has no row deletes nothing and raises no
        // error.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfTextAnimEntity = new EntityDeletionOrUpdateAdapter<TextAnimEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that if the new values collide with another row's unique key, that
        // other row is removed and the update goes through.
        return "UPDATE OR REPLACE `text_anim_entity` SET `id` = ?,`mId` = ?,`categoryId` = ?,`downloadType` = ?,`name` = ?,`desc` = ?,`icon` = ?,`available` = ?,`status` = ?,`file` = ?,`materialMd5` = ?,`redTag` = ?,`sound` = ?,`paidType` = ?,`sort` = ?,`download_state` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TextAnimEntity value) {
        // Index 1 sets id and index 17 filters on it; both take getId(), so this update never
        // moves a row to a new id.
        stmt.bindLong(1, value.getId());
        if (value.getMId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMId());
        }
        if (value.getCategoryId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCategoryId());
        }
        stmt.bindLong(4, value.getDownloadType());
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        if (value.getDesc() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDesc());
        }
        if (value.getIcon() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getIcon());
        }
        stmt.bindLong(8, value.getAvailable());
        stmt.bindLong(9, value.getStatus());
        if (value.getFile() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getFile());
        }
        if (value.getMaterialMd5() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getMaterialMd5());
        }
        stmt.bindLong(12, value.getRedTag());
        stmt.bindLong(13, value.getSound());
        stmt.bindLong(14, value.getPaidType());
        stmt.bindLong(15, value.getSort());
        stmt.bindLong(16, value.getDownloadState());
        // The 17th placeholder is the WHERE `id` = ? clause, bound after the sixteen SET values.
        stmt.bindLong(17, value.getId());
      }
    };
  }

  // Writes the whole list in one transaction, so if any row throws, none of them are kept; an
  // empty list opens and commits a transaction that writes nothing.
  @Override
  public void insert(List<TextAnimEntity> data) {
    // The check runs before the transaction is opened, so a call made inside a suspending
    // transaction fails without touching the database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTextAnimEntity.insert(data);
      // Reached only if every insert succeeded; endTransaction in the finally block then commits,
      // and on an exception it rolls back because this flag was never set.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // handleMultiple runs the DELETE once for each entity inside one transaction; the count of
  // deleted rows is dropped because the method returns nothing.
  @Override
  public void delete(List<TextAnimEntity> data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfTextAnimEntity.handleMultiple(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Updates one entity by id inside its own transaction; a missing id updates no row and is not
  // reported.
  @Override
  public void update(TextAnimEntity data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfTextAnimEntity.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the UPDATE once for each entity inside one transaction, so a failure partway through
  // rolls back the earlier updates as well.
  @Override
  public void update(List<TextAnimEntity> data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfTextAnimEntity.handleMultiple(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns a Flow of every row, which emits the full list again each time Room reports a write to
  // text_anim_entity.
  @Override
  public Flow<List<TextAnimEntity>> loadAll() {
    final String _sql = "select * from text_anim_entity";
    // The statement is acquired once here and reused by every re-run of call(), so it must stay
    // unreleased until the Flow's Callable is discarded.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means the query is not wrapped in a transaction; the table array tells Room which
    // table's changes should trigger a new query.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"text_anim_entity"}, new Callable<List<TextAnimEntity>>() {
      @Override
      public List<TextAnimEntity> call() throws Exception {
        // A null cancellation signal means the query cannot be cancelled while it runs.
        final Cursor _cursor = __db.query(_statement, null);
        try {
          // Column positions are looked up by name on each run and throw if a column is missing,
          // so the mapping below does not depend on the SELECT * column order.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMId = CursorUtil.getColumnIndexOrThrow(_cursor, "mId");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfDownloadType = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadType");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "available");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
          final int _cursorIndexOfMaterialMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "materialMd5");
          final int _cursorIndexOfRedTag = CursorUtil.getColumnIndexOrThrow(_cursor, "redTag");
          final int _cursorIndexOfSound = CursorUtil.getColumnIndexOrThrow(_cursor, "sound");
          final int _cursorIndexOfPaidType = CursorUtil.getColumnIndexOrThrow(_cursor, "paidType");
          final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
          final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "download_state");
          // The cursor's row count sizes the list up front, so adding rows never has to grow it.
          final List<TextAnimEntity> _result = new ArrayList<TextAnimEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TextAnimEntity _item;
            final long _tmpId;
            // Only id is read as a long; the other numeric columns are read with getInt and the
            // string columns after an isNull check.
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpMId;
            if (_cursor.isNull(_cursorIndexOfMId)) {
              _tmpMId = null;
            } else {
              _tmpMId = _cursor.getString(_cursorIndexOfMId);
            }
            final String _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            }
            final int _tmpDownloadType;
            _tmpDownloadType = _cursor.getInt(_cursorIndexOfDownloadType);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpDesc;
            if (_cursor.isNull(_cursorIndexOfDesc)) {
              _tmpDesc = null;
            } else {
              _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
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
            final int _tmpSound;
            _tmpSound = _cursor.getInt(_cursorIndexOfSound);
            final int _tmpPaidType;
            _tmpPaidType = _cursor.getInt(_cursorIndexOfPaidType);
            final int _tmpSort;
            _tmpSort = _cursor.getInt(_cursorIndexOfSort);
            final int _tmpDownloadState;
            _tmpDownloadState = _cursor.getInt(_cursorIndexOfDownloadState);
            // Constructor arguments follow the entity's own parameter order, which differs from
            // nothing here but must be kept in step if TextAnimEntity changes.
            _item = new TextAnimEntity(_tmpId,_tmpMId,_tmpCategoryId,_tmpDownloadType,_tmpName,_tmpDesc,_tmpIcon,_tmpAvailable,_tmpStatus,_tmpFile,_tmpMaterialMd5,_tmpRedTag,_tmpSound,_tmpPaidType,_tmpSort,_tmpDownloadState);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after each run, but the statement is kept for the next emission.
          _cursor.close();
        }
      }

      // The statement goes back to Room's pool only when this Callable is finalized, that is, once
      // the Flow and its Callable are no longer referenced.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Looks up one row by mId on the calling thread and returns it, or null if no row matches.
  @Override
  public TextAnimEntity loadByMId(String mId) {
    final String _sql = "select * from text_anim_entity where mId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null mId binds NULL, and since `mId = NULL` is never true in SQL, a null argument always
    // yields null even if some row has a NULL mId.
    if (mId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mId);
    }
    __db.assertNotSuspendingTransaction();
    // Unlike the Flow queries, this one runs immediately and blocks the caller until the cursor is
    // built.
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMId = CursorUtil.getColumnIndexOrThrow(_cursor, "mId");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfDownloadType = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadType");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "available");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
      final int _cursorIndexOfMaterialMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "materialMd5");
      final int _cursorIndexOfRedTag = CursorUtil.getColumnIndexOrThrow(_cursor, "redTag");
      final int _cursorIndexOfSound = CursorUtil.getColumnIndexOrThrow(_cursor, "sound");
      final int _cursorIndexOfPaidType = CursorUtil.getColumnIndexOrThrow(_cursor, "paidType");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "download_state");
      final TextAnimEntity _result;
      // Only the first row is mapped; with no ORDER BY, which row comes first is not defined if
      // several rows share the same mId.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpMId;
        if (_cursor.isNull(_cursorIndexOfMId)) {
          _tmpMId = null;
        } else {
          _tmpMId = _cursor.getString(_cursorIndexOfMId);
        }
        final String _tmpCategoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
        }
        final int _tmpDownloadType;
        _tmpDownloadType = _cursor.getInt(_cursorIndexOfDownloadType);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpDesc;
        if (_cursor.isNull(_cursorIndexOfDesc)) {
          _tmpDesc = null;
        } else {
          _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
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
        final int _tmpSound;
        _tmpSound = _cursor.getInt(_cursorIndexOfSound);
        final int _tmpPaidType;
        _tmpPaidType = _cursor.getInt(_cursorIndexOfPaidType);
        final int _tmpSort;
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        final int _tmpDownloadState;
        _tmpDownloadState = _cursor.getInt(_cursorIndexOfDownloadState);
        _result = new TextAnimEntity(_tmpId,_tmpMId,_tmpCategoryId,_tmpDownloadType,_tmpName,_tmpDesc,_tmpIcon,_tmpAvailable,_tmpStatus,_tmpFile,_tmpMaterialMd5,_tmpRedTag,_tmpSound,_tmpPaidType,_tmpSort,_tmpDownloadState);
      } else {
        // An empty cursor gives a null result rather than an exception, so callers must check for
        // null.
        _result = null;
      }
      return _result;
    } finally {
      // Both steps sit in finally because the statement serves this single call, so the cursor is
      // closed and the statement released even if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns a Flow of the rows whose mId is in the given list, re-emitted whenever
  // text_anim_entity changes.
  @Override
  public Flow<List<TextAnimEntity>> loadByMIds(List<String> mIds) {
    StringBuilder _stringBuilder = new StringBuilder("select * from text_anim_entity where mId in (");
    // The list size fixes the number of placeholders; a null list fails here with a
    // NullPointerException before any SQL is built.
    final int _inputSize = mIds.size();
    // Appends one ? per element, separated by commas: three ids give "in (?,?,?)" and an empty
    // list gives "in ()".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // No other arguments come before the list, so the argument count is exactly the list size, for
    // example 3 for three ids.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Arguments are bound in list order from index 1; a null element binds NULL, which never
    // matches in an IN test.
    for (String _item : mIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The ids are bound once above, so later emissions reuse the same values; changing the
    // caller's list afterwards does not change what this Flow selects.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"text_anim_entity"}, new Callable<List<TextAnimEntity>>() {
      @Override
      public List<TextAnimEntity> call() throws Exception {
        // Each emission queries again with the same bound statement and builds a fresh list, so
        // earlier emitted lists are not modified.
        final Cursor _cursor = __db.query(_statement, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMId = CursorUtil.getColumnIndexOrThrow(_cursor, "mId");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfDownloadType = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadType");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "available");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
          final int _cursorIndexOfMaterialMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "materialMd5");
          final int _cursorIndexOfRedTag = CursorUtil.getColumnIndexOrThrow(_cursor, "redTag");
          final int _cursorIndexOfSound = CursorUtil.getColumnIndexOrThrow(_cursor, "sound");
          final int _cursorIndexOfPaidType = CursorUtil.getColumnIndexOrThrow(_cursor, "paidType");
          final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
          final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "download_state");
          // Sized from the row count, which may be smaller than mIds.size() when some ids have no
          // row or larger when several rows share an mId.
          final List<TextAnimEntity> _result = new ArrayList<TextAnimEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TextAnimEntity _item_1;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpMId;
            if (_cursor.isNull(_cursorIndexOfMId)) {
              _tmpMId = null;
            } else {
              _tmpMId = _cursor.getString(_cursorIndexOfMId);
            }
            final String _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            }
            final int _tmpDownloadType;
            _tmpDownloadType = _cursor.getInt(_cursorIndexOfDownloadType);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpDesc;
            if (_cursor.isNull(_cursorIndexOfDesc)) {
              _tmpDesc = null;
            } else {
              _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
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
            final int _tmpSound;
            _tmpSound = _cursor.getInt(_cursorIndexOfSound);
            final int _tmpPaidType;
            _tmpPaidType = _cursor.getInt(_cursorIndexOfPaidType);
            final int _tmpSort;
            _tmpSort = _cursor.getInt(_cursorIndexOfSort);
            final int _tmpDownloadState;
            _tmpDownloadState = _cursor.getInt(_cursorIndexOfDownloadState);
            // Rows come back in whatever order SQLite returns them, not in the order of mIds.
            _item_1 = new TextAnimEntity(_tmpId,_tmpMId,_tmpCategoryId,_tmpDownloadType,_tmpName,_tmpDesc,_tmpIcon,_tmpAvailable,_tmpStatus,_tmpFile,_tmpMaterialMd5,_tmpRedTag,_tmpSound,_tmpPaidType,_tmpSort,_tmpDownloadState);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Releases the shared statement only when the Callable is finalized, as in loadAll.
        _statement.release();
      }
    });
  }

  // Returns an empty list because every column maps to a long, an int or a String, so no type
  // converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
