package com.tencent.blackkey.backend.playback.trial.data;

import androidx.room.g_2;
import androidx.room.i_2;

import java.util.HashMap;
import java.util.HashSet;

public final class SongTrialConsumeEventDatabase_Impl extends SongTrialConsumeEventDatabase {
    private volatile SongTrialConsumeEventDao _songTrialConsumeEventDao;

    @Override
    public SongTrialConsumeEventDao consumeEventDao() {
        // The field is volatile, so this lock-free check sees a fully built DAO. The synchronized
        // re-check below lets only one thread create it, giving one DAO per database instance.
        if (this._songTrialConsumeEventDao != null) {
            return this._songTrialConsumeEventDao;
        }
        synchronized (this) {
            if (this._songTrialConsumeEventDao == null) {
                this._songTrialConsumeEventDao = new SongTrialConsumeEventDaoImpl(this);
            }
            return this._songTrialConsumeEventDao;
        }
    }

    @Override
    protected androidx.room.e_2 e() {
        return new androidx.room.e_2(this, "SongTrialConsumeEvent");
    }

    @Override
    protected d.o.a.c_2 a(androidx.room.a config) {
        // Version 1 is passed here, and the two hashes at the end of this call identify the
        // expected schema.
        i_2 openHelper = new i_2(config, new i_2.a(1) {
            @Override
            public void a(d.o.a.b database) {
                // The primary key (songKey, uin, timestamp) lets one user record many events for
                // the same song, as long as their timestamps differ.
                database.c("CREATE TABLE IF NOT EXISTS `SongTrialConsumeEvent` (`bizType` INTEGER NOT NULL, `bizId` INTEGER NOT NULL, `songKey` INTEGER NOT NULL, `uin` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`songKey`, `uin`, `timestamp`))");
                database.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This identity hash must equal the first hash passed with this callback. A schema
                // change needs both updated together.
                database.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"a113ae86db4df11b05f9464822fedd3c\")");
            }

            @Override
            public void b(d.o.a.b database) {
                database.c("DROP TABLE IF EXISTS `SongTrialConsumeEvent`");
            }

            @Override
            protected void c(d.o.a.b database) {
                // A null list means no callbacks are registered. Each registered callback receives
                // this database in list order.
                if (SongTrialConsumeEventDatabase_Impl.this.h != null) {
                    int size = SongTrialConsumeEventDatabase_Impl.this.h.size();
                    for (int i = 0; i < size; i++) {
                        ((g_2.b) SongTrialConsumeEventDatabase_Impl.this.h.get(i)).a(database);
                    }
                }
            }

            @Override
            public void d(d.o.a.b database) {
                // The field is assigned before the a(database) call and before the callbacks run,
                // so all of them see the opened database.
                SongTrialConsumeEventDatabase_Impl.this.a_4 = database;
                SongTrialConsumeEventDatabase_Impl.this.a(database);
                if (SongTrialConsumeEventDatabase_Impl.this.h != null) {
                    int size = SongTrialConsumeEventDatabase_Impl.this.h.size();
                    for (int i = 0; i < size; i++) {
                        ((g_2.b) SongTrialConsumeEventDatabase_Impl.this.h.get(i)).b(database);
                    }
                }
            }

            // Compares the table found in the database with the expected schema.
            @Override
            protected void h(d.o.a.b database) {
                // The last argument is the column's position in the primary key, where 0 means it
                // is not a key column. Values 1–3 must follow the PRIMARY KEY order in the CREATE
                // statement.
                HashMap<String, androidx.room.q.e_2.a> columns = new HashMap<>(5);
                columns.put("bizType", new androidx.room.q.e_2.a("bizType", "INTEGER", true, 0));
                columns.put("bizId", new androidx.room.q.e_2.a("bizId", "INTEGER", true, 0));
                columns.put("songKey", new androidx.room.q.e_2.a("songKey", "INTEGER", true, 1));
                columns.put("uin", new androidx.room.q.e_2.a("uin", "TEXT", true, 2));
                columns.put("timestamp", new androidx.room.q.e_2.a("timestamp", "INTEGER", true, 3));
                HashSet<androidx.room.q.e_2.b> foreignKeys = new HashSet<>(0);
                HashSet<androidx.room.q.e_2.d_2> indices = new HashSet<>(0);
                androidx.room.q.e_2 expected = new androidx.room.q.e_2("SongTrialConsumeEvent", columns, foreignKeys, indices);
                androidx.room.q.e_2 existing = androidx.room.q.e_2.a(database, "SongTrialConsumeEvent");
                // Any difference in columns, types, nullability, key order, foreign keys or
                // indices throws on open. The message includes both schemas.
                if (!expected.equals(existing)) {
                    throw new IllegalStateException("Migration didn't properly handle SongTrialConsumeEvent(com.tencent.blackkey.backend.playback.trial.data.SongTrialConsumeEvent).\n Expected:\n" + expected + "\n" + " Found:\n" + existing);
                }
            }
        }, "a113ae86db4df11b05f9464822fedd3c", "23a7740c10783545b7ec38902049cac0");
        d.o.a.c_2.b.a builder = d.o.a.c_2.b.a(config.b);
        builder.a(config.c);
        builder.a(openHelper);
        d.o.a.c_2.b configuration = builder.a();
        return config.a.a(configuration);
    }
}
