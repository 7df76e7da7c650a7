/*
 * Stores and reads BannerEntity rows in the banner_entity table through Room. The constructor
 * builds three statement adapters that bind a BannerEntity's fields to positional parameters for
 * INSERT, DELETE and UPDATE. The list write methods run one of those adapters inside a single
 * transaction on the calling thread. loadAll works the other way: it maps each row back into a
 * BannerEntity and emits a fresh list whenever Room reports a change to banner_entity. The media
 * and textContent objects are kept as JSON text through one MultiDataConvert instance, which the
 * write binders and the read loop share.
 */
package com.nordadex.vcus.model.datasource.database.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.nordadex.vcus.model.datasource.database.entity.BannerEntity;
import com.nordadex.vcus.model.util.MultiDataConvert;
import com.nordadex.vcus.model.util.OnlineMediaType;
import com.nordadex.vcus.model.util.TextContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

import androidx.room.util.CursorUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class BannerDao_Impl implements BannerDao {
  /**
   * Every adapter, transaction and query in this class runs against this database, so all writes
   * and reads share its connection and its change tracking.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<BannerEntity> __insertionAdapterOfBannerEntity;

  private final EntityDeletionOrUpdateAdapter<BannerEntity> __deletionAdapterOfBannerEntity;

  private final EntityDeletionOrUpdateAdapter<BannerEntity> __updateAdapterOfBannerEntity;

  /**
   * The same instance both writes and reads JSON, so the text that mediaType2json and
   * textContent2json produce must parse back through json2mediaType and json2textContent, or saved
   * banners will not load.
   */
  private final MultiDataConvert __multiDataConvert = new MultiDataConvert();

  public BannerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Each position bound in bind follows the column order in createQuery (1 = id through 11 =
    // endedAt). Adding or reordering a column means changing both together.
    this.__insertionAdapterOfBannerEntity = new EntityInsertionAdapter<BannerEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an unsaved entity with id 0 is not written
        // under key 0. A nonzero id is written as given, and OR REPLACE swaps out any existing row
        // that conflicts with it on a unique constraint.
        return "INSERT OR REPLACE INTO `banner_entity` (`id`,`mId`,`subStatus`,`userStatus`,`position`,`textLayer`,`deeplink`,`media`,`textContent`,`orderNo`,`endedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BannerEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getMId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMId());
        }
        stmt.bindLong(3, value.getSubStatus());
        stmt.bindLong(4, value.getUserStatus());
        if (value.getPosition() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPosition());
        }
        if (value.getTextLayer() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTextLayer());
        }
        if (value.getDeeplink() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDeeplink());
        }
        // A null field, or a null result from the converter, is stored as SQL NULL. On read, a NULL
        // column gives null without reaching json2mediaType.
        final String _tmp = value.getMedia() == null ? null : __multiDataConvert.mediaType2json(value.getMedia());
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp);
        }
        final String _tmp_1 = value.getTextContent() == null ? null : __multiDataConvert.textContent2json(value.getTextContent());
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_1);
        }
        // orderNo and endedAt come from primitive getters, so these two columns are never written
        // as NULL.
        stmt.bindLong(10, value.getOrderNo());
        stmt.bindLong(11, value.getEndedAt());
      }
    };
    // Deletion matches on id alone; the other fields are ignored, and an entity whose id has no
    // row removes nothing and raises no error.
    this.__deletionAdapterOfBannerEntity = new EntityDeletionOrUpdateAdapter<BannerEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `banner_entity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BannerEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfBannerEntity = new EntityDeletionOrUpdateAdapter<BannerEntity>(__db) {
      @Override
      public String createQuery() {
        // The row is chosen by the WHERE id. Under OR REPLACE, if the new values break a unique
        // constraint held by another row, SQLite deletes that other row instead of failing.
        return "UPDATE OR REPLACE `banner_entity` SET `id` = ?,`mId` = ?,`subStatus` = ?,`userStatus` = ?,`position` = ?,`textLayer` = ?,`deeplink` = ?,`media` = ?,`textContent` = ?,`orderNo` = ?,`endedAt` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BannerEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getMId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMId());
        }
        stmt.bindLong(3, value.getSubStatus());
        stmt.bindLong(4, value.getUserStatus());
        if (value.getPosition() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPosition());
        }
        if (value.getTextLayer() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTextLayer());
        }
        if (value.getDeeplink() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDeeplink());
        }
        final String _tmp = value.getMedia() == null ? null : __multiDataConvert.mediaType2json(value.getMedia());
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp);
        }
        final String _tmp_1 = value.getTextContent() == null ? null : __multiDataConvert.textContent2json(value.getTextContent());
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_1);
        }
        stmt.bindLong(10, value.getOrderNo());
        stmt.bindLong(11, value.getEndedAt());
        // Parameter 12 feeds the WHERE clause with the same id as parameter 1, so an update
        // rewrites a row in place and never moves it to a new id.
        stmt.bindLong(12, value.getId());
      }
    };
  }

  /**
   * Lists the converter classes Room expects to be supplied from outside. It is empty because
   * MultiDataConvert is created directly in the field above.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(List<BannerEntity> list) {
    // All rows go in under one transaction: if the third of five entities throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back the first two as well.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBannerEntity.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(List<BannerEntity> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the DELETE once for each entity, all inside this one transaction, so a
      // failure leaves every row in place.
      __deletionAdapterOfBannerEntity.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(List<BannerEntity> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each entity is updated by its own id; entities whose id has no row are passed over
      // silently.
      __updateAdapterOfBannerEntity.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flow<List<BannerEntity>> loadAll() {
    final String _sql = "select * from banner_entity";
    // The statement is acquired once and reused for every re-run of the query. It is released only
    // in finalize, when the Callable is collected, not after each emission.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means the query is not wrapped in a transaction. The table list is what Room watches:
    // any committed change to banner_entity re-runs call and emits a full new list.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"banner_entity"}, new Callable<List<BannerEntity>>() {
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public List<BannerEntity> call() {
        final Cursor _cursor = __db.query(_statement, null);
        try {
          // Columns are found by name because select * takes its order from the table schema. A
          // missing column throws here, before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMId = CursorUtil.getColumnIndexOrThrow(_cursor, "mId");
          final int _cursorIndexOfSubStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "subStatus");
          final int _cursorIndexOfUserStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "userStatus");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
          final int _cursorIndexOfTextLayer = CursorUtil.getColumnIndexOrThrow(_cursor, "textLayer");
          final int _cursorIndexOfDeeplink = CursorUtil.getColumnIndexOrThrow(_cursor, "deeplink");
          final int _cursorIndexOfMedia = CursorUtil.getColumnIndexOrThrow(_cursor, "media");
          final int _cursorIndexOfTextContent = CursorUtil.getColumnIndexOrThrow(_cursor, "textContent");
          final int _cursorIndexOfOrderNo = CursorUtil.getColumnIndexOrThrow(_cursor, "orderNo");
          final int _cursorIndexOfEndedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "endedAt");
          // The list is sized to the row count up front. An empty table yields an empty list,
          // never null.
          final List<BannerEntity> _result = new ArrayList<BannerEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BannerEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpMId;
            if (_cursor.isNull(_cursorIndexOfMId)) {
              _tmpMId = null;
            } else {
              _tmpMId = _cursor.getString(_cursorIndexOfMId);
            }
            final int _tmpSubStatus;
            _tmpSubStatus = _cursor.getInt(_cursorIndexOfSubStatus);
            final int _tmpUserStatus;
            _tmpUserStatus = _cursor.getInt(_cursorIndexOfUserStatus);
            final String _tmpPosition;
            if (_cursor.isNull(_cursorIndexOfPosition)) {
              _tmpPosition = null;
            } else {
              _tmpPosition = _cursor.getString(_cursorIndexOfPosition);
            }
            final String _tmpTextLayer;
            if (_cursor.isNull(_cursorIndexOfTextLayer)) {
              _tmpTextLayer = null;
            } else {
              _tmpTextLayer = _cursor.getString(_cursorIndexOfTextLayer);
            }
            final String _tmpDeeplink;
            if (_cursor.isNull(_cursorIndexOfDeeplink)) {
              _tmpDeeplink = null;
            } else {
              _tmpDeeplink = _cursor.getString(_cursorIndexOfDeeplink);
            }
            final OnlineMediaType _tmpMedia;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfMedia)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfMedia);
            }
            _tmpMedia = _tmp == null ? null : __multiDataConvert.json2mediaType(_tmp);
            final TextContent _tmpTextContent;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfTextContent)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfTextContent);
            }
            // textContent follows the same path as media: a NULL column skips json2textContent and
            // yields null.
            _tmpTextContent = _tmp_1 == null ? null : __multiDataConvert.json2textContent(_tmp_1);
            final int _tmpOrderNo;
            _tmpOrderNo = _cursor.getInt(_cursorIndexOfOrderNo);
            final long _tmpEndedAt;
            _tmpEndedAt = _cursor.getLong(_cursorIndexOfEndedAt);
            // The constructor arguments must stay in the BannerEntity constructor's order. Two
            // adjacent String or int fields swapped here would compile but load mixed-up values.
            _item = new BannerEntity(_tmpId,_tmpMId,_tmpSubStatus,_tmpUserStatus,_tmpPosition,_tmpTextLayer,_tmpDeeplink,_tmpMedia,_tmpTextContent,_tmpOrderNo,_tmpEndedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed after each run; the statement stays open for the next change
          // notification.
          _cursor.close();
        }
      }
    });
  }
}
