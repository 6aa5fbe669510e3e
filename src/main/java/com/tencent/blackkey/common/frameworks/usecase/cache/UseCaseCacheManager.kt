package com.tencent.blackkey.common.frameworks.usecase.cache

import com.tencent.blackkey.common.frameworks.usecase.UseCaseVersion
import com.tencent.blackkey.common.utils.DigestUtils
import com.tencent.blackkey.component.logger.L
import i.b.z
import java.io.File
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.util.concurrent.Callable

class UseCaseCacheManager(
    version: Int,
    cacheDir: File
) {
    private val tag = "UseCaseCacheManager"

    private val cache = f.f.a.a.a(
        cacheDir,
        version,
        1,
        100L * 1024 * 1024
    )

    /**
     * Returns null when o is not a retryable UseCaseVersion or when the lookup for its key yields
     * null. Otherwise the read is deferred until subscription.
     */
    fun <R, T> loadCached(o: T): z<R>? {
        if (o is UseCaseVersion && o.isRetryable()) {
            return cache.f(buildKey(o))?.let { cache ->
                z.b(Callable<R> {
                    try {
                        @Suppress("UNCHECKED_CAST")
                        val response = cache.a(0).use {
                            ObjectInputStream(it).use {
                                it.readObject()
                            }
                        } as? R

                        // A stored object that does not read back as a retryable UseCaseVersion is
                        // an error here, not a result.
                        return@Callable if (response is UseCaseVersion && response.isRetryable()) {
                            response
                        } else {
                            throw IllegalArgumentException("response is not cachable")
                        }
                    } catch (t: Throwable) {
                        L.error(tag, t, "[getCache] failed to get cache")
                        // The failure is rethrown after logging so the subscriber still receives
                        // it.
                        throw t
                    }
                }).b(CacheCloseAction(cache))
            }
        }
        return null
    }

    fun <R, T> storeCached(single: z<R>, o: T): z<R> {
        if (o is UseCaseVersion && o.isRetryable()) {
            return single.d { response ->
                if (response is UseCaseVersion && response.isRetryable()) {
                    // The key comes from the request o, not the response, so a later loadCached
                    // with an equal request builds the same key.
                    val editor = cache.a(buildKey(o))
                    try {
                        editor.a(0).use {
                            ObjectOutputStream(it).use {
                                it.writeObject(response)
                            }
                        }
                        editor.c()
                    } catch (t: Throwable) {
                        L.error(tag, t, "[saveCache] failed to save cache")
                    } finally {
                        // This runs whether or not the write succeeded.
                        editor.b()
                    }
                }
            }
        }
        // Requests that are not retryable get the original single back unchanged.
        return single
    }

    /**
     * The key depends on the class name, hashCode and version, so cached requests need a stable
     * hashCode, and changing the version stops old entries from matching. For example, class "a.B"
     * with hashCode 42 and version 3 digests "a.B42v3".
     */
    private fun buildKey(useCase: UseCaseVersion): String {
        val c = "${useCase.javaClass.name}${useCase.hashCode()}"
        return DigestUtils.digestHex("${c}v${useCase.getVersion()}")
    }
}
