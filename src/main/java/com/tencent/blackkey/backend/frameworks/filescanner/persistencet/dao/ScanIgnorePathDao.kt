/*
 * Room access to ScanIgnorePath rows: a full-table read, plus the inherited single and bulk
 * upserts, each wrapped in a database transaction.
 */
package com.tencent.blackkey.backend.frameworks.filescanner.persistencet.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction

import com.tencent.blackkey.backend.frameworks.filescanner.persistencet.entity.ScanIgnorePath

import kotlin.jvm.JvmSuppressWildcards

import common.data.store.room.dao.BaseDao

@Dao
abstract class ScanIgnorePathDao : BaseDao<ScanIgnorePath> {
    @Query("SELECT * FROM ScanIgnorePath")
    abstract fun query(): List<ScanIgnorePath>

    @Transaction
    @JvmSuppressWildcards
    override fun upsertBulk(collection: Collection<ScanIgnorePath>) {
        super.upsertBulk(collection)
    }

    @Transaction
    override fun upsert(path: ScanIgnorePath): ScanIgnorePath {
        super.upsert(path)
        // The argument itself is returned, so an id the database assigns is not copied back into
        // it.
        return path
    }
}
