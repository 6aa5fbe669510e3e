package com.tencent.blackkey.backend.frameworks.filescanner.persistencet

import androidx.room.RoomDatabase
import com.tencent.blackkey.backend.frameworks.filescanner.persistencet.dao.IgnorePathDao
import com.tencent.blackkey.backend.frameworks.filescanner.persistencet.dao.ScanFolderDao

/**
 * Room supplies the implementation; the DAOs are reached only through these accessors.
 */
abstract class ScanHistoryDatabase : RoomDatabase() {
    abstract fun scanFolderDao(): ScanFolderDao
    abstract fun ignorePathDao(): IgnorePathDao
}
