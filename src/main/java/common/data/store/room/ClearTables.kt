package common.data.store.room

import androidx.room.RoomDatabase

/**
 * Room's clearAllTables for the databases whose generated _Impl has none: deletes every row of the
 * given tables in one transaction, then checkpoints the WAL and vacuums when no transaction is left.
 */
fun RoomDatabase.clearTables(vararg tables: String) {
    assertNotMainThread()
    val db = openHelper.writableDatabase
    try {
        beginTransaction()
        tables.forEach { db.execSQL("DELETE FROM `$it`") }
        setTransactionSuccessful()
    } finally {
        endTransaction()
        db.query("PRAGMA wal_checkpoint(FULL)").close()
        if (!db.inTransaction()) {
            db.execSQL("VACUUM")
        }
    }
}
