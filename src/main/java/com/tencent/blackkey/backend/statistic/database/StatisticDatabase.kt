package com.tencent.blackkey.backend.statistic.database

import androidx.room.RoomDatabase

/**
 * Room database for statistics. The concrete implementation supplies statisticDao.
 */
abstract class StatisticDatabase : RoomDatabase() {

    abstract val statisticDao: StatisticDao
}
