/*
 * Room database holding folder scan history and ignored scan paths, giving one DAO for each and
 * emptying both tables by name when all tables are cleared.
 */
package com.tencent.blackkey.backend.frameworks.filescanner.persistencet

import androidx.room.RoomDatabase
import com.tencent.blackkey.backend.frameworks.filescanner.persistencet.dao.ScanFolderHistoryDao
import com.tencent.blackkey.backend.frameworks.filescanner.persistencet.dao.ScanIgnorePathDao
import common.data.store.room.clearTables

abstract class ScanHistoryDatabase : RoomDatabase() {
    abstract fun scanFolderHistory(): ScanFolderHistoryDao
    abstract fun scanIgnorePath(): ScanIgnorePathDao

    /** Deletes the scan history (Room requires it; the generated ScanHistoryDatabase_Impl has none). */
    override fun clearAllTables() {
        clearTables("ScanFolderHistory", "ScanIgnorePath")
    }
}
