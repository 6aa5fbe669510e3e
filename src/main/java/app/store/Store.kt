/*
 * Declares basic writes over items of type T, and UpsertHelper builds upserts from them. An upsert
 * inserts first, and an insert result of -1 is taken as a row that already exists, so the item is
 * updated instead. Any other result is written back as the id of Identifiable items. The
 * single-item path throws when that update changes no rows.
 */
package app.store

import dordara.paradox.data.store.model.Identifiable

interface Store<T> {

    fun update(item: T): Int

    @JvmSuppressWildcards
    fun updateAll(items: Collection<T>)

    fun insert(item: T): Long

    @JvmSuppressWildcards
    fun insertAll(items: Collection<T>)

    fun delete(item: T)

    @JvmSuppressWildcards
    fun insertAllGetIds(items: Collection<T>): LongArray

    // The writes the DAOs call or override on top of the ones above, done by UpsertHelper.

    fun upsert(item: T): T = UpsertHelper.upsert(this, item)

    @JvmSuppressWildcards
    fun upsert(items: Collection<T>) = UpsertHelper.upsertAll(this, items)

    @JvmSuppressWildcards
    fun upsertAll(items: Collection<T>) = UpsertHelper.upsertAll(this, items)

    /**
     * Does the same as upsert(item).
     */
    fun insertAndReturn(item: T): T = UpsertHelper.upsert(this, item)

    object UpsertHelper {

        @JvmStatic
        fun <T> upsert(store: Store<T>, item: T): T {
            val insertedRowId = store.insert(item)
            if (insertedRowId == -1L) {
                if (store.update(item) == 0) {
                    throw RuntimeException("failed to upsert item: $item")
                }
            } else {
                if (item is Identifiable) {
                    item.id = insertedRowId
                }
            }
            return item
        }

        @JvmStatic
        @JvmSuppressWildcards
        fun <T> upsertAll(store: Store<T>, items: Collection<T>) {
            val insertedRowIds = store.insertAllGetIds(items)
            // Ids are matched to items by iteration order, so insertAllGetIds must return one id
            // per item in that order. Example: ids [5, -1, 7] give the first and third items ids 5
            // and 7, and the second is updated.
            val toInsert = ArrayList<T>(insertedRowIds.count { it == -1L })
            for ((index, item) in items.withIndex()) {
                val insertedRowId = insertedRowIds[index]
                if (insertedRowId == -1L) {
                    toInsert.add(item)
                } else {
                    if (item is Identifiable) {
                        item.id = insertedRowId
                    }
                }
            }
            // Items whose insert returned -1 are handed on here.
            store.updateAll(toInsert)
        }
    }
}
