/*
 * Wraps closing a DiskLruCache snapshot as an RxJava Action, so doFinally can close it.
 */
package com.tencent.blackkey.common.frameworks.usecase.cache

import com.jakewharton.disklrucache.DiskLruCache
import io.reactivex.functions.Action

internal class CacheCloseAction(private val snapshot: DiskLruCache.Snapshot) : Action {
    override fun run() {
        snapshot.close()
    }
}
