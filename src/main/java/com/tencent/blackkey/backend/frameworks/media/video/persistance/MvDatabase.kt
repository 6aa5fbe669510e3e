package com.tencent.blackkey.backend.frameworks.media.video.persistance

import androidx.room.RoomDatabase
import common.data.store.room.clearTables
import com.tencent.blackkey.backend.frameworks.media.video.persistance.dao.AbstractMvInfoDao

/**
 * Room generates the concrete class, and callers reach the DAO only through mvInfoDao.
 */
abstract class MvDatabase : RoomDatabase() {
    abstract fun mvInfoDao(): AbstractMvInfoDao

    /** Deletes every MV row (Room requires it; the generated MvDatabase_Impl has none). */
    override fun clearAllTables() {
        clearTables("MvInfo", "MvList")
    }
}
