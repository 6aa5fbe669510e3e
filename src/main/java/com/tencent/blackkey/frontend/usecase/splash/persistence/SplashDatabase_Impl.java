/*
 * Implements the splash SQLite database on Room. It holds one Splash table of 18 columns keyed by
 * flashId, lazily hands out a single SplashDaoImpl bound to this database, and empties the table
 * in clearAllTables. createOpenHelper plugs a RoomOpenHelper delegate into the configured SQLite
 * helper factory. That delegate creates the schema on first open, drops it for destructive
 * rebuilds, checks the table after migrations, and on open hands the database to the invalidation
 * tracker before running registered callbacks. The identity string written into room_master_table
 * is also the expected identity given to RoomOpenHelper, so the two must change together.
 */
package com.tencent.blackkey.frontend.usecase.splash.persistence;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import com.tencent.blackkey.frontend.usecase.splash.dao.SplashDao;
import com.tencent.blackkey.frontend.usecase.splash.dao.SplashDaoImpl;

import java.util.HashMap;
import java.util.HashSet;

public final class SplashDatabase_Impl extends SplashDatabase {
  /**
   * Volatile so that a DAO published by one thread is seen fully built by threads that read it
   * outside the lock.
   */
  private volatile SplashDao dao;

  @Override
  public SplashDao splashDao() {
    // Double-checked locking: once the DAO exists, the fast path skips the lock. The second null
    // check inside the lock stops two racing threads from each building their own DAO.
    if (dao != null) {
      return dao;
    } else {
      synchronized(this) {
        if(dao == null) {
          dao = new SplashDaoImpl(this);
        }
        return dao;
      }
    }
  }

  @Override
  public void clearAllTables() {
    // Room's guard against running this blocking delete and VACUUM on the main thread.
    super.assertNotMainThread();
    androidx.sqlite.db.SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs inside a Room transaction, so a failed delete is rolled back.
      super.beginTransaction();
      db.execSQL("DELETE FROM `Splash`");
      super.setTransactionSuccessful();
    } finally {
      // Ending the transaction in finally closes it even if the delete throws. The checkpoint and
      // VACUUM below still run in that case.
      super.endTransaction();
      // A full WAL checkpoint copies logged pages into the main file, so VACUUM can then reclaim
      // the freed space.
      db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped while an outer transaction is
      // still open.
      if (!db.inTransaction()) {
        db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only the Splash table is tracked, so observers are told when that table changes.
    return new InvalidationTracker(this, "Splash");
  }

  @Override
  protected androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // 2 is the schema version that this delegate builds and validates.
    RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase db) {
        // Column types and NOT NULL flags here must match the Column entries in validateMigration,
        // or validation fails after a migration.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Splash` (`flashId` INTEGER NOT NULL, `name` TEXT NOT NULL, `subName` TEXT NOT NULL, `contentType` INTEGER NOT NULL, `jumpOver` INTEGER NOT NULL, `startTime` INTEGER, `endTime` INTEGER, `jumpScheme` TEXT NOT NULL, `resType` INTEGER NOT NULL, `resUrl` TEXT NOT NULL, `displayTime` INTEGER NOT NULL, `pic480x800` TEXT NOT NULL, `pic640x960` TEXT NOT NULL, `pic720x1280` TEXT NOT NULL, `pic640x1136` TEXT NOT NULL, `pic750x1334` TEXT NOT NULL, `pic1125x2436` TEXT NOT NULL, `pic1080x1920` TEXT NOT NULL, PRIMARY KEY(`flashId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"bdd3cba15cf66d92bf4a03f3e285eff7\")");
      }

