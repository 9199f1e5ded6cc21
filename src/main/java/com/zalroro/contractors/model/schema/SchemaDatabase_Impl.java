/*
 * Builds and opens the SQLite database behind SchemaDatabase and hands out its one SchemaDao.
 * createOpenHelper wraps a RoomOpenHelper whose delegate creates the `schema` table, drops it on a
 * destructive migration, passes create and open events to registered callbacks, and checks at each
 * open that the table on disk matches the expected columns. The same identity hash is written into
 * room_master_table and given to RoomOpenHelper, which compares the two at open. clearAllTables
 * empties the table inside a transaction, then checkpoints and vacuums the file.
 */
package com.zalroro.contractors.model.schema;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.RoomOpenHelper.Delegate;
import androidx.room.RoomOpenHelper.ValidationResult;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.util.TableInfo.Column;
import androidx.room.util.TableInfo.ForeignKey;
import androidx.room.util.TableInfo.Index;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Callback;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration;

import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room implementation of SchemaDatabase, written by hand in the form Room 2.2.5 generates (the
 * annotation processor does not run in this build). Room.databaseBuilder(...).build() finds this
 * class by name. The table definition here must stay in step with SaveSchema and with the SQL
 * that SchemaDao_Impl binds and reads; onValidateSchema compares them at open time.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SchemaDatabase_Impl extends SchemaDatabase {
  // Created lazily by schemaDao(). It is volatile so that the unlocked first check in schemaDao()
  // sees a fully built instance when another thread created it.
  private volatile SchemaDao _schemaDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper compares version 44 with the version stored in the file to choose between
    // create, migrate and open. The two hash arguments must equal the hash inserted into
    // room_master_table, or opening throws.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(44) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The column names, types and NOT NULL flags here must match what onValidateSchema
        // expects; changing one side alone makes every open fail.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `schema` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `JobId` INTEGER NOT NULL, `GroupPos` INTEGER NOT NULL, `FieldPos` INTEGER NOT NULL, `ImageId` TEXT, `Value` TEXT, `ImageArray` BLOB, `Component` TEXT, `ImageName` TEXT, `Description` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The id is fixed, so INSERT OR REPLACE keeps a single row and each create overwrites the
        // stored hash.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fbc22da52cb594d7fce0a5f35e5fdb28')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // RoomOpenHelper calls this when it falls back to a destructive migration. Every stored
        // form value and image is lost, and listeners are then told through
        // onDestructiveMigration.
        _db.execSQL("DROP TABLE IF EXISTS `schema`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks can be null, so each callback loop checks it first.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase must be set before the invalidation tracker starts and before callbacks run,
        // because both can use the open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Id is the only primary-key column (position 1), and no column has a default value. The
        // four INTEGER columns are NOT NULL and the TEXT and BLOB columns are nullable, as in the
        // CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsSchema = new HashMap<String, TableInfo.Column>(10);
        _columnsSchema.put("Id", new TableInfo.Column("Id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchema.put("JobId", new TableInfo.Column("JobId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchema.put("GroupPos", new TableInfo.Column("GroupPos", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchema.put("FieldPos", new TableInfo.Column("FieldPos", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchema.put("ImageId", new TableInfo.Column("ImageId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchema.put("Value", new TableInfo.Column("Value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchema.put("ImageArray", new TableInfo.Column("ImageArray", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchema.put("Component", new TableInfo.Column("Component", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchema.put("ImageName", new TableInfo.Column("ImageName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchema.put("Description", new TableInfo.Column("Description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSchema = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSchema = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSchema = new TableInfo("schema", _columnsSchema, _foreignKeysSchema, _indicesSchema);
        final TableInfo _existingSchema = TableInfo.read(_db, "schema");
        // Any difference in a column's name, type, nullability or primary-key position fails the
        // open, and the message shows both the expected and the found table.
        if (! _infoSchema.equals(_existingSchema)) {
          return new RoomOpenHelper.ValidationResult(false, "schema(com.zalroro.contractors.model.schema.SaveSchema).\n"
                  + " Expected:\n" + _infoSchema + "\n"
                  + " Found:\n" + _existingSchema);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "fbc22da52cb594d7fce0a5f35e5fdb28", "fbc22da52cb594d7fce0a5f35e5fdb28");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The helper is not opened yet; the delegate above runs on the first getWritableDatabase call.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only `schema` is tracked, with no shadow tables or views, so observers are told only about
    // changes to that table.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "schema");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, the same rule the DAO methods follow.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `schema`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // These run after the transaction ends, whether or not the delete succeeded. The checkpoint
      // flushes the WAL, and VACUUM, which cannot run inside a transaction, shrinks the file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public SchemaDao schemaDao() {
    // Double-checked locking: once the DAO exists this fast path skips the lock, and the second
    // check inside the lock stops two threads from each creating one.
    if (_schemaDao != null) {
      return _schemaDao;
    } else {
      synchronized(this) {
        if(_schemaDao == null) {
          _schemaDao = new SchemaDao_Impl(this);
        }
        return _schemaDao;
      }
    }
  }
}
