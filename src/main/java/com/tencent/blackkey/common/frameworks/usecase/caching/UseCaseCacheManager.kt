/*
 * Caches use-case results on disk with Java serialization, in a DiskLruCache of at most 100 MiB
 * with one value per entry. Both methods act only when the request is Cachable with useCache set,
 * and both name the entry through getKey. getCache returns null when there is nothing to read.
 * saveCache passes the Single through and writes its result after success.
 */
package com.tencent.blackkey.common.frameworks.usecase.caching

import com.tencent.blackkey.common.frameworks.usecase.Cachable
import com.tencent.blackkey.common.utils.toMD5
import com.tencent.blackkey.component.logger.L
import com.jakewharton.disklrucache.DiskLruCache
import io.reactivex.Single
import java.io.File
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

internal class UseCaseCacheManager constructor(version: Int, cacheDir: File) {
    private val tag = "UseCaseCacheManager"

    /**
     * Passing version to open makes the library drop old entries when it changes; the 1 is the
     * single value slot, used as index 0 below.
     */
    private val diskCache: DiskLruCache = DiskLruCache.open(cacheDir, version, 1, 100L * 1024 * 1024)

    /**
     * Two requests share an entry only if class, hashCode and version all match, so hashCode must
     * follow content; MD5 turns the mix into a valid key.
     */
    private fun getKey(values: Cachable) = "${values::class.java.name}${values.hashCode()}v${values.version}".toMD5()

    @Suppress("UNCHECKED_CAST", "RedundantValueArgument")
    fun <R : Any, T : Any> getCache(o: T): Single<R>? {
        if (o is Cachable && o.useCache) {
            // A missing entry gives null, not a failing Single.
            val snapshot = diskCache[getKey(o)] ?: return null
            return Single.fromCallable {
                try {
                    val response = snapshot.getInputStream(0).use {
                        ObjectInputStream(it).use { oi -> oi.readObject() }
                    }
                    if (response is Cachable && response.useCache) {
                        return@fromCallable response as R
                    }
                    throw IllegalArgumentException("response is not cachable")
                } catch (tr: Throwable) {
                    L.w(tag, tr, "[getCache] failed to get cache")
                    // The error is rethrown so the subscriber sees the failure.
                    throw tr
                }
            }.doFinally(snapshot::close)
        }
        return null
    }

    fun <R : Any, T : Any> saveCache(single: Single<R>, values: T): Single<R> {
        if (values is Cachable && values.useCache) {
            return single.doOnSuccess { t ->
                if (t is Cachable && t.useCache) {
                    // edit returns null while another edit of this key is open, and the write is
                    // then skipped.
                    val editor = diskCache.edit(getKey(values)) ?: return@doOnSuccess
                    try {
                        editor.newOutputStream(0).use {
                            ObjectOutputStream(it).use { oi -> oi.writeObject(t) }
                        }
                        editor.commit()
                    } catch (tr: Throwable) {
                        L.w(tag, tr, "[saveCache] failed to save cache")
                    } finally {
                        // Drops a partial entry after a failed write; after commit it does
                        // nothing.
                        editor.abortUnlessCommitted()
                    }
                }
            }
        }
        return single
    }
}
