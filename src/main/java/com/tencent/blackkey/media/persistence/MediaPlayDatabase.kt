/*
 * Declares the Room database for play sessions, media, playlists and queue entries: each DAO is an
 * abstract property that the generated implementation supplies, and the companion holds the schema
 * migrations for upgrading older database files.
 */
package com.tencent.blackkey.media.persistence

import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.tencent.blackkey.media.persistence.dao2.PlayListDaoBase
import com.tencent.blackkey.media.persistence.dao2.PlayListEntryDaoBase
import com.tencent.blackkey.media.persistence.dao2.PlayListPlayMediaDaoBase
import com.tencent.blackkey.media.persistence.dao2.PlayMediaDaoBase
import com.tencent.blackkey.media.persistence.dao2.PlaySessionDaoBase
import com.tencent.blackkey.media.persistence.dao.PlaySessionManager

abstract class MediaPlayDatabase : RoomDatabase() {

    abstract val queueDao: PlaySessionDaoBase

    abstract val playSessionDao: PlayListDaoBase

    abstract val playMediaDao: PlayListPlayMediaDaoBase

    abstract val playlistDao: PlayMediaDaoBase

    abstract val playHistoryDao: PlaySessionManager

    abstract val nextPlayDao: PlayListEntryDaoBase

    companion object {
        /**
         * When passed to the builder, Room chains these by version, so a version-1 file runs 1→2
         * and then 2→3 to reach version 3.
         */
        val migrations = arrayOf(
            object : Migration(1, 2) {
                override fun migrate(database: SupportSQLiteDatabase) {
                    // SQLite needs a default to add a NOT NULL column, so existing rows get an
                    // empty path and zero topId and topType.
                    database.execSQL("ALTER TABLE PlaySession ADD COLUMN globalMediaPath TEXT NOT NULL DEFAULT ''")
                    database.execSQL("ALTER TABLE PlaySession ADD COLUMN topId INTEGER NOT NULL DEFAULT 0")
                    database.execSQL("ALTER TABLE PlaySession ADD COLUMN topType INTEGER NOT NULL DEFAULT 0")
                }
            },

            object : Migration(2, 3) {
                // Existing media rows read as not next-play (0) after this step.
                override fun migrate(database: SupportSQLiteDatabase) {
                    // add isNextPlay
                    database.execSQL("ALTER TABLE PlayMedia ADD COLUMN isNextPlay INTEGER NOT NULL DEFAULT 0")
                }
            }
        )
    }
}
