/*
 * Declares the Room database, which exposes four DAOs and the schema migrations from version 1 to
 * 10. Each Migration changes one or more tables with raw SQL. Room applies them in sequence on
 * upgrade, so opening a version-3 file runs 3→4 through 9→10 in order. Room runs only the
 * migrations handed to its builder, and migrations exposes the array for that.
 */
package com.tencent.component.song.persistence

import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

abstract class SongDatabase : RoomDatabase() {
    abstract val songRelateDao: LocalSongRelateDao

    abstract val tagDao: PlayListHistoryDao

    abstract val songDao: SongDao

    abstract val playListHistoryDao: SongRelateDaoBase

    companion object {
        /**
         * Returns the same array instance on each access, so changes to its elements are seen by
         * later callers.
         */
        val migrations: Array<Migration>
            get() = MIGRATIONS

        private val MIGRATIONS: Array<Migration>

        init {
            // The NOT NULL columns get a DEFAULT because SQLite refuses to add a NOT NULL column
            // without one; existing rows take that default, here the text '0'.
            MIGRATIONS = arrayOf(object : Migration(1, 2) {
                override fun migrate(db: SupportSQLiteDatabase) {
                    db.execSQL(
                        "ALTER TABLE MusicTypeList ADD COLUMN " +
                                "playCount TEXT NOT NULL DEFAULT '0'"
                    )
                    db.execSQL(
                        "ALTER TABLE MusicTypeList ADD COLUMN " +
                                "favCount TEXT NOT NULL DEFAULT '0'"
                    )
                }
            }, object : Migration(2, 3) {
                override fun migrate(db: SupportSQLiteDatabase) {
                    db.execSQL(
                        "ALTER TABLE TagEntity ADD COLUMN " +
                                "subId INTEGER NOT NULL DEFAULT 0"
                    )
                }
            }, object : Migration(3, 4) {
                override fun migrate(db: SupportSQLiteDatabase) {
                    // These TEXT columns are nullable, so existing Song rows get NULL for trace
                    // and tjReport.
                    db.execSQL("ALTER TABLE Song ADD COLUMN " + "trace TEXT")
                    db.execSQL("ALTER TABLE Song ADD COLUMN " + "tjReport TEXT")
                }
            }, object : Migration(4, 5) {
                override fun migrate(db: SupportSQLiteDatabase) {
                    db.execSQL(
                        "ALTER TABLE TagEntity ADD COLUMN " +
                                "hasGeneralInfo INTEGER NOT NULL DEFAULT 0"
                    )
                }
            }, object : Migration(5, 6) {
                override fun migrate(db: SupportSQLiteDatabase) {
                    db.execSQL(
                        "ALTER TABLE TagEntity ADD COLUMN " +
                                "isCreatorTag INTEGER NOT NULL DEFAULT 0"
                    )
                }
            }, object : Migration(6, 7) {
                override fun migrate(db: SupportSQLiteDatabase) {
                    // Does the same as the 3→4 step, but on TagEntity; old rows get NULL in both
                    // columns.
                    db.execSQL("ALTER TABLE TagEntity ADD COLUMN " + "trace TEXT")
                    db.execSQL("ALTER TABLE TagEntity ADD COLUMN " + "tjReport TEXT")
                }
            }, object : Migration(7, 8) {
                override fun migrate(db: SupportSQLiteDatabase) {
                    // IF NOT EXISTS keeps this step from failing when the table is already
                    // present; songKey is the primary key, so each song has at most one play-count
                    // row.
                    db.execSQL(
                        "CREATE TABLE IF NOT EXISTS PlaySongTimes (" +
                                "songKey INTEGER NOT NULL DEFAULT 0, " +
                                "playTimes INTEGER NOT NULL DEFAULT 0, " +
                                "PRIMARY KEY(songKey))"
                    )
                }
            }, object : Migration(8, 9) {
                override fun migrate(db: SupportSQLiteDatabase) {
                    db.execSQL(
                        "ALTER TABLE MusicTypeList ADD COLUMN " +
                                "dirType INTEGER NOT NULL DEFAULT 0"
                    )
                }
            }, object : Migration(9, 10) {
                override fun migrate(db: SupportSQLiteDatabase) {
                    // Both try-play bounds start at 0 for rows that existed before version 10.
                    db.execSQL(
                        "ALTER TABLE Song ADD COLUMN " +
                                "tryPlayStartTime INTEGER NOT NULL DEFAULT 0"
                    )
                    db.execSQL(
                        "ALTER TABLE Song ADD COLUMN " +
                                "tryPlayEndTime INTEGER NOT NULL DEFAULT 0"
                    )
                }
            })
        }
    }
}
