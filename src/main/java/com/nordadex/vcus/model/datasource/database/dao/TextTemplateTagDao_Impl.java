/*
 * Implements the text-template-tag DAO over the RoomDatabase passed to the constructor. Three
 * statement adapters are built once in the constructor and kept in fields; the insert, delete and
 * update methods run them over lists of TextTemplateTagEntity. Each write method first checks it
 * is not inside a suspending transaction, then opens a transaction, runs its adapter over the
 * whole list and commits, so a list is stored, changed or removed as one unit. The two read
 * methods bind their query once and hand a Callable to CoroutinesRoom, which re-runs it whenever
 * the text_template_tag_entity table is reported changed and maps every cursor row to a new
 * entity.
 */
package com.nordadex.vcus.model.datasource.database.dao;


import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.nordadex.vcus.model.datasource.database.entity.TextTemplateTagEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

import androidx.room.util.StringUtil;

import androidx.room.util.CursorUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TextTemplateTagDao_Impl implements TextTemplateTagDao {
  // Shared by all three adapters and both queries, so adapter writes join the transaction that the
  // calling method opens on this same database.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TextTemplateTagEntity> __insertionAdapterOfTextTemplateTagEntity;

  private final EntityDeletionOrUpdateAdapter<TextTemplateTagEntity> __deletionAdapterOfTextTemplateTagEntity;

  private final EntityDeletionOrUpdateAdapter<TextTemplateTagEntity> __updateAdapterOfTextTemplateTagEntity;

  public TextTemplateTagDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTextTemplateTagEntity = new EntityInsertionAdapter<TextTemplateTagEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so for a rowid key SQLite picks a fresh value (id 0 →
        // NULL → new key, id 7 → 7). OR REPLACE makes an insert whose id or other unique value
        // already exists overwrite that row instead of failing.
        return "INSERT OR REPLACE INTO `text_template_tag_entity` (`id`,`mId`,`name`,`available`,`sort`,`materialMd5`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TextTemplateTagEntity value) {
        // Bind indexes follow the column list above: 1 id, 2 mId, 3 name, 4 available, 5 sort, 6
        // materialMd5. The String fields are checked first because bindString does not accept
        // null, so a null field is stored as SQL NULL.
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
        stmt.bindLong(4, value.getAvailable());
        stmt.bindLong(5, value.getSort());
        if (value.getMaterialMd5() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMaterialMd5());
        }
      }
    };
    this.__deletionAdapterOfTextTemplateTagEntity = new EntityDeletionOrUpdateAdapter<TextTemplateTagEntity>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on id alone; the other fields of the entity are ignored, and an id with
        // no row deletes nothing without raising an error.
        return "DELETE FROM `text_template_tag_entity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TextTemplateTagEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfTextTemplateTagEntity = new EntityDeletionOrUpdateAdapter<TextTemplateTagEntity>(__db) {
      @Override
      public String createQuery() {
        // Every column is rewritten, including id. OR REPLACE means a value that collides with a
        // unique constraint on another row removes that other row instead of aborting.
        return "UPDATE OR REPLACE `text_template_tag_entity` SET `id` = ?,`mId` = ?,`name` = ?,`available` = ?,`sort` = ?,`materialMd5` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TextTemplateTagEntity value) {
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
        stmt.bindLong(4, value.getAvailable());
        stmt.bindLong(5, value.getSort());
        if (value.getMaterialMd5() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMaterialMd5());
        }
        // The WHERE key reads the same getter as parameter 1, so the row keeps its id and only its
        // other columns change.
        stmt.bindLong(7, value.getId());
      }
    };
  }

  @Override
  public void insert(final List<TextTemplateTagEntity> entities) {
    // Room's guard against running this blocking write inside a suspending transaction; it is
    // checked before beginTransaction so nothing is opened when it throws.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the insert statement once for each entity in the list, all inside the open
      // transaction.
      __insertionAdapterOfTextTemplateTagEntity.insert(entities);
      // Reached only when every insert succeeded. If any insert throws, endTransaction in the
      // finally block rolls the whole list back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<TextTemplateTagEntity> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Executes the delete once per entity inside the transaction; the count of removed rows that
      // it returns is not used.
      __deletionAdapterOfTextTemplateTagEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<TextTemplateTagEntity> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same all-or-nothing pattern as insert: a failure on any entity undoes the updates already
      // made for the earlier ones.
      __updateAdapterOfTextTemplateTagEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flow<List<TextTemplateTagEntity>> loadAll() {
    final String _sql = "select * from text_template_tag_entity";
    // Takes a query with zero arguments from Room's shared pool; it is returned in finalize, not
    // after each run, because the flow re-executes it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means the query is not wrapped in a transaction; the table array is what Room watches
    // to decide when to run call again.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"text_template_tag_entity"}, new Callable<List<TextTemplateTagEntity>>() {
      @Override
      public List<TextTemplateTagEntity> call() {
        final Cursor _cursor = __db.query(_statement, null);
        try {
          // Columns are looked up by name, so "select *" column order does not matter, but a
          // missing column throws instead of returning -1.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMId = CursorUtil.getColumnIndexOrThrow(_cursor, "mId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "available");
          final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
          final int _cursorIndexOfMaterialMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "materialMd5");
          // Presized to the row count; an empty table yields an empty list, never null.
          final List<TextTemplateTagEntity> _result = new ArrayList<TextTemplateTagEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TextTemplateTagEntity _item;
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
            final int _tmpAvailable;
            _tmpAvailable = _cursor.getInt(_cursorIndexOfAvailable);
            final int _tmpSort;
            _tmpSort = _cursor.getInt(_cursorIndexOfSort);
            final String _tmpMaterialMd5;
            if (_cursor.isNull(_cursorIndexOfMaterialMd5)) {
              _tmpMaterialMd5 = null;
            } else {
              _tmpMaterialMd5 = _cursor.getString(_cursorIndexOfMaterialMd5);
            }
            _item = new TextTemplateTagEntity(_tmpId,_tmpMId,_tmpName,_tmpAvailable,_tmpSort,_tmpMaterialMd5);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the statement must stay bound for the next emission.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Returns the statement to the pool once the Callable is garbage-collected, which happens
        // after the flow no longer references it.
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<TextTemplateTagEntity>> loadByMIds(final List<String> mId) {
    // The IN list is built to match the input size: for ["a","b"], appendPlaceholders adds "?,?",
    // giving "…where mId in (?,?)" with two arguments. An empty list gives "in ()" with none.
    final StringBuilder _stringBuilder = new StringBuilder("select * from text_template_tag_entity where mId in (");
    final int _inputSize = mId.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Arguments are bound here, once, when the Flow is built; later changes to the caller's list
    // do not reach the query.
    for (String _item : mId) {
      if (_item == null) {
        // A null id is bound as NULL, which never equals any mId under IN, so it matches no row.
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    return CoroutinesRoom.createFlow(__db, false, new String[]{"text_template_tag_entity"}, new Callable<List<TextTemplateTagEntity>>() {
      @Override
      public List<TextTemplateTagEntity> call() {
        final Cursor _cursor = __db.query(_statement, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMId = CursorUtil.getColumnIndexOrThrow(_cursor, "mId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "available");
          final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
          final int _cursorIndexOfMaterialMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "materialMd5");
          final List<TextTemplateTagEntity> _result = new ArrayList<TextTemplateTagEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TextTemplateTagEntity _item_1;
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
            final int _tmpAvailable;
            _tmpAvailable = _cursor.getInt(_cursorIndexOfAvailable);
            final int _tmpSort;
            _tmpSort = _cursor.getInt(_cursorIndexOfSort);
            final String _tmpMaterialMd5;
            if (_cursor.isNull(_cursorIndexOfMaterialMd5)) {
              _tmpMaterialMd5 = null;
            } else {
              _tmpMaterialMd5 = _cursor.getString(_cursorIndexOfMaterialMd5);
            }
            _item_1 = new TextTemplateTagEntity(_tmpId,_tmpMId,_tmpName,_tmpAvailable,_tmpSort,_tmpMaterialMd5);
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

  // Reports no converters that must be supplied from outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
