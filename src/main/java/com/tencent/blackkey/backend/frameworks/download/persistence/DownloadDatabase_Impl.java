/*
 * Room database implementation for a single table, DownloadEntity, at schema version 2.
 * createOpenHelper wires a RoomOpenHelper delegate that creates or drops the table, checks an
 * upgraded table against the expected columns, and forwards create and open events to registered
 * callbacks. getDownloadDao lazily builds one DownloadDao_Impl bound to this database.
 */
package com.tencent.blackkey.backend.frameworks.download.persistence;

import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import com.tencent.blackkey.backend.frameworks.download.persistence.dao.DownloadDao_Impl;
import com.tencent.blackkey.backend.frameworks.download.persistence.dao.DownloadDao;

import java.util.HashMap;
import java.util.HashSet;

public final class DownloadDatabase_Impl extends DownloadDatabase {
  /**
   * Volatile so a thread reading it outside the lock sees a fully constructed DAO once another
   * thread has published it.
   */
  private volatile DownloadDao downloadDao;

  @Override
  public DownloadDao getDownloadDao() {
    if (downloadDao != null) {
      return downloadDao;
    } else {
      synchronized(this) {
        // Checked again under the lock because two threads can both see null on the fast path;
        // only the first creates the DAO, so every caller gets one instance.
        if (downloadDao == null) {
          downloadDao = new DownloadDao_Impl(this);
        }
        return downloadDao;
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only DownloadEntity is tracked; observers registered on it are notified after writes that
    // change it.
    return new InvalidationTracker(this, "DownloadEntity");
  }

  @Override
  protected androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration config) {
    // Delegate version 2 is the schema version. The first string after the delegate is the
    // identity hash that createAllTables stores, and RoomOpenHelper checks the stored value
    // against it when opening an existing file.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Every column except errorMessage is NOT NULL, with dataId as primary key; this layout
        // must stay in step with the column map in validateMigration.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DownloadEntity` (`dataId` TEXT NOT NULL, `args` TEXT NOT NULL, `model` TEXT NOT NULL, `currentUri` TEXT NOT NULL, `uriExpiration` INTEGER NOT NULL, `filename` TEXT NOT NULL, `saveDirPath` TEXT NOT NULL, `ended` INTEGER NOT NULL, `startWhenReady` INTEGER NOT NULL, `error` INTEGER NOT NULL, `errorCode` INTEGER NOT NULL, `errorMessage` TEXT, PRIMARY KEY(`dataId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records the identity hash in row 42; INSERT OR REPLACE keeps a single row however often
        // this runs.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"adc240a9794558fb6c8c739558effaf5\")");
      }

      @Override
      public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `DownloadEntity`");
      }

      @Override
      protected void onCreate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // mCallbacks is null when no RoomDatabase.Callback was registered, so callbacks run only
        // when the list exists.
        if (DownloadDatabase_Impl.this.mCallbacks != null) {
          int _size = DownloadDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            ((RoomDatabase.Callback) DownloadDatabase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // The handle and invalidation tracker are set up before user callbacks, so a callback's
        // onOpen already sees tracking in place.
        DownloadDatabase_Impl.this.mDatabase = _db;
        DownloadDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (DownloadDatabase_Impl.this.mCallbacks != null) {
          int _size = DownloadDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            ((RoomDatabase.Callback) DownloadDatabase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Expected table description. Each Column gives name, SQL type, NOT NULL flag and
        // primary-key position, which is 1 only for dataId; errorMessage alone is nullable.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsDownloadEntity = new HashMap<String, androidx.room.util.TableInfo.Column>(12);
        _columnsDownloadEntity.put("dataId", new androidx.room.util.TableInfo.Column("dataId", "TEXT", true, 1));
        _columnsDownloadEntity.put("args", new androidx.room.util.TableInfo.Column("args", "TEXT", true, 0));
        _columnsDownloadEntity.put("model", new androidx.room.util.TableInfo.Column("model", "TEXT", true, 0));
        _columnsDownloadEntity.put("currentUri", new androidx.room.util.TableInfo.Column("currentUri", "TEXT", true, 0));
        _columnsDownloadEntity.put("uriExpiration", new androidx.room.util.TableInfo.Column("uriExpiration", "INTEGER", true, 0));
        _columnsDownloadEntity.put("filename", new androidx.room.util.TableInfo.Column("filename", "TEXT", true, 0));
        _columnsDownloadEntity.put("saveDirPath", new androidx.room.util.TableInfo.Column("saveDirPath", "TEXT", true, 0));
        _columnsDownloadEntity.put("ended", new androidx.room.util.TableInfo.Column("ended", "INTEGER", true, 0));
        _columnsDownloadEntity.put("startWhenReady", new androidx.room.util.TableInfo.Column("startWhenReady", "INTEGER", true, 0));
        _columnsDownloadEntity.put("error", new androidx.room.util.TableInfo.Column("error", "INTEGER", true, 0));
        _columnsDownloadEntity.put("errorCode", new androidx.room.util.TableInfo.Column("errorCode", "INTEGER", true, 0));
        _columnsDownloadEntity.put("errorMessage", new androidx.room.util.TableInfo.Column("errorMessage", "TEXT", false, 0));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysDownloadEntity = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesDownloadEntity = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoDownloadEntity = new androidx.room.util.TableInfo("DownloadEntity", _columnsDownloadEntity, _foreignKeysDownloadEntity, _indicesDownloadEntity);
        // TableInfo.read inspects the live table, and equals compares columns, foreign keys and
        // indices. Any mismatch, such as errorMessage left NOT NULL by a migration, throws
        // IllegalStateException listing both descriptions.
        final androidx.room.util.TableInfo _existingDownloadEntity = androidx.room.util.TableInfo.read(_db, "DownloadEntity");
        if (! _infoDownloadEntity.equals(_existingDownloadEntity)) {
          throw new IllegalStateException("Migration didn't properly handle DownloadEntity(com.tencent.blackkey.backend.frameworks.download.persistence.entity.DownloadEntity).\n"
                  + " Expected:\n" + _infoDownloadEntity + "\n"
                  + " Found:\n" + _existingDownloadEntity);
        }
      }
    }, "adc240a9794558fb6c8c739558effaf5", "362c674c460963e8067879ee4a6c0993");
    // The configuration carries the context, config.name as database name and the RoomOpenHelper
    // as callback; the factory supplied in config builds the actual helper.
    final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(config.context);
    _sqliteConfigBuilder.name(config.name);
    _sqliteConfigBuilder.callback(_openCallback);
    final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }
}
