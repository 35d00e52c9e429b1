/*
 * Builds and opens the SQLite database behind FlowDataBase through Room and hands out its single
 * DAO. createOpenHelper wires a RoomOpenHelper delegate that creates, drops and validates the
 * FlowLogData table and records the schema's identity hash. Room runs these callbacks when the
 * file is created, opened or migrated. createInvalidationTracker registers FlowLogData so that DAO
 * LiveData queries rerun after writes. clearAllTables and dataDao both work through the open
 * helper that createOpenHelper returns.
 */
package com.torvavel.linearflow.data;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of FlowDataBase (version 1, one table FlowLogData), in the form Room
 * generates. Room.databaseBuilder finds it by the "_Impl" name.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FlowDataBase_Impl extends FlowDataBase {
  // Created lazily by dataDao. It is volatile so that a DAO published by one thread is seen fully
  // built by other threads without taking the lock.
  private volatile FlowRoomDao _flowRoomDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Delegate(1) carries the schema version, which Room compares with the version stored in the
    // file to choose between create, open and migrate.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // The column types and NOT NULL flags here must match onValidateSchema exactly, or every
        // open of a newly created file would fail validation.
        db.execSQL("CREATE TABLE IF NOT EXISTS `FlowLogData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content` TEXT NOT NULL, `tag` TEXT NOT NULL, `timeMillis` INTEGER NOT NULL, `timeDateStr` TEXT NOT NULL)");
        db.execSQL(RoomMasterTable.CREATE_QUERY);
        // Stores the same identity hash that is passed to RoomOpenHelper below. On later opens
        // Room reads it back to detect a schema that changed without a version bump.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '946211b5b2917153d2ffffc7a8c05d72')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Runs when Room falls back to destructive migration, and registered callbacks are told
        // after the table is gone.
        db.execSQL("DROP TABLE IF EXISTS `FlowLogData`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // The open database is recorded before the tracker starts watching FlowLogData and before
        // user callbacks run, so they all see a ready instance.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsFlowLogData = new HashMap<String, TableInfo.Column>(5);
        // The arguments are name, SQL type, not-null, primary-key position (1 for id, 0 for the
        // others) and default value, mirroring the CREATE TABLE above.
        _columnsFlowLogData.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlowLogData.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlowLogData.put("tag", new TableInfo.Column("tag", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlowLogData.put("timeMillis", new TableInfo.Column("timeMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlowLogData.put("timeDateStr", new TableInfo.Column("timeDateStr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFlowLogData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFlowLogData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFlowLogData = new TableInfo("FlowLogData", _columnsFlowLogData, _foreignKeysFlowLogData, _indicesFlowLogData);
        // Reads the real table from the file. An equal result means the schema on disk matches the
        // entity.
        final TableInfo _existingFlowLogData = TableInfo.read(db, "FlowLogData");
        if (!_infoFlowLogData.equals(_existingFlowLogData)) {
          // A false result makes Room fail the open with this expected-versus-found text.
          return new RoomOpenHelper.ValidationResult(false, "FlowLogData(com.torvavel.linearflow.data.FlowLogData).\n"
                  + " Expected:\n" + _infoFlowLogData + "\n"
                  + " Found:\n" + _existingFlowLogData);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "946211b5b2917153d2ffffc7a8c05d72", "946211b5b2917153d2ffffc7a8c05d72");
    // config.name picks the file, and a null name gives an in-memory database. The factory in
    // config supplies the actual SQLite helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Both maps are empty because there are no FTS shadow tables or views, so only FlowLogData
    // itself is watched for changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "FlowLogData");
  }

  @Override
  public void clearAllTables() {
    // Deleting and vacuuming block the caller, so a call from the main thread is rejected up
    // front.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `FlowLogData`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the delete commits, a full WAL checkpoint moves the change into the main file.
      // VACUUM, which SQLite refuses inside a transaction, runs only when no outer transaction is
      // still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO declares no type converters, so this records an empty list for it.
    _typeConvertersMap.put(FlowRoomDao.class, FlowRoomDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public FlowRoomDao dataDao() {
    // Double-checked locking: the unlocked read serves the common case, and the second null check
    // inside the lock stops two first callers from building two DAOs.
    if (_flowRoomDao != null) {
      return _flowRoomDao;
    } else {
      synchronized(this) {
        if(_flowRoomDao == null) {
          _flowRoomDao = new FlowRoomDao_Impl(this);
        }
        return _flowRoomDao;
      }
    }
  }
}
