/*
 * Room access to ScanFolderHistory rows: it reads the whole table, runs the inherited upserts
 * inside transactions, and can swap the table's contents in one step.
 */
package com.tencent.blackkey.backend.frameworks.filescanner.persistencet.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction

import com.tencent.blackkey.backend.frameworks.filescanner.persistencet.entity.ScanFolderHistory

import kotlin.jvm.JvmSuppressWildcards

import common.data.store.room.dao.BaseDao

@Dao
abstract class ScanFolderHistoryDao : BaseDao<ScanFolderHistory> {
    @Query("SELECT * FROM ScanFolderHistory")
    abstract fun query(): List<ScanFolderHistory>

    @Transaction
    @JvmSuppressWildcards
    override fun upsertBulk(collection: Collection<ScanFolderHistory>) {
        super.upsertBulk(collection)
    }

    @Transaction
    override fun upsert(history: ScanFolderHistory): ScanFolderHistory {
        super.upsert(history)
        return history
    }

    @Query("DELETE FROM ScanFolderHistory")
    abstract fun clear()

    @Transaction
    open fun replace(items: Collection<ScanFolderHistory>) {
        // Delete and insert share one transaction, so if insertBulk fails, the cleared rows are
        // restored.
        clear()
        insertBulk(items)
    }
}
