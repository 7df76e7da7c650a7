/*
 * Stores and loads OnlineDialogEntity rows in the online_dialog_entity SQLite table through Room,
 * mapping each entity to fifteen columns and each cursor row back to an entity. The constructor
 * builds four prepared-statement adapters once: an insert-or-replace, a delete by id, and two
 * updates keyed by id that differ only in their conflict rule. Each write method first asserts
 * that no suspending transaction is open, then wraps its adapter call in its own transaction on
 * the shared RoomDatabase. The read methods resolve column indexes by name, copy values row by
 * row, and pass the PopupConfig and Trigger text columns through PopupConvert and TriggerConvert.
 * loadAll returns a Flow that runs its query again each time the table changes.
 */
package com.nordadex.vcus.model.datasource.database.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;

import com.elrovio.home.entity.TriggerInfo;
import com.nordadex.vcus.model.datasource.database.PopupConfig;
import com.nordadex.vcus.model.datasource.database.PopupConvert;
import com.nordadex.vcus.model.datasource.database.TriggerConvert;
import com.nordadex.vcus.model.datasource.database.entity.OnlineDialogEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Every SQL string below names the same fifteen columns in the same order, so a column change must
 * be made in the insert, both updates and all three entity readers together.
 */
@SuppressWarnings({"unchecked", "deprecation", "removal"})
public final class OnlineDialogDao_Impl implements OnlineDialogDao {
  // The single database shared by all four adapters and all queries; writes open transactions on
  // it and reads query through it.
  private final RoomDatabase __db;

  // Insert-or-replace adapter used by both insert overloads; it compiles its statement from
  // createQuery and reuses it for each entity it binds.
  private final EntityInsertionAdapter<OnlineDialogEntity> __insertionAdapterOfOnlineDialogEntity;

  // Delete adapter that binds only the id, so the other fields of the entity passed in play no
  // part in which row is removed.
  private final EntityDeletionOrUpdateAdapter<OnlineDialogEntity> __deletionAdapterOfOnlineDialogEntity;

  // Update adapter with the OR REPLACE conflict rule; only update(List) uses it.
  private final EntityDeletionOrUpdateAdapter<OnlineDialogEntity> __updateAdapterOfOnlineDialogEntity;

  // Update adapter with the OR ABORT conflict rule; only update(entity) uses it.
  private final EntityDeletionOrUpdateAdapter<OnlineDialogEntity> __updateAdapterOfOnlineDialogEntity_1;

  // Shared by all three adapters and all entity readers to turn PopupConfig to and from the text
  // stored in column 12. Field initializers run before the constructor body, so it is already set
  // when the adapter bind methods use it.
  private final PopupConvert __popupConvert = new PopupConvert();

  // Shared in the same way as the popup converter, for the Trigger value stored as text in column
  // 13.
  private final TriggerConvert __triggerConvert = new TriggerConvert();

