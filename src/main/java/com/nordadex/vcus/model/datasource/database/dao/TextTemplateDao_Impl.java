/*
 * Persists TextTemplateEntity objects in the text_template_entity table and reads them back
 * through Room. The constructor builds three reusable statement adapters: insert-or-replace,
 * delete by id, and update-or-replace by id. All three share one MultiDataConvert, which turns the
 * font and animation info lists into strings for their columns and back. The write methods run
 * their adapter inside a transaction on the calling thread, and loadByMId reads one row on the
 * calling thread. loadAll and loadByMIds instead return Flows that re-run their query whenever
 * Room reports a change to the table. Every read maps the same eighteen columns, looked up by
 * name, into the TextTemplateEntity constructor in one fixed argument order.
 */
package com.nordadex.vcus.model.datasource.database.dao;


import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.util.StringUtil;

import com.nordadex.vcus.model.datasource.database.entity.TextTemplateEntity;
import com.nordadex.vcus.model.util.MultiDataConvert;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

import androidx.room.util.CursorUtil;

/**
 * Every statement and query goes through the RoomDatabase passed to the constructor, so an
 * instance only works against a database that contains text_template_entity with the columns named
 * below.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TextTemplateDao_Impl implements TextTemplateDao {
  private final RoomDatabase __db;

  // Built once in the constructor and reused by insert; its SQL is compiled lazily and its bind
  // method fills all eighteen placeholders for one entity per execution.
  private final EntityInsertionAdapter<TextTemplateEntity> __insertionAdapterOfTextTemplateEntity;

  // A single converter instance is shared by all three adapters and all three read paths, so the
  // string written for a list must be one that the matching json2… method can turn back into that
  // list.
  private final MultiDataConvert __multiDataConvert = new MultiDataConvert();

  // Used only by delete; it binds nothing but the id, so the other fields of the entities passed
  // in have no effect.
  private final EntityDeletionOrUpdateAdapter<TextTemplateEntity> __deletionAdapterOfTextTemplateEntity;

  // Used by both update overloads; it rewrites every column of the row whose id matches the
  // entity's id.
  private final EntityDeletionOrUpdateAdapter<TextTemplateEntity> __updateAdapterOfTextTemplateEntity;

  public TextTemplateDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTextTemplateEntity = new EntityInsertionAdapter<TextTemplateEntity>(__db) {
      @Override
      public String createQuery() {
        // The column list fixes the placeholder order that bind must follow index by index; a
        // column added here without a matching bind call shifts every later value into the wrong
        // column. nullif turns a bound id of 0 into NULL, so an entity whose id is still 0 is not
        // stored with the literal key 0. OR REPLACE means a row that conflicts on a unique or
        // primary key is removed and the new row takes its place, rather than the insert failing.
        return "INSERT OR REPLACE INTO `text_template_entity` (`id`,`mId`,`categoryId`,`downloadType`,`name`,`icon`,`available`,`status`,`file`,`materialMd5`,`redTag`,`recommend`,`bgColorType`,`fontInfos`,`animInfos`,`paidType`,`sort`,`download_state`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TextTemplateEntity value) {
        // The id is always bound, even when it is 0, because the nullif in the SQL handles the 0
        // case; for example, id 0 inserts with NULL while id 7 replaces any existing row with id
        // 7.
        stmt.bindLong(1, value.getId());
        // Nullable String fields must go through bindNull, because bindString does not take null;
        // the same pattern repeats for every String column.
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
        // Int fields are widened to long for bindLong; they have no null branch because the
        // getters return primitives.
        stmt.bindLong(4, value.getDownloadType());
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        if (value.getIcon() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getIcon());
        }
        stmt.bindLong(7, value.getAvailable());
        stmt.bindLong(8, value.getStatus());
        if (value.getFile() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFile());
        }
        if (value.getMaterialMd5() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getMaterialMd5());
        }
        stmt.bindLong(11, value.getRedTag());
        stmt.bindLong(12, value.getRecommend());
        stmt.bindLong(13, value.getBgColorType());
        // The font info list is first converted to a string; if the converter returns null, the
        // column is stored as NULL and the read path later hands that null back to json2FontInfo.
        final String _tmp = __multiDataConvert.fontInfo2json(value.getFontInfos());
        if (_tmp == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp);
        }
        final String _tmp_1 = __multiDataConvert.animInfo2json(value.getAnimInfos());
        if (_tmp_1 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_1);
        }
        stmt.bindLong(16, value.getPaidType());
        stmt.bindLong(17, value.getSort());
        // Index 18 is the last placeholder, so every one of the eighteen values in the VALUES list
        // is bound for each entity.
        stmt.bindLong(18, value.getDownloadState());
      }
    };
    this.__deletionAdapterOfTextTemplateEntity = new EntityDeletionOrUpdateAdapter<TextTemplateEntity>(__db) {
      @Override
      public String createQuery() {
        // Matches rows by id alone; an entity whose id is not in the table deletes nothing and
        // raises no error.
        return "DELETE FROM `text_template_entity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TextTemplateEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfTextTemplateEntity = new EntityDeletionOrUpdateAdapter<TextTemplateEntity>(__db) {
      @Override
      public String createQuery() {
        // The SET list includes id itself, and the WHERE clause adds a nineteenth placeholder. OR
        // REPLACE means that if the new values collide with another row's unique key, that other
        // row is removed instead of the update failing.
        return "UPDATE OR REPLACE `text_template_entity` SET `id` = ?,`mId` = ?,`categoryId` = ?,`downloadType` = ?,`name` = ?,`icon` = ?,`available` = ?,`status` = ?,`file` = ?,`materialMd5` = ?,`redTag` = ?,`recommend` = ?,`bgColorType` = ?,`fontInfos` = ?,`animInfos` = ?,`paidType` = ?,`sort` = ?,`download_state` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TextTemplateEntity value) {
        // Indexes 1 to 18 follow the same order and null rules as the insert binding above, so a
        // change to one binder must be mirrored in the other.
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
        if (value.getIcon() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getIcon());
        }
        stmt.bindLong(7, value.getAvailable());
        stmt.bindLong(8, value.getStatus());
        if (value.getFile() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFile());
        }
        if (value.getMaterialMd5() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getMaterialMd5());
        }
        stmt.bindLong(11, value.getRedTag());
        stmt.bindLong(12, value.getRecommend());
        stmt.bindLong(13, value.getBgColorType());
        final String _tmp = __multiDataConvert.fontInfo2json(value.getFontInfos());
        if (_tmp == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp);
        }
        final String _tmp_1 = __multiDataConvert.animInfo2json(value.getAnimInfos());
        if (_tmp_1 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_1);
        }
        stmt.bindLong(16, value.getPaidType());
        stmt.bindLong(17, value.getSort());
        stmt.bindLong(18, value.getDownloadState());
        // The nineteenth placeholder is the WHERE id, bound from the same getter as index 1. The
        // key therefore stays unchanged, and the row updated is the one whose id equals the
        // entity's current id; with no such row, nothing changes.
        stmt.bindLong(19, value.getId());
      }
    };
  }

  @Override
  public void insert(final List<TextTemplateEntity> templateList) {
    // Room throws here if the call is made from inside a suspending transaction on this thread,
    // because a blocking transaction must not be nested in one.
    __db.assertNotSuspendingTransaction();
    // The whole list is written in one transaction. If any element throws while binding or
    // inserting, setTransactionSuccessful is skipped and endTransaction rolls back the rows
    // already inserted by this call.
    __db.beginTransaction();
    try {
      // The adapter executes its compiled statement once per element in list order, so with
      // duplicate ids in the list the later element replaces the earlier one.
      __insertionAdapterOfTextTemplateEntity.insert(templateList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flow<List<TextTemplateEntity>> loadAll() {
    // The statement takes no arguments and is acquired once per loadAll call; it is then reused
    // every time the Flow re-runs the query.
    final String _sql = "select * from text_template_entity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means the query is not wrapped in a transaction. The table name array tells Room which
    // invalidations trigger a new emission, so any write through this DAO causes the Flow to query
    // again and emit a fresh list.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"text_template_entity"}, new Callable<List<TextTemplateEntity>>() {
      @Override
      public List<TextTemplateEntity> call() throws Exception {
        // Runs on every emission, reusing the same statement; the cursor is local to this run.
        final Cursor _cursor = __db.query(_statement, null);
        try {
          // Columns are looked up by name, and a missing column throws, so the order of columns
          // produced by select * does not matter; the same eighteen lookups appear in each read
          // method.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMId = CursorUtil.getColumnIndexOrThrow(_cursor, "mId");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfDownloadType = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadType");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "available");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
          final int _cursorIndexOfMaterialMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "materialMd5");
          final int _cursorIndexOfRedTag = CursorUtil.getColumnIndexOrThrow(_cursor, "redTag");
          final int _cursorIndexOfRecommend = CursorUtil.getColumnIndexOrThrow(_cursor, "recommend");
          final int _cursorIndexOfBgColorType = CursorUtil.getColumnIndexOrThrow(_cursor, "bgColorType");
          final int _cursorIndexOfFontInfos = CursorUtil.getColumnIndexOrThrow(_cursor, "fontInfos");
          final int _cursorIndexOfAnimInfos = CursorUtil.getColumnIndexOrThrow(_cursor, "animInfos");
          final int _cursorIndexOfPaidType = CursorUtil.getColumnIndexOrThrow(_cursor, "paidType");
          final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
          final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "download_state");
          // Pre-sizes the list to the row count so it does not grow while rows are added; an empty
          // table gives an empty list, never null.
          final List<TextTemplateEntity> _result = new ArrayList<TextTemplateEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TextTemplateEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpMId;
            // A NULL text column becomes a null field; the int columns have no such check and are
            // read directly with getInt.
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
            final int _tmpRecommend;
            _tmpRecommend = _cursor.getInt(_cursorIndexOfRecommend);
            final int _tmpBgColorType;
            _tmpBgColorType = _cursor.getInt(_cursorIndexOfBgColorType);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfFontInfos)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfFontInfos);
            }
            final List<TextTemplateEntity.FontInfo> _tmpFontInfos;
            // The stored string, or null when the column is NULL, is handed to the shared
            // converter, which produces the List that the entity receives.
            _tmpFontInfos = __multiDataConvert.json2FontInfo(_tmp);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfAnimInfos)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfAnimInfos);
            }
            final List<TextTemplateEntity.AnimInfo> _tmpAnimInfos;
            _tmpAnimInfos = __multiDataConvert.json2animInfo(_tmp_1);
            final int _tmpPaidType;
            _tmpPaidType = _cursor.getInt(_cursorIndexOfPaidType);
            final int _tmpSort;
            _tmpSort = _cursor.getInt(_cursorIndexOfSort);
            final int _tmpDownloadState;
            _tmpDownloadState = _cursor.getInt(_cursorIndexOfDownloadState);
            // The argument order here must match the constructor's parameter order exactly. Many
            // arguments share a type, so a swap would still compile while silently placing values
            // in the wrong fields.
            _item = new TextTemplateEntity(_tmpId,_tmpMId,_tmpCategoryId,_tmpDownloadType,_tmpName,_tmpIcon,_tmpAvailable,_tmpStatus,_tmpFile,_tmpMaterialMd5,_tmpRedTag,_tmpRecommend,_tmpBgColorType,_tmpFontInfos,_tmpAnimInfos,_tmpPaidType,_tmpSort,_tmpDownloadState);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed after each run; the statement stays acquired because the
          // Flow may run the query again.
          _cursor.close();
        }
      }

      // The statement is returned to Room's pool only when the Callable is finalized, since it
      // must outlive every re-run of the Flow.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public TextTemplateEntity loadByMId(final String mIdP) {
    final String _sql = "select * from text_template_entity where mId = ?";
    // Acquired with room for exactly one argument, which fills the single placeholder in the where
    // clause.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null mIdP is bound as NULL, which makes the condition `mId = NULL`; in SQL that is never
    // true, so the method then returns null even if rows have a NULL mId.
    if (mIdP == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mIdP);
    }
    // This method blocks the calling thread for the query, and the assertion rejects use from
    // inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMId = CursorUtil.getColumnIndexOrThrow(_cursor, "mId");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfDownloadType = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadType");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "available");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
      final int _cursorIndexOfMaterialMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "materialMd5");
      final int _cursorIndexOfRedTag = CursorUtil.getColumnIndexOrThrow(_cursor, "redTag");
      final int _cursorIndexOfRecommend = CursorUtil.getColumnIndexOrThrow(_cursor, "recommend");
      final int _cursorIndexOfBgColorType = CursorUtil.getColumnIndexOrThrow(_cursor, "bgColorType");
      final int _cursorIndexOfFontInfos = CursorUtil.getColumnIndexOrThrow(_cursor, "fontInfos");
      final int _cursorIndexOfAnimInfos = CursorUtil.getColumnIndexOrThrow(_cursor, "animInfos");
      final int _cursorIndexOfPaidType = CursorUtil.getColumnIndexOrThrow(_cursor, "paidType");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "download_state");
      final TextTemplateEntity _result;
      // Only the first row is read. If several rows share the same mId, which one is returned is
      // not fixed, because the query has no ORDER BY.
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
        final int _tmpRecommend;
        _tmpRecommend = _cursor.getInt(_cursorIndexOfRecommend);
        final int _tmpBgColorType;
        _tmpBgColorType = _cursor.getInt(_cursorIndexOfBgColorType);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfFontInfos)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfFontInfos);
        }
        final List<TextTemplateEntity.FontInfo> _tmpFontInfos;
        _tmpFontInfos = __multiDataConvert.json2FontInfo(_tmp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfAnimInfos)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfAnimInfos);
        }
        final List<TextTemplateEntity.AnimInfo> _tmpAnimInfos;
        _tmpAnimInfos = __multiDataConvert.json2animInfo(_tmp_1);
        final int _tmpPaidType;
        _tmpPaidType = _cursor.getInt(_cursorIndexOfPaidType);
        final int _tmpSort;
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        final int _tmpDownloadState;
        _tmpDownloadState = _cursor.getInt(_cursorIndexOfDownloadState);
        _result = new TextTemplateEntity(_tmpId,_tmpMId,_tmpCategoryId,_tmpDownloadType,_tmpName,_tmpIcon,_tmpAvailable,_tmpStatus,_tmpFile,_tmpMaterialMd5,_tmpRedTag,_tmpRecommend,_tmpBgColorType,_tmpFontInfos,_tmpAnimInfos,_tmpPaidType,_tmpSort,_tmpDownloadState);
      } else {
        // No matching row gives null rather than an exception, so callers must handle a missing
        // template.
        _result = null;
      }
      return _result;
    } finally {
      // This query runs once, so the cursor and the statement are both released here, in that
      // order, even when reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flow<List<TextTemplateEntity>> loadByMIds(final List<String> mIds) {
    // The SQL is built with one placeholder per list element; for example, a list of three ids
    // produces `... where mId in (?,?,?)` and an argument count of 3.
    StringBuilder _stringBuilder = new StringBuilder("select * from text_template_entity where mId in (");
    final int _inputSize = mIds.size();
    // An empty list adds no placeholders and gives `in ()`, which SQLite accepts and treats as
    // matching no rows, so the Flow emits empty lists.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The count is only the list size, because the list supplies the only arguments in the
    // statement.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Values are bound once, here, when the method is called; changing the list afterwards does
    // not change what the Flow queries. A null element is bound as NULL and matches no row, and a
    // duplicate id still returns each matching row only once.
    for (String _item : mIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Works like loadAll: the same bound statement is re-run whenever text_template_entity is
    // invalidated, and rows come back in no guaranteed order.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"text_template_entity"}, new Callable<List<TextTemplateEntity>>() {
      @Override
      public List<TextTemplateEntity> call() throws Exception {
        final Cursor _cursor = __db.query(_statement, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMId = CursorUtil.getColumnIndexOrThrow(_cursor, "mId");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfDownloadType = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadType");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "available");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
          final int _cursorIndexOfMaterialMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "materialMd5");
          final int _cursorIndexOfRedTag = CursorUtil.getColumnIndexOrThrow(_cursor, "redTag");
          final int _cursorIndexOfRecommend = CursorUtil.getColumnIndexOrThrow(_cursor, "recommend");
          final int _cursorIndexOfBgColorType = CursorUtil.getColumnIndexOrThrow(_cursor, "bgColorType");
          final int _cursorIndexOfFontInfos = CursorUtil.getColumnIndexOrThrow(_cursor, "fontInfos");
          final int _cursorIndexOfAnimInfos = CursorUtil.getColumnIndexOrThrow(_cursor, "animInfos");
          final int _cursorIndexOfPaidType = CursorUtil.getColumnIndexOrThrow(_cursor, "paidType");
          final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
          final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "download_state");
          // The list holds only rows whose mId is in the bound set, so it can be shorter than mIds
          // when some ids have no row.
          final List<TextTemplateEntity> _result = new ArrayList<TextTemplateEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TextTemplateEntity _item_1;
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
            final int _tmpRecommend;
            _tmpRecommend = _cursor.getInt(_cursorIndexOfRecommend);
            final int _tmpBgColorType;
            _tmpBgColorType = _cursor.getInt(_cursorIndexOfBgColorType);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfFontInfos)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfFontInfos);
            }
            final List<TextTemplateEntity.FontInfo> _tmpFontInfos;
            _tmpFontInfos = __multiDataConvert.json2FontInfo(_tmp);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfAnimInfos)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfAnimInfos);
            }
            final List<TextTemplateEntity.AnimInfo> _tmpAnimInfos;
            _tmpAnimInfos = __multiDataConvert.json2animInfo(_tmp_1);
            final int _tmpPaidType;
            _tmpPaidType = _cursor.getInt(_cursorIndexOfPaidType);
            final int _tmpSort;
            _tmpSort = _cursor.getInt(_cursorIndexOfSort);
            final int _tmpDownloadState;
            _tmpDownloadState = _cursor.getInt(_cursorIndexOfDownloadState);
            _item_1 = new TextTemplateEntity(_tmpId,_tmpMId,_tmpCategoryId,_tmpDownloadType,_tmpName,_tmpIcon,_tmpAvailable,_tmpStatus,_tmpFile,_tmpMaterialMd5,_tmpRedTag,_tmpRecommend,_tmpBgColorType,_tmpFontInfos,_tmpAnimInfos,_tmpPaidType,_tmpSort,_tmpDownloadState);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          // As in loadAll, only the cursor is closed per run, and the bound statement is kept for
          // the next emission.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Releases the statement holding the bound ids once the Callable is finalized.
        _statement.release();
      }
    });
  }

  @Override
  public void update(final TextTemplateEntity templateEntity) {
    // Runs the update on the calling thread in its own transaction; the count of affected rows
    // returned by handle is discarded, so a missing id is silent.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfTextTemplateEntity.handle(templateEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<TextTemplateEntity> templateList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The update statement is executed once per entity in list order, all in one transaction, so
      // an exception on any element rolls back the whole batch.
      __updateAdapterOfTextTemplateEntity.handleMultiple(templateList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<TextTemplateEntity> templateList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes by each entity's id in one transaction; ids that are absent are skipped without
      // error, and a failure rolls back every deletion in the batch.
      __deletionAdapterOfTextTemplateEntity.handleMultiple(templateList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns an empty list because this class creates its own MultiDataConvert instead of having a
  // converter instance supplied by the database.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
