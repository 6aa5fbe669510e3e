package com.tencent.blackkey.backend.frameworks.download.persistence;

import androidx.room.e_2;
import androidx.room.g_2;
import androidx.room.i_2;

import com.tencent.blackkey.backend.frameworks.download.persistence.dao.DownloadDao_Impl;
import com.tencent.blackkey.backend.frameworks.download.persistence.dao.DownloadEntityDao;

import java.util.HashMap;
import java.util.HashSet;

public final class DownloadDatabase_Impl extends DownloadDatabase {
  /**
   * volatile so the unlocked read in getDownloadDao sees a fully built dao.
   */
  private volatile DownloadEntityDao downloadDao;

  @Override
  public DownloadEntityDao getDownloadDao() {
    // Fast path needs no lock once the dao exists. The second null check under the lock stops two
    // threads from each creating a dao.
    if (downloadDao != null) {
      return downloadDao;
    } else {
      synchronized(this) {
        if (downloadDao == null) {
          downloadDao = new DownloadDao_Impl(this);
        }
        return downloadDao;
      }
    }
  }

  @Override
  protected e_2 e() {
    // DownloadEntity is the only table named here.
    return new e_2(this, "DownloadEntity");
  }

  @Override
  protected d.o.a.c_2 a(androidx.room.a config) {
    final i_2 _openCallback = new i_2(config, new i_2.a(2) {
      @Override
      public void a(d.o.a.b _db) {
        // These columns must match the expected map built in h, or h throws when the database is
        // opened. dataId is the primary key, and only errorMessage may be null.
        _db.c("CREATE TABLE IF NOT EXISTS `DownloadEntity` (`dataId` TEXT NOT NULL, `args` TEXT NOT NULL, `model` TEXT NOT NULL, `currentUri` TEXT NOT NULL, `uriExpiration` INTEGER NOT NULL, `filename` TEXT NOT NULL, `saveDirPath` TEXT NOT NULL, `ended` INTEGER NOT NULL, `startWhenReady` INTEGER NOT NULL, `error` INTEGER NOT NULL, `errorCode` INTEGER NOT NULL, `errorMessage` TEXT, PRIMARY KEY(`dataId`))");
        _db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash must equal the first hash string passed to i_2 below.
        _db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"adc240a9794558fb6c8c739558effaf5\")");
      }

      @Override
      public void b(d.o.a.b _db) {
        // Drops the table and every stored row with it.
        _db.c("DROP TABLE IF EXISTS `DownloadEntity`");
      }

      @Override
      protected void c(d.o.a.b _db) {
        // h may be null. Each entry receives the same db, in list order.
        if (DownloadDatabase_Impl.this.h != null) {
          int _size = DownloadDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            ((g_2.b) DownloadDatabase_Impl.this.h.get(_i)).a(_db);
          }
        }
      }

      @Override
      public void d(d.o.a.b _db) {
        // The db is stored before a(_db) runs and before entries are notified, so both see it
        // already set.
        DownloadDatabase_Impl.this.a_4 = _db;
        DownloadDatabase_Impl.this.a(_db);
        if (DownloadDatabase_Impl.this.h != null) {
          int _size = DownloadDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            ((g_2.b) DownloadDatabase_Impl.this.h.get(_i)).b(_db);
          }
        }
      }

      @Override
      protected void h(d.o.a.b _db) {
        // Each entry gives name, type, a not-null flag (false only for errorMessage), and a last
        // value that is 1 only for dataId, the primary key.
        final HashMap<String, androidx.room.q.e_2.a> _columnsDownloadEntity = new HashMap<String, androidx.room.q.e_2.a>(12);
        _columnsDownloadEntity.put("dataId", new androidx.room.q.e_2.a("dataId", "TEXT", true, 1));
        _columnsDownloadEntity.put("args", new androidx.room.q.e_2.a("args", "TEXT", true, 0));
        _columnsDownloadEntity.put("model", new androidx.room.q.e_2.a("model", "TEXT", true, 0));
        _columnsDownloadEntity.put("currentUri", new androidx.room.q.e_2.a("currentUri", "TEXT", true, 0));
        _columnsDownloadEntity.put("uriExpiration", new androidx.room.q.e_2.a("uriExpiration", "INTEGER", true, 0));
        _columnsDownloadEntity.put("filename", new androidx.room.q.e_2.a("filename", "TEXT", true, 0));
        _columnsDownloadEntity.put("saveDirPath", new androidx.room.q.e_2.a("saveDirPath", "TEXT", true, 0));
        _columnsDownloadEntity.put("ended", new androidx.room.q.e_2.a("ended", "INTEGER", true, 0));
        _columnsDownloadEntity.put("startWhenReady", new androidx.room.q.e_2.a("startWhenReady", "INTEGER", true, 0));
        _columnsDownloadEntity.put("error", new androidx.room.q.e_2.a("error", "INTEGER", true, 0));
        _columnsDownloadEntity.put("errorCode", new androidx.room.q.e_2.a("errorCode", "INTEGER", true, 0));
        _columnsDownloadEntity.put("errorMessage", new androidx.room.q.e_2.a("errorMessage", "TEXT", false, 0));
        // No foreign keys or indices are expected, so adding either means updating these sets and
        // the create statement.
        final HashSet<androidx.room.q.e_2.b> _foreignKeysDownloadEntity = new HashSet<androidx.room.q.e_2.b>(0);
        final HashSet<androidx.room.q.e_2.d_2> _indicesDownloadEntity = new HashSet<androidx.room.q.e_2.d_2>(0);
        final androidx.room.q.e_2 _infoDownloadEntity = new androidx.room.q.e_2("DownloadEntity", _columnsDownloadEntity, _foreignKeysDownloadEntity, _indicesDownloadEntity);
        final androidx.room.q.e_2 _existingDownloadEntity = androidx.room.q.e_2.a(_db, "DownloadEntity");
        // Any difference from the live table, including extra columns, throws with both layouts in
        // the message.
        if (! _infoDownloadEntity.equals(_existingDownloadEntity)) {
          throw new IllegalStateException("Migration didn't properly handle DownloadEntity(com.tencent.blackkey.backend.frameworks.download.persistence.entity.DownloadEntity).\n"
                  + " Expected:\n" + _infoDownloadEntity + "\n"
                  + " Found:\n" + _existingDownloadEntity);
        }
      }
    }, "adc240a9794558fb6c8c739558effaf5", "362c674c460963e8067879ee4a6c0993");
    // The builder takes config.b, then config.c and the open callback, and the result goes to
    // config.a.
    final d.o.a.c_2.b.a _sqliteConfigBuilder = d.o.a.c_2.b.a(config.b);
    _sqliteConfigBuilder.a(config.c);
    _sqliteConfigBuilder.a(_openCallback);
    final d.o.a.c_2.b _sqliteConfig = _sqliteConfigBuilder.a();
    return config.a.a(_sqliteConfig);
  }
}
