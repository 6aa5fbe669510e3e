/*
 * Caches use-case results on disk in a DiskLruCache, keyed by the use case's class name, hash code
 * and version. Only a request and a response that are both UseCaseVersion and report isRetryable()
 * take part. storeCached writes the response after the wrapped Single succeeds. loadCached reads
 * it back as a Single that closes the snapshot when it ends. Values pass through Java
 * serialization, and a failed write is only logged.
 */
package com.tencent.blackkey.common.frameworks.usecase.cache

import com.tencent.blackkey.common.frameworks.usecase.UseCaseVersion
import com.jakewharton.disklrucache.DiskLruCache
import com.tencent.blackkey.common.utils.digestHex
import com.tencent.blackkey.component.logger.L
import io.reactivex.Single
import java.io.File
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.util.concurrent.Callable

class UseCaseCacheManager(
    version: Int,
    cacheDir: File
) {
    private val tag = "UseCaseCacheManager"

    /**
     * Opened once, at construction, with one value per entry and a 100 MiB size limit.
     */
    private val cache = DiskLruCache.open(
        cacheDir,
        version,
        1,
        100L * 1024 * 1024
    )

    /**
     * Returns null when the request is not cacheable or has no entry; the read itself runs only on
     * subscription.
     */
    fun <R, T> loadCached(o: T): Single<R>? {
        if (o is UseCaseVersion && o.isRetryable()) {
            return cache.get(buildKey(o))?.let { cache ->
                Single.fromCallable(Callable<R> {
                    try {
                        @Suppress("UNCHECKED_CAST")
                        val response = cache.getInputStream(0).use {
                            ObjectInputStream(it).use {
                                it.readObject()
                            }
                        } as? R

                        return@Callable if (response is UseCaseVersion && response.isRetryable()) {
                            response
                        } else {
                            throw IllegalArgumentException("response is not cachable")
                        }
                    } catch (t: Throwable) {
                        L.error(tag, t, "[getCache] failed to get cache")
                        throw t
                    }
                }).doFinally(CacheCloseAction(cache))
            }
        }
        return null
    }

    fun <R, T> storeCached(single: Single<R>, o: T): Single<R> {
        if (o is UseCaseVersion && o.isRetryable()) {
            return single.doOnSuccess { response ->
                if (response is UseCaseVersion && response.isRetryable()) {
                    // DiskLruCache gives null while another edit of this key is open, and the
                    // write is then skipped.
                    val editor = cache.edit(buildKey(o)) ?: return@doOnSuccess
                    try {
                        editor.newOutputStream(0).use {
                            ObjectOutputStream(it).use {
                                it.writeObject(response)
                            }
                        }
                        editor.commit()
                    } catch (t: Throwable) {
                        L.error(tag, t, "[saveCache] failed to save cache")
                    } finally {
                        // Drops the edit when commit was not reached, so a failed write leaves no
                        // partial entry.
                        editor.abortUnlessCommitted()
                    }
                }
            }
        }
        return single
    }

    private fun buildKey(useCase: UseCaseVersion): String {
        // Equal requests share an entry only if their hashCode matches, and a new getVersion()
        // value gives a new key.
        val c = "${useCase.javaClass.name}${useCase.hashCode()}"
        return digestHex("${c}v${useCase.getVersion()}")
    }
}
