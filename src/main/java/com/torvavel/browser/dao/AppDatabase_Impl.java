/*
 * Room's concrete AppDatabase: createOpenHelper gives SQLite a callback that builds the seven
 * tables at schema version 5, and createInvalidationTracker watches those same seven names so
 * observers hear of changes. Room calls both while setting the database up, and onOpen then stores
 * the connection and starts the tracker. The 4 to 5 auto-migration describes the one upgrade path,
 * and dataDao hands out one shared DataDao_Impl bound to this database.
 */
package com.torvavel.browser.dao;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // volatile lets the unlocked first check in dataDao see a DAO that another thread has finished
  // building.
  private volatile DataDao _dataDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The 5 is the schema version and must equal the version in AppDatabase's @Database; the hash
    // passed at the end is checked against room_master_table on open, so a changed schema under
    // the same version fails instead of reading wrong columns.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `Tab` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tag` TEXT, `origin_url` TEXT, `cur_url` TEXT, `title` TEXT, `private` INTEGER NOT NULL, `url_icon` TEXT, `active` INTEGER NOT NULL, `activeTime` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Mark` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `url` TEXT, `name` TEXT, `icon_url` TEXT, `is_private` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `SearchHistory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `url` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `History` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `url` TEXT, `name` TEXT, `icon_url` TEXT, `is_private` TEXT, `time` INTEGER NOT NULL, `date` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Download` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `downloadUrl` TEXT, `mimeType` TEXT, `contentLength` INTEGER NOT NULL, `userAgent` TEXT, `contentDisposition` TEXT, `cover` TEXT, `path` TEXT, `date` INTEGER NOT NULL, `dateStr` TEXT, `state` INTEGER NOT NULL, `progress` REAL NOT NULL)");
        // The DEFAULT clauses fill isRunout with 0, status with 1, gpt with 3 and botId with 1 for
        // any insert that leaves those columns out.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Chat` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `content` TEXT, `time` INTEGER NOT NULL, `self` INTEGER NOT NULL, `isBotTitle` INTEGER NOT NULL, `isRunout` INTEGER NOT NULL DEFAULT 0, `botGuide` TEXT, `status` INTEGER NOT NULL DEFAULT 1, `gpt` INTEGER NOT NULL DEFAULT 3, `botId` INTEGER NOT NULL DEFAULT 1, `chatParam` TEXT)");
        // The key is the pair primaryKey and product, so two rows may share primaryKey when their
        // products differ, and product may never be NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `SubscriptionStatus` (`primaryKey` INTEGER NOT NULL, `subAlreadyOwned` INTEGER NOT NULL, `isLocalPurchase` INTEGER NOT NULL, `product` TEXT NOT NULL, `purchaseToken` TEXT, `isAcknowledged` INTEGER NOT NULL, PRIMARY KEY(`primaryKey`, `product`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps room_master_table at one row, id 42, holding the same hash
        // string given to RoomOpenHelper below.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ed4d41d27008ed2982c1cd8d22fc18ec')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Drops the seven tables createAllTables makes, and only then tells each callback of the
        // destructive migration.
        db.execSQL("DROP TABLE IF EXISTS `Tab`");
        db.execSQL("DROP TABLE IF EXISTS `Mark`");
        db.execSQL("DROP TABLE IF EXISTS `SearchHistory`");
        db.execSQL("DROP TABLE IF EXISTS `History`");
        db.execSQL("DROP TABLE IF EXISTS `Download`");
        db.execSQL("DROP TABLE IF EXISTS `Chat`");
        db.execSQL("DROP TABLE IF EXISTS `SubscriptionStatus`");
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
        // mDatabase is set first so the database object holds this connection before the tracker
        // and callbacks use it.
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
    }, "ed4d41d27008ed2982c1cd8d22fc18ec");
    // config.name is the file name the builder was given, "browser_db" in AppDatabase;
    // config.sqliteOpenHelperFactory picks the helper that opens it.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Both maps are empty since no table has FTS shadow tables and there are no views, so only
    // these seven names are watched.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Tab","Mark","SearchHistory","History","Download","Chat","SubscriptionStatus");
  }

  @Override
  public void clearAllTables() {
    // assertNotMainThread returns at once when the builder allowed main-thread queries, as
    // AppDatabase's does.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All seven deletes share one transaction: if any throws, setTransactionSuccessful is
      // skipped and endTransaction rolls every table back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Tab`");
      _db.execSQL("DELETE FROM `Mark`");
      _db.execSQL("DELETE FROM `SearchHistory`");
      _db.execSQL("DELETE FROM `History`");
      _db.execSQL("DELETE FROM `Download`");
      _db.execSQL("DELETE FROM `Chat`");
      _db.execSQL("DELETE FROM `SubscriptionStatus`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs even after a failure: the FULL checkpoint writes the WAL back into the main file, and
      // VACUUM, which SQLite refuses inside a transaction, runs only when no outer transaction is
      // open.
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
    _typeConvertersMap.put(DataDao.class, new ArrayList<Class<?>>());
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
    // The one migration registered goes from 4 to 5, matching AppDatabase's @AutoMigration; it
    // needs no spec, so the map goes unused.
    _autoMigrations.add(new AppDatabase_AutoMigration_4_5_Impl());
    return _autoMigrations;
  }

  @Override
  public DataDao dataDao() {
    // Double-checked creation: the fast path skips the lock, and the second check under it means
    // two racing first callers still share one DAO.
    if (_dataDao != null) {
      return _dataDao;
    } else {
      synchronized(this) {
        if(_dataDao == null) {
          _dataDao = new DataDao_Impl(this);
        }
        return _dataDao;
      }
    }
  }
}
