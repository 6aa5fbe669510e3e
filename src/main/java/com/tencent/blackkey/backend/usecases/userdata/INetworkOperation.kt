/*
 * Generic remote list operations returning Rx Singles; query fails unless overridden, and
 * insertMaybeIdChange maps each inserted item to itself.
 */
package com.tencent.blackkey.backend.usecases.userdata

import io.reactivex.Single

interface INetworkOperation<T> {
    fun query(): Single<List<T>> {
        // The exception is thrown synchronously on call, not emitted as a Single error.
        throw FavorOperationNotSupportException("query")
    }

    fun order(list: List<T>): Single<List<T>>

    fun insert(add: List<T>): Single<List<T>>

    // By default, insertMaybeIdChange returns a map whose key and value are equivalent.
    fun insertMaybeIdChange(add: List<T>): Single<Map<T, T>> {
        return insert(add).map { networkAdd ->
            val map = HashMap<T, T>()
            // Items equal by equals/hashCode collapse into a single map entry.
            networkAdd.forEach { value ->
                map[value] = value
            }

            return@map map
        }
    }

    fun delete(delete: List<T>): Single<List<T>>
}
