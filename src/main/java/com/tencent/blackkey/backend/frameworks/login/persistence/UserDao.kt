/*
 * Room DAO for the User table: upserts run in transactions, queryTop reads any one row, and clear
 * empties the table.
 */
package com.tencent.blackkey.backend.frameworks.login.persistence

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction

import common.data.store.room.dao.BaseDao

@Dao
abstract class UserDao : BaseDao<User> {

    @Transaction
    override fun upsert(element: User): User {
        super.upsert(element)
        // Returns the same instance passed in, not a reloaded row.
        return element
    }

    @Transaction
    override fun upsertBulk(@JvmSuppressWildcards elements: Collection<User>) {
        super.upsertBulk(elements)
    }

    @Query("SELECT * FROM User LIMIT 1")
    abstract fun queryTop(): User?

    @Query("DELETE FROM User")
    abstract fun clear()
}
