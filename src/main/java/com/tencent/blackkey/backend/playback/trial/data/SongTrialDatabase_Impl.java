package com.tencent.blackkey.backend.playback.trial.data;

import androidx.room.g_2;
import androidx.room.i_2;

import java.util.HashMap;
import java.util.HashSet;

public final class SongTrialDatabase_Impl extends SongTrialDatabase {
    private volatile SongTrialDataDao _songTrialDataDao;

    @Override
    public SongTrialDataDao songTrialDao() {
        // The volatile field plus the re-check inside synchronized means at most one SongTrialDao
        // is created per database.
        if (this._songTrialDataDao != null) {
            return this._songTrialDataDao;
        }
        synchronized (this) {
            if (this._songTrialDataDao == null) {
                this._songTrialDataDao = new SongTrialDao(this);
            }
            return this._songTrialDataDao;
        }
    }

    @Override
    protected androidx.room.e_2 e() {
        return new androidx.room.e_2(this, "SongTrialData");
    }

    @Override
    protected d.o.a.c_2 a(androidx.room.a config) {
        // This callback carries schema version 1. The first hash passed at the end must match the
        // one written into room_master_table.
        i_2 openHelper = new i_2(config, new i_2.a(1) {
            @Override
            public void a(d.o.a.b database) {
                // The key (songKey, uin) allows one row per song per user. A second row for the
                // same pair conflicts with the existing one.
                database.c("CREATE TABLE IF NOT EXISTS `SongTrialData` (`songKey` INTEGER NOT NULL, `uin` TEXT NOT NULL, `originalTrialQuota` INTEGER NOT NULL, `currentTrialQuota` INTEGER NOT NULL, `payStatus` INTEGER NOT NULL, `lastUpdateTimestamp` INTEGER NOT NULL, PRIMARY KEY(`songKey`, `uin`))");
                database.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Keep this hash equal to the first hash passed with the callback. Changing the
                // table means regenerating both.
                database.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"0c74ee703fa3c1da9216f9e4a063e8e0\")");
            }

            @Override
            public void b(d.o.a.b database) {
                database.c("DROP TABLE IF EXISTS `SongTrialData`");
            }

            @Override
            protected void c(d.o.a.b database) {
                // Callbacks are optional. When the list is null, nothing runs after creation.
                if (SongTrialDatabase_Impl.this.h != null) {
                    int size = SongTrialDatabase_Impl.this.h.size();
                    for (int i = 0; i < size; i++) {
                        ((g_2.b) SongTrialDatabase_Impl.this.h.get(i)).a(database);
                    }
                }
            }

            @Override
            public void d(d.o.a.b database) {
                // Set before a(database) and the callbacks, which all run against the newly opened
                // database.
                SongTrialDatabase_Impl.this.a_4 = database;
                SongTrialDatabase_Impl.this.a(database);
                if (SongTrialDatabase_Impl.this.h != null) {
                    int size = SongTrialDatabase_Impl.this.h.size();
                    for (int i = 0; i < size; i++) {
                        ((g_2.b) SongTrialDatabase_Impl.this.h.get(i)).b(database);
                    }
                }
            }

            // Compares the table found in the database with the expected schema.
            @Override
            protected void h(d.o.a.b database) {
                // Key positions 1 and 2 must match PRIMARY KEY(songKey, uin). Every other column
                // is non-key (0) and NOT NULL (true).
                HashMap<String, androidx.room.q.e_2.a> columns = new HashMap<>(6);
                columns.put("songKey", new androidx.room.q.e_2.a("songKey", "INTEGER", true, 1));
                columns.put("uin", new androidx.room.q.e_2.a("uin", "TEXT", true, 2));
                columns.put("originalTrialQuota", new androidx.room.q.e_2.a("originalTrialQuota", "INTEGER", true, 0));
                columns.put("currentTrialQuota", new androidx.room.q.e_2.a("currentTrialQuota", "INTEGER", true, 0));
                columns.put("payStatus", new androidx.room.q.e_2.a("payStatus", "INTEGER", true, 0));
                columns.put("lastUpdateTimestamp", new androidx.room.q.e_2.a("lastUpdateTimestamp", "INTEGER", true, 0));
                HashSet<androidx.room.q.e_2.b> foreignKeys = new HashSet<>(0);
                HashSet<androidx.room.q.e_2.d_2> indices = new HashSet<>(0);
                androidx.room.q.e_2 expected = new androidx.room.q.e_2("SongTrialData", columns, foreignKeys, indices);
                androidx.room.q.e_2 existing = androidx.room.q.e_2.a(database, "SongTrialData");
                // A stored table that differs from this description fails the open with both
                // schemas in the message.
                if (!expected.equals(existing)) {
                    throw new IllegalStateException("Migration didn't properly handle SongTrialData(com.tencent.blackkey.backend.playback.trial.data.SongTrialData).\n Expected:\n" + expected + "\n" + " Found:\n" + existing);
                }
            }
        }, "0c74ee703fa3c1da9216f9e4a063e8e0", "075e04b1ad210d445a89e7d7b6445200");
        d.o.a.c_2.b.a builder = d.o.a.c_2.b.a(config.b);
        builder.a(config.c);
        builder.a(openHelper);
        d.o.a.c_2.b configuration = builder.a();
        return config.a.a(configuration);
    }
}
