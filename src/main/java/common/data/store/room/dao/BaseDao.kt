package common.data.store.room.dao

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Transaction
import androidx.room.Update

/**
 * The writes every Room DAO of the app shares. The DAOs' generated *_Impl classes implement the
 * annotated members; upsert inserts, and updates the row when the insert was ignored.
 */
@JvmDefaultWithoutCompatibility
@JvmSuppressWildcards
interface BaseDao<T> {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(item: T): Long

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertBulk(items: Collection<T>): LongArray

    @Update(onConflict = OnConflictStrategy.IGNORE)
    fun update(item: T): Int

    @Update(onConflict = OnConflictStrategy.IGNORE)
    fun updateBulk(items: Collection<T>)

    @Delete
    fun delete(item: T)

    @Delete
    fun deleteBulk(items: Collection<T>)

    @Transaction
    fun upsert(item: T): T {
        if (insert(item) == -1L) {
            update(item)
        }
        return item
    }

    @Transaction
    fun upsertBulk(items: Collection<T>) {
        items.forEach { upsert(it) }
    }
}
