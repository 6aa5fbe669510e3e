/*
 * Keeps a typed config current from two sources: a file cached in a "config" folder under the
 * app's files directory, and a server fetch left to subclasses. updateConfig queues a cache read
 * on the RxJava io scheduler, then starts the server fetch. Whatever reaches applyConfig goes
 * through tryUpdate under updateLock. A config accepted with source 100 sets updatedFromServer and
 * is written back to the cache, and while that flag is set, cache reads are not applied. Each
 * apply with a non-zero source publishes a ConfigEvent on events, and cacheLock serializes reads,
 * writes and deletes of the cache file.
 */
package com.tencent.blackkey.backend.frameworks.config

import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.common.frameworks.caching.CacheBytesManager
import io.reactivex.subjects.BehaviorSubject
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

abstract class BasicConfig<T> {

    companion object

    /**
     * Held around every read, write and delete of the cache file, so a save cannot interleave with
     * a read or a clear.
     */
    private val cacheLock = ReentrantLock()
    private val updateLock = ReentrantLock()
    /**
     * Set only by a successful apply with source 100 and cleared by updateConfigFromServer; the
     * cache path checks it under updateLock, so a late cache read cannot replace a config already
     * taken from source 100.
     */
    private var updatedFromServer = false

    /**
     * A BehaviorSubject replays the latest ConfigEvent, so a subscriber that arrives after an
     * apply still receives its outcome.
     */
    val events: BehaviorSubject<ConfigEvent> = BehaviorSubject.create<ConfigEvent>()

    /**
     * Returning false, or throwing, makes applyConfig call onFallback and report failure in the
     * published event.
     */
    protected abstract fun tryUpdate(config: T, from: Int): Boolean
    protected fun onFallback(i: Int) {

    }

    protected abstract fun parseConfig(bytes: ByteArray): T

    protected abstract fun serializeConfig(config: T): ByteArray

    /**
     * Maps the source given to applyConfig to the one carried by ConfigEvent; here it passes
     * through unchanged, so 200 stays 200.
     */
    protected fun normalizeSource(b: Int): Int = b

    /**
     * Returns nothing, so a fetched config takes effect, and is cached, only when it is handed to
     * applyConfig.
     */
    protected abstract fun fetchFromServer()

    private fun resolveCacheDir(): String? {
        // The path ends with a separator because the read and save methods build the file path by
        // appending cacheFileName() as a plain string.
        val dirPath = BaseContext.instance.application.filesDir.toString() + File.separator + "config" + File.separator
        var ret: Boolean

        try {
            // create config cache dir if not exist
            val fileDir = File(dirPath)
            ret = fileDir.exists()
            if (ret && !fileDir.isDirectory) { // deal the case: path is a file
                fileDir.delete()
                ret = false
            }

            if (!ret) {
                ret = fileDir.mkdirs()
            }
        } catch (e: Exception) {
            L.error("Config#BasicConfig", "[getConfigCachePath] configDirPath=%s,e=%s", dirPath, e.toString())
            // Any failure while checking or creating the folder yields null, and callers then skip
            // the read or write.
            ret = false
        }

        L.info("Config#BasicConfig", "[getConfigCachePath] ensureDir=" + ret)

        return if (ret) dirPath else null
    }

    fun updateConfig() {
        L.info("Config#BasicConfig", "[updateConfig]")
        updateConfigFromCache()
        updateConfigFromServer()
    }

    fun updateConfigFromCache() {
        L.info("Config#BasicConfig", "[updateConfigFromCache]")
        // Reading, parsing and applying all run on the io scheduler, so the caller returns at once
        // and the cache result may land after the server one.
        io.reactivex.schedulers.Schedulers.io().scheduleDirect(Runnable {
            readConfigFromCache()?.let {
                updateLock.withLock {
                    if (!updatedFromServer) {
                        applyConfig(parseConfig(it), 200)
                    }
                }
            }
        })
    }

    fun updateConfigFromServer() {
        L.info("Config#BasicConfig", "[updateConfigFromServer]")
        // Cleared before the fetch, so the cache read that updateConfig has just queued can still
        // apply until a new source-100 config is accepted.
        updatedFromServer = false
        fetchFromServer()
    }

    fun hasCacheFile(): Boolean {
        return File(resolveCacheDir(), cacheFileName()).exists()
    }

    protected abstract fun cacheFileName(): String

    /** Drops the cached config file, as clearing the cache asks; the next update fetches it anew. */
    fun clear() {
        cacheLock.withLock {
            resolveCacheDir()?.let { File(it, cacheFileName()).delete() }
        }
    }

