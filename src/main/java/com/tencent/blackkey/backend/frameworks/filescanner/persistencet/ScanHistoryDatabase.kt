package com.tencent.blackkey.backend.frameworks.filescanner.persistencet

import androidx.room.RoomDatabase
import com.tencent.blackkey.backend.frameworks.filescanner.persistencet.dao.ScanFolderHistoryDao
import com.tencent.blackkey.backend.frameworks.filescanner.persistencet.dao.ScanIgnorePathDao

/**
 * Room supplies the implementation; the DAOs are reached only through these accessors.
 */
abstract class ScanHistoryDatabase : RoomDatabase() {
    abstract fun scanFolderHistory(): ScanFolderHistoryDao
    abstract fun scanIgnorePath(): ScanIgnorePathDao

    /** Deletes the scan history (Room requires it; the generated ScanHistoryDatabase_Impl has none). */
    override fun clearAllTables() {
        assertNotMainThread()
        val db = openHelper.writableDatabase
        try {
            beginTransaction()
            db.execSQL("DELETE FROM `ScanFolderHistory`")
            db.execSQL("DELETE FROM `ScanIgnorePath`")
            setTransactionSuccessful()
        } finally {
            endTransaction()
            db.query("PRAGMA wal_checkpoint(FULL)").close()
            if (!db.inTransaction()) {
                db.execSQL("VACUUM")
            }
        }
    }
}
