/*
 * Implements SchemaDao with Room over the `schema` table, whose rows are addressed by job id,
 * group position and field position plus either an image id or an image name. Writes go through
 * statements built once in the constructor; each call acquires one, binds its arguments, runs it
 * in a transaction and releases it in a finally block. Reads acquire a pooled RoomSQLiteQuery, run
 * it through DBUtil.query and either map every cursor row onto a new SaveSchema or read a single
 * EXISTS flag. The pairs isExists/updateItem and isOfflineExits/updateOfflineItem use the same
 * four-column key, so a caller can check for a row before updating it.
 */
package com.zalroro.contractors.model.schema;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class SchemaDao_Impl implements SchemaDao {
  /**
   * Database that every statement and query in this class runs against and whose transactions wrap
   * each write.
   */
  private final RoomDatabase __db;

  /**
   * Builds and binds the INSERT used by insert(); it reuses one compiled statement across calls.
   */
  private final EntityInsertionAdapter<SaveSchema> __insertionAdapterOfSaveSchema;

  /**
   * Each SharedSQLiteStatement field holds one compiled SQL string that acquire() hands out and
   * release() takes back, so repeated calls avoid compiling the SQL again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfUpdateItem;

  private final SharedSQLiteStatement __preparedStmtOfUpdateDescription;

  private final SharedSQLiteStatement __preparedStmtOfDeleteData;

  private final SharedSQLiteStatement __preparedStmtOfUpdateOfflineItem;

  public SchemaDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSaveSchema = new EntityInsertionAdapter<SaveSchema>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an Id of 0 into NULL, so an unset id is not stored as a literal 0.
        // For example, getId() == 0 binds 0 and nullif yields NULL. With INSERT OR ABORT, a
        // constraint conflict aborts the statement and the insert throws.
        return "INSERT OR ABORT INTO `schema` (`Id`,`JobId`,`GroupPos`,`FieldPos`,`ImageId`,`Value`,`ImageArray`,`Component`,`ImageName`,`Description`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SaveSchema value) {
        // Bind slots follow the column list order: 1 Id, 2 JobId, 3 GroupPos, 4 FieldPos, 5
        // ImageId, 6 Value, 7 ImageArray, 8 Component, 9 ImageName, 10 Description. Slot 6 is
        // filled from getDefaultValue(), so the entity's default value is stored in the Value
        // column.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getJobId());
        stmt.bindLong(3, value.getGroupPos());
        stmt.bindLong(4, value.getFieldPos());
        // Each nullable field is bound with bindNull when null, because the string and blob bind
        // calls are not given nulls here.
        if (value.getImageId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getImageId());
        }
        if (value.getDefaultValue() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDefaultValue());
        }
        if (value.getImageArray() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindBlob(7, value.getImageArray());
        }
        if (value.getComponent() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getComponent());
        }
        if (value.getImageName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getImageName());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDescription());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row of one job, not the whole table.
        final String _query = "DELETE FROM schema WHERE JobId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateItem = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Slots 1–3 and 9–11 receive the same job, group and field values, so in practice only
        // Component, Value, ImageId, ImageArray and Description change. The row is found by its
        // old ImageId in slot 12. Under SQL rules, `ImageId = NULL` matches no row, so a null old
        // id updates nothing.
        final String _query = "UPDATE schema SET JobId = ? ,GroupPos= ?,FieldPos= ?, Component= ?,Value= ?, ImageId= ?, ImageArray=?,Description = ? WHERE JobId = ? AND GroupPos = ? AND FieldPos =? AND ImageId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDescription = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Changes the description of every row that shares the given ImageId; it can touch more
        // than one row.
        final String _query = "UPDATE schema SET Description = ? WHERE ImageId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM schema WHERE ImageId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateOfflineItem = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same as the update-item SQL, but the match is on ImageName instead of ImageId. ImageName
        // itself is not in the SET list, so it stays unchanged.
        final String _query = "UPDATE schema SET JobId = ? ,GroupPos= ?,FieldPos= ?, Component= ?,Value= ?, ImageId= ?, ImageArray=?,Description = ? WHERE JobId = ? AND GroupPos = ? AND FieldPos =? AND ImageName = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final SaveSchema schema) {
    // Room check that the call is not made from inside a suspending transaction, where this
    // blocking transaction would not be allowed.
    __db.assertNotSuspendingTransaction();
    // Without setTransactionSuccessful, endTransaction rolls back. If insert throws, the success
    // flag is skipped and the row is discarded.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSaveSchema.insert(schema);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(final int jobId) {
    __db.assertNotSuspendingTransaction();
    // Arguments are bound before the transaction opens. The finally block releases the statement
    // even when execution throws, so a later call can acquire it again.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, jobId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * The returned count comes from executeUpdateDelete and is 0 when no row matches. Parameter
   * order here is ImageId, then idToOldImage, then description; updateOfflineItem takes
   * description before idToOldImage, so callers must not swap them.
   */
  @Override
  public int updateItem(final int jobId, final int groupPos, final int fieldPos,
      final String component, final String value, final byte[] imageArray,final String ImageId,
      final String idToOldImage, final String description) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateItem.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, jobId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, groupPos);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, fieldPos);
    _argIndex = 4;
    if (component == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, component);
    }
    _argIndex = 5;
    if (value == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, value);
    }
    _argIndex = 6;
    if (ImageId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex,ImageId);
    }

    // Slot 6 is ImageId and slot 7 is ImageArray, following the placeholder order in the SQL, not
    // the parameter order of the method, where imageArray comes first.
    _argIndex = 7;
    if (imageArray == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindBlob(_argIndex, imageArray);
    }
    _argIndex = 8;
    if (description == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, description);
    }
    // Slots 9–11 repeat jobId, groupPos and fieldPos for the WHERE clause.
    _argIndex = 9;
    _stmt.bindLong(_argIndex, jobId);
    _argIndex = 10;
    _stmt.bindLong(_argIndex, groupPos);
    _argIndex = 11;
    _stmt.bindLong(_argIndex, fieldPos);
    _argIndex = 12;
    // Slot 12 is the old image id used to find the row. Binding NULL here means no row matches and
    // the result is 0.
    if (idToOldImage == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, idToOldImage);
    }
    __db.beginTransaction();
    try {
      // Counts rows changed. With duplicates of the same key and old image id, all of them are
      // updated and counted.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateItem.release(_stmt);
    }
  }

  @Override
  public int updateDescription(final String description, final String ImageId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDescription.acquire();
    int _argIndex = 1;
    if (description == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, description);
    }
    _argIndex = 2;
    if (ImageId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ImageId);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateDescription.release(_stmt);
    }
  }

  @Override
  public int deleteData(final String ImageId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteData.acquire();
    int _argIndex = 1;
    if (ImageId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ImageId);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteData.release(_stmt);
    }
  }

  /**
   * Mirrors updateItem but keys on ImageName, bound from idToOldImage in slot 12. Its signature
   * takes description before idToOldImage.
   */
  @Override
  public int updateOfflineItem(final int jobId, final int groupPos, final int fieldPos,
      final String component, final String value, final byte[] imageArray,
      final String ImageId,String description, final String idToOldImage) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateOfflineItem.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, jobId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, groupPos);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, fieldPos);
    _argIndex = 4;
    if (component == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, component);
    }
    _argIndex = 5;
    if (value == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, value);
    }
    _argIndex = 6;
    if (ImageId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ImageId);
    }
    _argIndex = 7;
    if (imageArray == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindBlob(_argIndex, imageArray);
    }
    _argIndex = 8;
    if (description == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, description);
    }
    // Slots 9–11 repeat the values of slots 1–3 as the match key.
    _argIndex = 9;
    _stmt.bindLong(_argIndex, jobId);
    _argIndex = 10;
    _stmt.bindLong(_argIndex, groupPos);
    _argIndex = 11;
    _stmt.bindLong(_argIndex, fieldPos);
    _argIndex = 12;
    if (idToOldImage == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, idToOldImage);
    }
    __db.beginTransaction();
    try {
      // Result is the number of rows whose job, group, field and ImageName matched. For example,
      // (5, 1, 2, "a.jpg") changes only rows with exactly those four values.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateOfflineItem.release(_stmt);
    }
  }

  @Override
  public List<SaveSchema> getAllSavedSchemaData() {
    // SQLite column names are case-insensitive, so jobId sorts by the JobId column. Rows with
    // equal JobId come back in no guaranteed order.
    final String _sql = "SELECT * FROM schema ORDER BY jobId ASC";
    // The second argument is the number of bind arguments, 0 here because the SQL has no
    // placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false asks DBUtil not to copy the cursor into memory first, and null passes no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved once by name before the loop; a missing column throws
      // instead of reading the wrong index.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfJobId = CursorUtil.getColumnIndexOrThrow(_cursor, "JobId");
      final int _cursorIndexOfGroupPos = CursorUtil.getColumnIndexOrThrow(_cursor, "GroupPos");
      final int _cursorIndexOfFieldPos = CursorUtil.getColumnIndexOrThrow(_cursor, "FieldPos");
      final int _cursorIndexOfImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "ImageId");
      final int _cursorIndexOfDefaultValue = CursorUtil.getColumnIndexOrThrow(_cursor, "Value");
      final int _cursorIndexOfImageArray = CursorUtil.getColumnIndexOrThrow(_cursor, "ImageArray");
      final int _cursorIndexOfComponent = CursorUtil.getColumnIndexOrThrow(_cursor, "Component");
      final int _cursorIndexOfImageName = CursorUtil.getColumnIndexOrThrow(_cursor, "ImageName");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "Description");
      // Capacity is preset to the row count. An empty table yields an empty list, never null.
      final List<SaveSchema> _result = new ArrayList<SaveSchema>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SaveSchema _item;
        _item = new SaveSchema();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpJobId;
        _tmpJobId = _cursor.getInt(_cursorIndexOfJobId);
        _item.setJobId(_tmpJobId);
        final int _tmpGroupPos;
        _tmpGroupPos = _cursor.getInt(_cursorIndexOfGroupPos);
        _item.setGroupPos(_tmpGroupPos);
        final int _tmpFieldPos;
        _tmpFieldPos = _cursor.getInt(_cursorIndexOfFieldPos);
        _item.setFieldPos(_tmpFieldPos);
        final String _tmpImageId;
        _tmpImageId = _cursor.getString(_cursorIndexOfImageId);
        _item.setImageId(_tmpImageId);
        final String _tmpDefaultValue;
        // The Value column is read back into the entity's default value, matching slot 6 of the
        // insert.
        _tmpDefaultValue = _cursor.getString(_cursorIndexOfDefaultValue);
        _item.setDefaultValue(_tmpDefaultValue);
        final byte[] _tmpImageArray;
        _tmpImageArray = _cursor.getBlob(_cursorIndexOfImageArray);
        _item.setImageArray(_tmpImageArray);
        final String _tmpComponent;
        _tmpComponent = _cursor.getString(_cursorIndexOfComponent);
        _item.setComponent(_tmpComponent);
        final String _tmpImageName;
        _tmpImageName = _cursor.getString(_cursorIndexOfImageName);
        _item.setImageName(_tmpImageName);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        _result.add(_item);
      }
      // The cursor is closed and the pooled query released in finally, so an exception while
      // mapping does not leak either.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public boolean isExists(final int jobId, final int groupPos, final int fieldPos,
      final String ImageId) {
    // EXISTS yields 1 if at least one row matches the four-part key, otherwise 0. This pairs with
    // updateItem's WHERE clause, except that updateItem matches the old image id.
    final String _sql = "SELECT EXISTS(SELECT * FROM schema WHERE JobId = ? AND GroupPos = ? AND FieldPos =? AND ImageId = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, jobId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, groupPos);
    _argIndex = 3;
    _statement.bindLong(_argIndex, fieldPos);
    _argIndex = 4;
    if (ImageId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ImageId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      // Reads the single EXISTS value as an int and maps any non-zero value to true; if the cursor
      // has no first row, the result is false.
      if(_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SaveSchema> getAllLocallyStoreImage(final String component) {
    // Selects rows of one component that have no ImageId yet. A null component binds NULL,
    // `Component = NULL` matches nothing, and the list comes back empty.
    final String _sql = "SELECT * FROM schema WHERE ImageId is null AND Component=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (component == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, component);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfJobId = CursorUtil.getColumnIndexOrThrow(_cursor, "JobId");
      final int _cursorIndexOfGroupPos = CursorUtil.getColumnIndexOrThrow(_cursor, "GroupPos");
      final int _cursorIndexOfFieldPos = CursorUtil.getColumnIndexOrThrow(_cursor, "FieldPos");
      final int _cursorIndexOfImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "ImageId");
      final int _cursorIndexOfDefaultValue = CursorUtil.getColumnIndexOrThrow(_cursor, "Value");
      final int _cursorIndexOfImageArray = CursorUtil.getColumnIndexOrThrow(_cursor, "ImageArray");
      final int _cursorIndexOfComponent = CursorUtil.getColumnIndexOrThrow(_cursor, "Component");
      final int _cursorIndexOfImageName = CursorUtil.getColumnIndexOrThrow(_cursor, "ImageName");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "Description");
      // Mapping is the same as in getAllSavedSchemaData, so each SaveSchema gets all ten columns,
      // including the ImageArray blob.
      final List<SaveSchema> _result = new ArrayList<SaveSchema>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SaveSchema _item;
        _item = new SaveSchema();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpJobId;
        _tmpJobId = _cursor.getInt(_cursorIndexOfJobId);
        _item.setJobId(_tmpJobId);
        final int _tmpGroupPos;
        _tmpGroupPos = _cursor.getInt(_cursorIndexOfGroupPos);
        _item.setGroupPos(_tmpGroupPos);
        final int _tmpFieldPos;
        _tmpFieldPos = _cursor.getInt(_cursorIndexOfFieldPos);
        _item.setFieldPos(_tmpFieldPos);
        final String _tmpImageId;
        _tmpImageId = _cursor.getString(_cursorIndexOfImageId);
        _item.setImageId(_tmpImageId);
        final String _tmpDefaultValue;
        _tmpDefaultValue = _cursor.getString(_cursorIndexOfDefaultValue);
        _item.setDefaultValue(_tmpDefaultValue);
        final byte[] _tmpImageArray;
        _tmpImageArray = _cursor.getBlob(_cursorIndexOfImageArray);
        _item.setImageArray(_tmpImageArray);
        final String _tmpComponent;
        _tmpComponent = _cursor.getString(_cursorIndexOfComponent);
        _item.setComponent(_tmpComponent);
        final String _tmpImageName;
        _tmpImageName = _cursor.getString(_cursorIndexOfImageName);
        _item.setImageName(_tmpImageName);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public boolean isOfflineExits(final int jobId, final int groupPos, final int fieldPos,
      final String ImageName) {
    // Same existence test as isExists but keyed on ImageName, matching the WHERE clause of
    // updateOfflineItem. For example, (5, 1, 2, "a.jpg") is true only if such a row exists.
    final String _sql = "SELECT EXISTS (SELECT * FROM schema WHERE JobId = ? AND GroupPos = ? AND FieldPos =? AND ImageName = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, jobId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, groupPos);
    _argIndex = 3;
    _statement.bindLong(_argIndex, fieldPos);
    _argIndex = 4;
    if (ImageName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ImageName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      // A null ImageName binds NULL, so the inner query matches nothing and this reads 0, giving
      // false.
      if(_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