  // Builds the adapters only; no SQL runs here, and each adapter captures __db together with the
  // two converter fields.
  public OnlineDialogDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOnlineDialogEntity = new EntityInsertionAdapter<OnlineDialogEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a new entity whose id is 0 is stored without
        // a fixed id and the database picks one, while an entity with id 7 targets row 7. OR
        // REPLACE means a clash on a unique key deletes the old row before the new one is written,
        // so inserting id 7 twice leaves one row holding the second entity's values.
        return "INSERT OR REPLACE INTO `online_dialog_entity` (`id`,`Rid`,`SubStatus`,`UserStatus`,`DeviceLevel`,`Weight`,`Bout`,`LastShowDate`,`Number`,`TriggerType`,`PopupType`,`PopupConfig`,`Trigger`,`createdAt`,`updateAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final OnlineDialogEntity entity) {
        // Placeholder indexes follow the column list: 1 is id, 2 is Rid, up to 15 for updateAt.
        // The id is bound even when it is 0 because nullif in the SQL handles that case.
        statement.bindLong(1, entity.getId());
        // Nullable strings must go through bindNull rather than bindString, so each String column
        // is checked before binding.
        if (entity.getRid() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getRid());
        }
        statement.bindLong(3, entity.getSubStatus());
        statement.bindLong(4, entity.getUserStatus());
        statement.bindLong(5, entity.getDeviceLevel());
        statement.bindLong(6, entity.getWeight());
        statement.bindLong(7, entity.getBout());
        if (entity.getLastShowDate() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getLastShowDate());
        }
        statement.bindLong(9, entity.getNumber());
        statement.bindLong(10, entity.getTriggerType());
        statement.bindLong(11, entity.getPopupType());
        // The converter output can be null, and a null result is stored as SQL NULL instead of
        // text.
        final String _tmp = __popupConvert.convertPopupConfigToString(entity.getPopupConfig());
        if (_tmp == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, _tmp);
        }
        final String _tmp_1 = __triggerConvert.convertTriggerToString(entity.getTrigger());
        if (_tmp_1 == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, _tmp_1);
        }
        // createdAt and updateAt are bound from the entity as they stand; nothing here stamps the
        // current time.
        statement.bindLong(14, entity.getCreatedAt());
        statement.bindLong(15, entity.getUpdateAt());
      }
    };
    this.__deletionAdapterOfOnlineDialogEntity = new EntityDeletionOrUpdateAdapter<OnlineDialogEntity>(__db) {
      @Override
      public String createQuery() {
        // Removes at most the row whose id matches; an entity whose id is in no row changes
        // nothing and raises no error.
        return "DELETE FROM `online_dialog_entity` WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final OnlineDialogEntity entity) {
        // Parameter 1 is the WHERE id, the only value this statement needs.
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfOnlineDialogEntity = new EntityDeletionOrUpdateAdapter<OnlineDialogEntity>(__db) {
      @Override
      public String createQuery() {
        // SET includes id and the WHERE matches that same id, so the row keeps its key and the
        // other fourteen columns are overwritten. OR REPLACE means that if the new values clash
        // with a unique key held by some other row, that other row is deleted and the update goes
        // ahead.
        return "UPDATE OR REPLACE `online_dialog_entity` SET `id` = ?,`Rid` = ?,`SubStatus` = ?,`UserStatus` = ?,`DeviceLevel` = ?,`Weight` = ?,`Bout` = ?,`LastShowDate` = ?,`Number` = ?,`TriggerType` = ?,`PopupType` = ?,`PopupConfig` = ?,`Trigger` = ?,`createdAt` = ?,`updateAt` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final OnlineDialogEntity entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getRid() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getRid());
        }
        statement.bindLong(3, entity.getSubStatus());
        statement.bindLong(4, entity.getUserStatus());
        statement.bindLong(5, entity.getDeviceLevel());
        statement.bindLong(6, entity.getWeight());
        statement.bindLong(7, entity.getBout());
        if (entity.getLastShowDate() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getLastShowDate());
        }
        statement.bindLong(9, entity.getNumber());
        statement.bindLong(10, entity.getTriggerType());
        statement.bindLong(11, entity.getPopupType());
        final String _tmp = __popupConvert.convertPopupConfigToString(entity.getPopupConfig());
        if (_tmp == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, _tmp);
        }
        final String _tmp_1 = __triggerConvert.convertTriggerToString(entity.getTrigger());
        if (_tmp_1 == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, _tmp_1);
        }
        statement.bindLong(14, entity.getCreatedAt());
        statement.bindLong(15, entity.getUpdateAt());
        // Parameter 16 is the WHERE id and gets the same value as parameter 1, so no update here
        // can move a row to a different id.
        statement.bindLong(16, entity.getId());
      }
    };
    this.__updateAdapterOfOnlineDialogEntity_1 = new EntityDeletionOrUpdateAdapter<OnlineDialogEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT stops the statement and throws when the new values clash with a unique key of
        // another row, so the calling method's transaction is rolled back.
        return "UPDATE OR ABORT `online_dialog_entity` SET `id` = ?,`Rid` = ?,`SubStatus` = ?,`UserStatus` = ?,`DeviceLevel` = ?,`Weight` = ?,`Bout` = ?,`LastShowDate` = ?,`Number` = ?,`TriggerType` = ?,`PopupType` = ?,`PopupConfig` = ?,`Trigger` = ?,`createdAt` = ?,`updateAt` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final OnlineDialogEntity entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getRid() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getRid());
        }
        statement.bindLong(3, entity.getSubStatus());
        statement.bindLong(4, entity.getUserStatus());
        statement.bindLong(5, entity.getDeviceLevel());
        statement.bindLong(6, entity.getWeight());
        statement.bindLong(7, entity.getBout());
        if (entity.getLastShowDate() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getLastShowDate());
        }
        statement.bindLong(9, entity.getNumber());
        statement.bindLong(10, entity.getTriggerType());
        statement.bindLong(11, entity.getPopupType());
        final String _tmp = __popupConvert.convertPopupConfigToString(entity.getPopupConfig());
        if (_tmp == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, _tmp);
        }
        final String _tmp_1 = __triggerConvert.convertTriggerToString(entity.getTrigger());
        if (_tmp_1 == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, _tmp_1);
        }
        statement.bindLong(14, entity.getCreatedAt());
        statement.bindLong(15, entity.getUpdateAt());
        // Parameter 16 again matches the row by the entity's own id; an id found in no row updates
        // nothing.
        statement.bindLong(16, entity.getId());
      }
    };
  }

  // Returns an empty list because no converters are supplied through the database builder; both
  // converters are created as fields of this class.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final OnlineDialogEntity entity) {
    // setTransactionSuccessful runs only once the insert has returned, so an exception skips it
    // and endTransaction in finally rolls the work back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfOnlineDialogEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<OnlineDialogEntity> list) {
    // All rows of the list are written in one transaction: if any entity fails, none of the list
    // stays in the table. An empty list commits a transaction with no statements.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfOnlineDialogEntity.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final OnlineDialogEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds this entity and runs the delete once inside the transaction.
      __deletionAdapterOfOnlineDialogEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<OnlineDialogEntity> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every entity's delete happens in one transaction, so either all matching rows go or, on an
      // exception, none do.
      __deletionAdapterOfOnlineDialogEntity.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final OnlineDialogEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The single-entity update uses the OR ABORT adapter, so a unique-key clash throws here and
      // nothing is changed.
      __updateAdapterOfOnlineDialogEntity_1.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<OnlineDialogEntity> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The list update uses the OR REPLACE adapter instead, so a clash deletes the row in the way
      // rather than failing; the two overloads therefore behave differently on conflicts.
      __updateAdapterOfOnlineDialogEntity.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<OnlineDialogEntity> loadAllEnableEntity() {
    // No WHERE clause, so every row in the table is returned, and with no ORDER BY the query fixes
    // no order for the list.
    final String _sql = "select * from online_dialog_entity";
    // The statement takes zero arguments and is returned to Room's pool by release in the finally
    // block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      // Column indexes are resolved once by name before the loop; getColumnIndexOrThrow throws
      // when a column is missing, so a schema mismatch fails before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRid = CursorUtil.getColumnIndexOrThrow(_cursor, "Rid");
      final int _cursorIndexOfSubStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "SubStatus");
      final int _cursorIndexOfUserStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "UserStatus");
      final int _cursorIndexOfDeviceLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "DeviceLevel");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "Weight");
      final int _cursorIndexOfBout = CursorUtil.getColumnIndexOrThrow(_cursor, "Bout");
      final int _cursorIndexOfLastShowDate = CursorUtil.getColumnIndexOrThrow(_cursor, "LastShowDate");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "Number");
      final int _cursorIndexOfTriggerType = CursorUtil.getColumnIndexOrThrow(_cursor, "TriggerType");
      final int _cursorIndexOfPopupType = CursorUtil.getColumnIndexOrThrow(_cursor, "PopupType");
      final int _cursorIndexOfPopupConfig = CursorUtil.getColumnIndexOrThrow(_cursor, "PopupConfig");
      final int _cursorIndexOfTrigger = CursorUtil.getColumnIndexOrThrow(_cursor, "Trigger");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfUpdateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updateAt");
      // The list is sized from the cursor's row count; an empty table gives an empty list, never
      // null.
      final List<OnlineDialogEntity> _result = new ArrayList<OnlineDialogEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpRid;
        // Checking isNull first keeps a NULL Rid as null in the entity rather than reading it
        // through getString.
        if (_cursor.isNull(_cursorIndexOfRid)) {
          _tmpRid = null;
        } else {
          _tmpRid = _cursor.getString(_cursorIndexOfRid);
        }
        final int _tmpSubStatus;
        _tmpSubStatus = _cursor.getInt(_cursorIndexOfSubStatus);
        final int _tmpUserStatus;
        _tmpUserStatus = _cursor.getInt(_cursorIndexOfUserStatus);
        final int _tmpDeviceLevel;
        _tmpDeviceLevel = _cursor.getInt(_cursorIndexOfDeviceLevel);
        final int _tmpWeight;
        _tmpWeight = _cursor.getInt(_cursorIndexOfWeight);
        final int _tmpBout;
        _tmpBout = _cursor.getInt(_cursorIndexOfBout);
        final String _tmpLastShowDate;
        if (_cursor.isNull(_cursorIndexOfLastShowDate)) {
          _tmpLastShowDate = null;
        } else {
          _tmpLastShowDate = _cursor.getString(_cursorIndexOfLastShowDate);
        }
        final int _tmpNumber;
        _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
        final int _tmpTriggerType;
        _tmpTriggerType = _cursor.getInt(_cursorIndexOfTriggerType);
        final int _tmpPopupType;
        _tmpPopupType = _cursor.getInt(_cursorIndexOfPopupType);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfPopupConfig)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfPopupConfig);
        }
        // The converter is called even when the stored text is null; what it returns for null is
        // up to PopupConvert.
        final PopupConfig _tmpPopupConfig = __popupConvert.getPopupConfigFromString(_tmp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfTrigger)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfTrigger);
        }
        final TriggerInfo _tmpTrigger = __triggerConvert.getTriggerFromString(_tmp_1);
        // The constructor takes thirteen values without the timestamps, so createdAt and updateAt
        // are set right after from the row, replacing whatever the constructor put in those
        // fields.
        final OnlineDialogEntity _item = new OnlineDialogEntity(_tmpId,_tmpRid,_tmpSubStatus,_tmpUserStatus,_tmpDeviceLevel,_tmpWeight,_tmpBout,_tmpLastShowDate,_tmpNumber,_tmpTriggerType,_tmpPopupType,_tmpPopupConfig,_tmpTrigger);
        _item.setCreatedAt(_cursor.getLong(_cursorIndexOfCreatedAt));
        _item.setUpdateAt(_cursor.getLong(_cursorIndexOfUpdateAt));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released in finally, so an exception from a
      // converter still frees both.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> loadKeys() {
    // Selects a single column, read at cursor index 0 without a name lookup. Each row yields one
    // entry, so duplicate Rid values appear more than once and a NULL Rid becomes a null entry.
    final String _sql = "select Rid from online_dialog_entity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public OnlineDialogEntity loadEntity(final String rid) {
    // Looks up rows by Rid with one bound parameter.
    final String _sql = "select * from online_dialog_entity where Rid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null rid binds SQL NULL, and Rid = NULL is never true in SQL, so a null argument always
    // finds no row and the method returns null.
    if (rid == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, rid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRid = CursorUtil.getColumnIndexOrThrow(_cursor, "Rid");
      final int _cursorIndexOfSubStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "SubStatus");
      final int _cursorIndexOfUserStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "UserStatus");
      final int _cursorIndexOfDeviceLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "DeviceLevel");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "Weight");
      final int _cursorIndexOfBout = CursorUtil.getColumnIndexOrThrow(_cursor, "Bout");
      final int _cursorIndexOfLastShowDate = CursorUtil.getColumnIndexOrThrow(_cursor, "LastShowDate");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "Number");
      final int _cursorIndexOfTriggerType = CursorUtil.getColumnIndexOrThrow(_cursor, "TriggerType");
      final int _cursorIndexOfPopupType = CursorUtil.getColumnIndexOrThrow(_cursor, "PopupType");
      final int _cursorIndexOfPopupConfig = CursorUtil.getColumnIndexOrThrow(_cursor, "PopupConfig");
      final int _cursorIndexOfTrigger = CursorUtil.getColumnIndexOrThrow(_cursor, "Trigger");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfUpdateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updateAt");
      final OnlineDialogEntity _result;
      // Only the first row is read; if several rows share the Rid, the query does not fix which
      // one comes first. No row leaves the result null.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpRid;
        if (_cursor.isNull(_cursorIndexOfRid)) {
          _tmpRid = null;
        } else {
          _tmpRid = _cursor.getString(_cursorIndexOfRid);
        }
        final int _tmpSubStatus;
        _tmpSubStatus = _cursor.getInt(_cursorIndexOfSubStatus);
        final int _tmpUserStatus;
        _tmpUserStatus = _cursor.getInt(_cursorIndexOfUserStatus);
        final int _tmpDeviceLevel;
        _tmpDeviceLevel = _cursor.getInt(_cursorIndexOfDeviceLevel);
        final int _tmpWeight;
        _tmpWeight = _cursor.getInt(_cursorIndexOfWeight);
        final int _tmpBout;
        _tmpBout = _cursor.getInt(_cursorIndexOfBout);
        final String _tmpLastShowDate;
        if (_cursor.isNull(_cursorIndexOfLastShowDate)) {
          _tmpLastShowDate = null;
        } else {
          _tmpLastShowDate = _cursor.getString(_cursorIndexOfLastShowDate);
        }
        final int _tmpNumber;
        _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
        final int _tmpTriggerType;
        _tmpTriggerType = _cursor.getInt(_cursorIndexOfTriggerType);
        final int _tmpPopupType;
        _tmpPopupType = _cursor.getInt(_cursorIndexOfPopupType);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfPopupConfig)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfPopupConfig);
        }
        final PopupConfig _tmpPopupConfig = __popupConvert.getPopupConfigFromString(_tmp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfTrigger)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfTrigger);
        }
        final TriggerInfo _tmpTrigger = __triggerConvert.getTriggerFromString(_tmp_1);
        _result = new OnlineDialogEntity(_tmpId,_tmpRid,_tmpSubStatus,_tmpUserStatus,_tmpDeviceLevel,_tmpWeight,_tmpBout,_tmpLastShowDate,_tmpNumber,_tmpTriggerType,_tmpPopupType,_tmpPopupConfig,_tmpTrigger);
        _result.setCreatedAt(_cursor.getLong(_cursorIndexOfCreatedAt));
        _result.setUpdateAt(_cursor.getLong(_cursorIndexOfUpdateAt));
      } else {
        _result = null;
      }
      // Callers get null, not an exception, when the Rid is unknown.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flow<List<OnlineDialogEntity>> loadAll() {
    final String _sql = "select * from online_dialog_entity";
    // The statement is acquired once, outside the Callable, and reused by every run of the query
    // for as long as the Flow lives.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // inTransaction is false and the observed table list holds only online_dialog_entity, so each
    // write to that table makes Room run call again and emit a new full list to collectors.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"online_dialog_entity"}, new Callable<List<OnlineDialogEntity>>() {
      @Override
      public List<OnlineDialogEntity> call() {
        // Each run opens a new cursor on the shared statement and maps rows exactly as
        // loadAllEnableEntity does.
        final Cursor _cursor = __db.query(_statement, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfRid = CursorUtil.getColumnIndexOrThrow(_cursor, "Rid");
          final int _cursorIndexOfSubStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "SubStatus");
          final int _cursorIndexOfUserStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "UserStatus");
          final int _cursorIndexOfDeviceLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "DeviceLevel");
          final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "Weight");
          final int _cursorIndexOfBout = CursorUtil.getColumnIndexOrThrow(_cursor, "Bout");
          final int _cursorIndexOfLastShowDate = CursorUtil.getColumnIndexOrThrow(_cursor, "LastShowDate");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "Number");
          final int _cursorIndexOfTriggerType = CursorUtil.getColumnIndexOrThrow(_cursor, "TriggerType");
          final int _cursorIndexOfPopupType = CursorUtil.getColumnIndexOrThrow(_cursor, "PopupType");
          final int _cursorIndexOfPopupConfig = CursorUtil.getColumnIndexOrThrow(_cursor, "PopupConfig");
          final int _cursorIndexOfTrigger = CursorUtil.getColumnIndexOrThrow(_cursor, "Trigger");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updateAt");
          // A fresh list is built on every run, so earlier emissions are not changed by later
          // ones.
          final List<OnlineDialogEntity> _result = new ArrayList<OnlineDialogEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpRid;
            if (_cursor.isNull(_cursorIndexOfRid)) {
              _tmpRid = null;
            } else {
              _tmpRid = _cursor.getString(_cursorIndexOfRid);
            }
            final int _tmpSubStatus;
            _tmpSubStatus = _cursor.getInt(_cursorIndexOfSubStatus);
            final int _tmpUserStatus;
            _tmpUserStatus = _cursor.getInt(_cursorIndexOfUserStatus);
            final int _tmpDeviceLevel;
            _tmpDeviceLevel = _cursor.getInt(_cursorIndexOfDeviceLevel);
            final int _tmpWeight;
            _tmpWeight = _cursor.getInt(_cursorIndexOfWeight);
            final int _tmpBout;
            _tmpBout = _cursor.getInt(_cursorIndexOfBout);
            final String _tmpLastShowDate;
            if (_cursor.isNull(_cursorIndexOfLastShowDate)) {
              _tmpLastShowDate = null;
            } else {
              _tmpLastShowDate = _cursor.getString(_cursorIndexOfLastShowDate);
            }
            final int _tmpNumber;
            _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
            final int _tmpTriggerType;
            _tmpTriggerType = _cursor.getInt(_cursorIndexOfTriggerType);
            final int _tmpPopupType;
            _tmpPopupType = _cursor.getInt(_cursorIndexOfPopupType);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfPopupConfig)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfPopupConfig);
            }
            final PopupConfig _tmpPopupConfig = __popupConvert.getPopupConfigFromString(_tmp);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfTrigger)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfTrigger);
            }
            final TriggerInfo _tmpTrigger = __triggerConvert.getTriggerFromString(_tmp_1);
            final OnlineDialogEntity _item = new OnlineDialogEntity(_tmpId,_tmpRid,_tmpSubStatus,_tmpUserStatus,_tmpDeviceLevel,_tmpWeight,_tmpBout,_tmpLastShowDate,_tmpNumber,_tmpTriggerType,_tmpPopupType,_tmpPopupConfig,_tmpTrigger);
            _item.setCreatedAt(_cursor.getLong(_cursorIndexOfCreatedAt));
            _item.setUpdateAt(_cursor.getLong(_cursorIndexOfUpdateAt));
            _result.add(_item);
          }
          // The whole table is read again on each change, so the emitted list always reflects the
          // table as it stood at that query.
          return _result;
        } finally {
          // Only the cursor is closed after each run; releasing the statement here would leave
          // later runs without it.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // finalize runs when the garbage collector reclaims this Callable, and only then is the
        // shared statement returned to the pool.
        _statement.release();
      }
    });
  }
}