      @Override
      public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase db) {
        // Only Splash is dropped; room_master_table is left in place.
        db.execSQL("DROP TABLE IF EXISTS `Splash`");
      }

      @Override
      protected void onCreate(androidx.sqlite.db.SupportSQLiteDatabase db) {
        // mCallbacks is null-checked because no callbacks may have been registered when the
        // database was built.
        if (mCallbacks != null) {
          for (int i = 0, size = mCallbacks.size(); i < size; i++) {
            mCallbacks.get(i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase db) {
        // The open database is stored and the tracker is set up before any callback runs, so
        // callbacks can already query and observe it.
        mDatabase = db;
        SplashDatabase_Impl.this.internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int i = 0, size = mCallbacks.size(); i < size; i++) {
            mCallbacks.get(i).onOpen(db);
          }
        }
      }

      @Override
      protected void validateMigration(androidx.sqlite.db.SupportSQLiteDatabase db) {
        // The capacity of 18 matches the 18 columns listed below.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsSplash = new HashMap<String, androidx.room.util.TableInfo.Column>(18);
        // The boolean is the NOT NULL flag. The last argument is the primary-key position: 1 for
        // flashId and 0 for every other column.
        _columnsSplash.put("flashId", new androidx.room.util.TableInfo.Column("flashId", "INTEGER", true, 1));
        _columnsSplash.put("name", new androidx.room.util.TableInfo.Column("name", "TEXT", true, 0));
        _columnsSplash.put("subName", new androidx.room.util.TableInfo.Column("subName", "TEXT", true, 0));
        _columnsSplash.put("contentType", new androidx.room.util.TableInfo.Column("contentType", "INTEGER", true, 0));
        _columnsSplash.put("jumpOver", new androidx.room.util.TableInfo.Column("jumpOver", "INTEGER", true, 0));
        // startTime and endTime are the only nullable columns, which matches the CREATE TABLE
        // statement.
        _columnsSplash.put("startTime", new androidx.room.util.TableInfo.Column("startTime", "INTEGER", false, 0));
        _columnsSplash.put("endTime", new androidx.room.util.TableInfo.Column("endTime", "INTEGER", false, 0));
        _columnsSplash.put("jumpScheme", new androidx.room.util.TableInfo.Column("jumpScheme", "TEXT", true, 0));
        _columnsSplash.put("resType", new androidx.room.util.TableInfo.Column("resType", "INTEGER", true, 0));
        _columnsSplash.put("resUrl", new androidx.room.util.TableInfo.Column("resUrl", "TEXT", true, 0));
        _columnsSplash.put("displayTime", new androidx.room.util.TableInfo.Column("displayTime", "INTEGER", true, 0));
        _columnsSplash.put("pic480x800", new androidx.room.util.TableInfo.Column("pic480x800", "TEXT", true, 0));
        _columnsSplash.put("pic640x960", new androidx.room.util.TableInfo.Column("pic640x960", "TEXT", true, 0));
        _columnsSplash.put("pic720x1280", new androidx.room.util.TableInfo.Column("pic720x1280", "TEXT", true, 0));
        _columnsSplash.put("pic640x1136", new androidx.room.util.TableInfo.Column("pic640x1136", "TEXT", true, 0));
        _columnsSplash.put("pic750x1334", new androidx.room.util.TableInfo.Column("pic750x1334", "TEXT", true, 0));
        _columnsSplash.put("pic1125x2436", new androidx.room.util.TableInfo.Column("pic1125x2436", "TEXT", true, 0));
        _columnsSplash.put("pic1080x1920", new androidx.room.util.TableInfo.Column("pic1080x1920", "TEXT", true, 0));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysSplash = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesSplash = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoSplash = new androidx.room.util.TableInfo("Splash", _columnsSplash, _foreignKeysSplash, _indicesSplash);
        // Reads the table's actual shape from the opened database for comparison.
        final androidx.room.util.TableInfo _existingSplash = androidx.room.util.TableInfo.read(db, "Splash");
        // Any difference in columns, types, nullability, primary key or foreign keys stops the
        // open and reports both shapes.
        if (! _infoSplash.equals(_existingSplash)) {
          throw new IllegalStateException("Migration didn't properly handle Splash(com.tencent.blackkey.frontend.usecase.splash.persistence.Splash).\n"
                  + " Expected:\n" + _infoSplash + "\n"
                  + " Found:\n" + _existingSplash);
        }
      }
    }, "bdd3cba15cf66d92bf4a03f3e285eff7", "8e0339c9a84696ab9c2561f1b70d135e");
    // The helper gets the database file name and the delegate callback. The configured factory
    // picks the concrete SQLite implementation.
    final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(config.context);
    _sqliteConfigBuilder.name(config.name);
    _sqliteConfigBuilder.callback(_openCallback);
    final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
    final androidx.sqlite.db.SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }
}
