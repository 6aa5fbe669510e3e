package com.tencent.blackkey.backend.frameworks.media.video.persistance

import androidx.room.RoomDatabase
import com.tencent.blackkey.backend.frameworks.media.video.persistance.dao.AbstractMvInfoDao

/**
 * Room generates the concrete class, and callers reach the DAO only through mvInfoDao.
 */
abstract class MvDatabase : RoomDatabase() {
    abstract fun mvInfoDao(): AbstractMvInfoDao
}
