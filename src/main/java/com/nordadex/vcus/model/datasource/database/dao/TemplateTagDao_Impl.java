/*
 * Stores TemplateTagEntity objects in template_tag_entity and reads them back through Room. The
 * constructor prepares insert-or-replace, delete-by-id and update-by-id adapters whose bind
 * methods map entity fields to positional parameters. insert, delete and update each run one
 * adapter over a whole list inside a single transaction. loadAll returns a Flow that re-queries
 * the table after each change to it and maps every row into a new entity. The templates list is
 * kept in one column as a string, converted by __multiDataConvert on the way in and out.
 */
package com.nordadex.vcus.model.datasource.database.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.nordadex.vcus.model.datasource.database.entity.TemplateTagEntity;
import com.nordadex.vcus.model.util.MultiDataConvert;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

import androidx.room.util.CursorUtil;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TemplateTagDao_Impl implements TemplateTagDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TemplateTagEntity> __insertionAdapterOfTemplateTagEntity;

  private final EntityDeletionOrUpdateAdapter<TemplateTagEntity> __deletionAdapterOfTemplateTagEntity;

  private final EntityDeletionOrUpdateAdapter<TemplateTagEntity> __updateAdapterOfTemplateTagEntity;

  // Shared by both bind methods and by loadAll, so templates use the same string form in both
  // directions.
  private final MultiDataConvert __multiDataConvert = new MultiDataConvert();

  public TemplateTagDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTemplateTagEntity = new EntityInsertionAdapter<TemplateTagEntity>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 becomes NULL through nullif, while any other id is written as given. A row
        // clashing on a unique or primary key is replaced rather than the insert failing.
        return "INSERT OR REPLACE INTO `template_tag_entity` (`id`,`mId`,`name`,`templates`,`materialMd5`,`sort`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TemplateTagEntity value) {
        // Parameter positions must match the column list in createQuery; the update adapter
        // repeats this mapping and must change with it.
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
        // A null result from the converter is written as NULL.
        final String _tmp = __multiDataConvert.arrayString2json(value.getTemplates());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        if (value.getMaterialMd5() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMaterialMd5());
        }
        stmt.bindLong(6, value.getSort());
      }
    };
    this.__deletionAdapterOfTemplateTagEntity = new EntityDeletionOrUpdateAdapter<TemplateTagEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `template_tag_entity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TemplateTagEntity value) {
        // Only the id picks the row; the other fields are not consulted.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfTemplateTagEntity = new EntityDeletionOrUpdateAdapter<TemplateTagEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `template_tag_entity` SET `id` = ?,`mId` = ?,`name` = ?,`templates` = ?,`materialMd5` = ?,`sort` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TemplateTagEntity value) {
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
        final String _tmp = __multiDataConvert.arrayString2json(value.getTemplates());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        if (value.getMaterialMd5() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMaterialMd5());
        }
        stmt.bindLong(6, value.getSort());
        // Parameter 7 is the WHERE id, the same value as parameter 1, so the row is found by the
        // entity's id and keeps it; an unknown id changes nothing.
        stmt.bindLong(7, value.getId());
      }
    };
  }

  @Override
  public void insert(final List<TemplateTagEntity> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If any element throws, endTransaction runs without setTransactionSuccessful and the whole
      // list is rolled back.
      __insertionAdapterOfTemplateTagEntity.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<TemplateTagEntity> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One DELETE per element, all committed together or not at all.
      __deletionAdapterOfTemplateTagEntity.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<TemplateTagEntity> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs one UPDATE per element in the same transaction; the count of changed rows is dropped.
      __updateAdapterOfTemplateTagEntity.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flow<List<TemplateTagEntity>> loadAll() {
    final String _sql = "select * from template_tag_entity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Emits the full table and runs call again whenever Room reports template_tag_entity changed;
    // the statement acquired above is reused for each run.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"template_tag_entity"}, new Callable<List<TemplateTagEntity>>() {
      @Override
      public List<TemplateTagEntity> call() throws Exception {
        final Cursor _cursor = __db.query(_statement, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMId = CursorUtil.getColumnIndexOrThrow(_cursor, "mId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfTemplates = CursorUtil.getColumnIndexOrThrow(_cursor, "templates");
          final int _cursorIndexOfMaterialMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "materialMd5");
          // Columns are looked up by name because of select *; a missing column throws.
          final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
          final List<TemplateTagEntity> _result = new ArrayList<TemplateTagEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TemplateTagEntity _item;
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
            if (_cursor.isNull(_cursorIndexOfTemplates)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfTemplates);
            }
            final List<String> _tmpTemplates;
            // The stored string, or null, is turned back into a list by the converter.
            _tmpTemplates = __multiDataConvert.json2arrayString(_tmp);
            final String _tmpMaterialMd5;
            if (_cursor.isNull(_cursorIndexOfMaterialMd5)) {
              _tmpMaterialMd5 = null;
            } else {
              _tmpMaterialMd5 = _cursor.getString(_cursorIndexOfMaterialMd5);
            }
            final int _tmpSort;
            _tmpSort = _cursor.getInt(_cursorIndexOfSort);
            // Argument order must stay in step with the TemplateTagEntity constructor's parameter
            // list.
            _item = new TemplateTagEntity(_tmpId,_tmpMId,_tmpName,_tmpTemplates,_tmpMaterialMd5,_tmpSort);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released only when the Callable is collected, because the Flow can re-run it until then.
        _statement.release();
      }
    });
  }

  // Empty because the converter is a field of this DAO, not one supplied by the database.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