    open fun deleteOldConfigs() {
        io.reactivex.schedulers.Schedulers.computation().scheduleDirect(Runnable {
            resolveCacheDir()?.let { path ->
                File(path).listFiles(OldConfigFilter).forEach {
                    try {
                        L.debug("Config#BasicConfig", "[deleteOldConfig.run] delete old config: %s", it.getName())
                        it.delete()
                    } catch (e: Exception) {
                        L.error("Config#BasicConfig", "[deleteOldConfig.run] %s", e.toString())
                    }
                }
            }
        })
    }

    /**
     * Trace: from=100 with tryUpdate true sets the flag, saves the config and emits (100, true);
     * from=200 with tryUpdate false calls onFallback(200) and emits (200, false); a null config
     * goes straight to onFallback.
     */
    fun applyConfig(config: T?, from: Int) {
        L.info("Config#BasicConfig", "[updateConfig] from=" + from)

        var ret = false
        updateLock.withLock {
            if (config != null) {
                try {
                    ret = tryUpdate(config, from)
                } catch (e: Exception) {
                    L.error("Config#BasicConfig", "[updateConfig] " + e)
                }

                if (ret && from == 100) {
                    updatedFromServer = true
                    saveConfigToCache(serializeConfig(config))
                }

                if (!ret) {
                    onFallback(from)
                }
            } else {
                onFallback(from)
            }

            // The zero check uses the raw from, not the normalized value, and a source of 0 emits
            // no event.
            normalizeSource(from).takeIf { from != 0 }?.let {
                events.onNext(ConfigEvent(it, ret))
            }
        }
    }

    private fun readConfigFromCache(): ByteArray? {
        L.info("Config#BasicConfig", "[readConfigFromCacheFile] version=" + BaseContext.instance.env.versionName)

        val configDirPath = resolveCacheDir()

        if (configDirPath == null) {
            L.error("Config#BasicConfig", "[readConfigFromCacheFile] configDirPath is null")
            return null
        }

        var data: ByteArray? = null

        cacheLock.withLock {
            var iStream: BufferedInputStream? = null
            var oStream: ByteArrayOutputStream? = null
            try {
                iStream = BufferedInputStream(FileInputStream(configDirPath + cacheFileName()))
                oStream = ByteArrayOutputStream()
                // A pooled 2048-byte buffer is reused across reads and handed back to the pool
                // after the loop completes.
                val buf = CacheBytesManager.getInstance().bytePool.getBuf(2048)
                var len = iStream.read(buf)
                while (len != -1) {
                    oStream.write(buf, 0, len)
                    len = iStream.read(buf)
                }
                // A missing or unreadable file throws before this line, the error is logged, and
                // null is returned, so updateConfigFromCache applies nothing.
                data = oStream.toByteArray()

                CacheBytesManager.getInstance().bytePool.returnBuf(buf)
            } catch (e: Exception) {
                L.error("Config#BasicConfig", "[readConfigFromCacheFile] " + e)
            } finally {
                try {
                    iStream?.close()
                } catch (e: Exception) {
                    L.error("Config#BasicConfig", "[readConfigFromCacheFile] is.close " + e)
                }
                try {
                    oStream?.close()
                } catch (e: Exception) {
                    L.error("Config#BasicConfig", "[readConfigFromCacheFile] os.close " + e)
                }
            }
        }
        return data
    }

    protected fun saveConfigToCache(data: ByteArray?) {
        L.info("Config#BasicConfig", "[saveConfigToCache] version=" + BaseContext.instance.env.versionName)

        // A null payload writes nothing and leaves any existing cache file in place.
        if (data == null) {
            return
        }

        val configDirPath = resolveCacheDir()

        if (configDirPath == null) {
            L.error("Config#BasicConfig", "[saveConfigToCache] configDirPath is null")
            return
        }

        cacheLock.withLock {
            var fos: FileOutputStream? = null
            try {
                // FileOutputStream truncates an existing file, so each save replaces the whole
                // cached config.
                fos = FileOutputStream(configDirPath + cacheFileName())
                fos.write(data, 0, data.size)
                fos.flush()
            } catch (e: Exception) {
                L.error("Config#BasicConfig", "[saveConfigToCache] " + e)
            } finally {
                try {
                    fos?.close()
                } catch (e: Exception) {
                    L.error("Config#BasicConfig", "[saveConfigToCache] fos.close:$e")
                }

            }
        }
    }
}
