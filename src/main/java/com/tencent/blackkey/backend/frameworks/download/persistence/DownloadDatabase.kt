package com.tencent.blackkey.backend.frameworks.download.persistence

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import com.tencent.blackkey.backend.frameworks.download.persistence.dao.DownloadDao
import com.tencent.blackkey.backend.frameworks.download.persistence.entity.DownloadEntity
import common.data.store.room.clearTables

/**
 * The download tasks' database (table DownloadEntity, schema version 2); Room builds
 * DownloadDatabase_Impl by name.
 */
@Database(entities = [DownloadEntity::class], version = 2, exportSchema = false)
abstract class DownloadDatabase : RoomDatabase() {
    abstract fun getDownloadDao(): DownloadDao

    /** Deletes every download row (Room requires it; the generated DownloadDatabase_Impl has none). */
    override fun clearAllTables() {
        clearTables("DownloadEntity")
    }

    companion object {
        /** The migrations that the database builders register; none is known before version 2. */
        @JvmStatic
        val migrations: Array<Migration> = arrayOf()
    }
}
