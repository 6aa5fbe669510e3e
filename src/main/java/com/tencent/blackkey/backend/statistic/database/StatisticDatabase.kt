package com.tencent.blackkey.backend.statistic.database

import androidx.room.RoomDatabase
import common.data.store.room.clearTables

/**
 * Room database for statistics. The concrete implementation supplies statisticDao.
 */
abstract class StatisticDatabase : RoomDatabase() {

    abstract val statisticDao: StatisticDao

    /** Deletes every stored report (Room requires it; the generated StatisticDatabase_Impl has none). */
    override fun clearAllTables() {
        clearTables("StatisticEntity")
    }
}
