/*
 * Maps media URIs to local file information, with an in-memory map in front of the playlist
 * database. Every URI is stripped of its query before use, so URIs differing only in query share
 * one entry. save fills the cache at once and writes the database on the IO scheduler, while
 * saveWithoutUpdate touches only the cache. get checks the cache, then the database, then the file
 * on disk. Every public method locks the instance, and onCreate must run first to set the lateinit
 * fields.
 */
package com.tencent.blackkey.backend.frameworks.media.audio

import android.net.Uri
import android.text.TextUtils
import com.tencent.blackkey.backend.frameworks.media.MediaPlayerConfig
import com.tencent.blackkey.backend.frameworks.streaming.audio.IPlayMediaLocalPathRepo
import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.moduler.Implementation
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import dordara.paradox.data.entity.PlayMediaInfo
import dordara.paradox.data.store.model.LocalFileInfo
import dordara.paradox.data.store.model.MediaRecord
import java.io.File

@Implementation
class PlayMediaLocalPathRepo : IManager, IPlayMediaLocalPathRepo {
    private val TAG = "PlayMediaLocalPathRepo"
    private lateinit var context: ModularContext

    /**
     * Keyed by query-free URIs, and only read or written while holding the instance lock.
     */
    private lateinit var memoryCache: MutableMap<Uri, LocalFileInfo>

    override fun save(list: List<PlayMediaInfo>) {

        synchronized(this@PlayMediaLocalPathRepo) {
            list.forEach {
                it.info?.also { localFileInfo ->
                    memoryCache[it.uri.noQuery()] = localFileInfo
                }
            }
        }

        // asynchronous write to database
        Completable.fromAction {
            // Duplicate URIs keep their last entry. Entries with null info are still passed on, so
            // update removes them from the cache and clears their stored local info. Any failure
            // is dropped by NoOpErrorConsumer.
            update(list.associate { it.uri to it.info })
        }.subscribeOn(Schedulers.io()).subscribe(NoOpAction, NoOpErrorConsumer)
    }

    override fun saveWithoutUpdate(list: List<PlayMediaInfo>) {
        synchronized(this@PlayMediaLocalPathRepo) {
            list.forEach {
                it.info?.also { localFileInfo ->
                    memoryCache[it.uri.noQuery()] = localFileInfo
                }
            }
        }
    }

    override fun update(data: Map<Uri, LocalFileInfo?>) {
        synchronized(this@PlayMediaLocalPathRepo) {
            val records = mutableListOf<MediaRecord>()
            val dao = context.getManager(MediaPlayerConfig::class.java).database.playlistDao
            data.forEach { (uri, localFileInfo) ->
                val noQueryUri = uri.noQuery()
                if (localFileInfo == null) {
                    memoryCache.remove(noQueryUri)
                } else {
                    memoryCache[noQueryUri] = localFileInfo
                }
                val media = dao.findByUri(noQueryUri.toString() + "?%")
                if (media != null) {
                    media.localFileInfo = localFileInfo
                    records += media
                }
            }

            // Writes all matched records in one call, still under the lock, so the cache and
            // database change together for concurrent callers.
            dao.upsertAll(records)
        }
    }

    override fun get(uri: Uri): LocalFileInfo? {
        synchronized(this@PlayMediaLocalPathRepo) {
            val info = findAudioLocalFileInfo(uri.noQuery()) ?: return null
            val file = File(info.localPath ?: return null)
            // Returns null when the path does not exist or names a directory, so a cached or
            // stored path is handed out only while a regular file is there.
            return if (!file.exists() || !file.isFile) {
                null
            } else {
                info
            }
        }
    }

    override fun onCreate(context: ModularContext) {
        this.context = context
        this.memoryCache = HashMap()
    }

    override fun onDestroy(context: ModularContext) {}

    private fun Uri.noQuery(): Uri = this.buildUpon().clearQuery().build()

    /**
     * A cached entry with an empty localPath yields null without consulting the database. A
     * database hit is returned but not added to memoryCache, so later calls query the database
     * again.
     */
    private fun findAudioLocalFileInfo(uri: Uri): LocalFileInfo? = runBlocking(Dispatchers.IO) {
        memoryCache[uri]?.let {
            return@runBlocking if (TextUtils.isEmpty(it.localPath)) {
                null
            } else {
                memoryCache[uri] = it
                it
            }
        }

        val localFile = context.getManager(MediaPlayerConfig::class.java).database.playlistDao.findByUri(uri.toString() + "?%")?.localFileInfo
                ?: return@runBlocking null

        localFile
    }
}
