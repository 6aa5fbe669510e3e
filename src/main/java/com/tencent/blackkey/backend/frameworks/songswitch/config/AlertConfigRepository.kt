/*
 * Keeps an in-memory map of alert windows keyed by song id, action and quality. It fills the map
 * from a file cache kept per app version, then from a network fetch. refresh runs on the IO
 * scheduler: it loads the file, merges it into the map, then asks FetchPayAlert for updates using
 * the file's hash, and on any error fetches again with no hash. If the network hash differs from
 * the remembered one, the response is saved and replaces the map. findWindow reads under the same
 * lock, so it returns null until a load finishes.
 */
package com.tencent.blackkey.backend.frameworks.songswitch.config

import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.common.frameworks.usecase.UseCaseHandler
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.category.Categorized
import com.tencent.blackkey.category.SongAction
import com.tencent.blackkey.cache.file.GsonFileCache
import com.tencent.component.song.definition.QualityLevel
import io.reactivex.Single
import java.util.HashMap

class AlertConfigRepository(private val context: ModularContext) {

    private val cacheName = "AlertConfig"
    private val store = GsonFileCache(cacheName, AlertResp::class.java, context.storage)
    private val cache = HashMap<String, AlertWindow>()
    /**
     * Set only by a successful file load; compared with the network hash to decide whether to
     * rewrite the file and the map.
     */
    private var hash: String? = ""

    fun refresh() {
        // Load the cached config first, then replace it with the network one when its hash differs
        Single.fromCallable {
            store.get(context.env.versionNumber.toString())
        }.doOnSuccess {
            hash = it.hash
            synchronized(cache) {
                // Adds to whatever the map already holds rather than clearing it first.
                cache.putAll(pack(it))
            }

            L.info(cacheName, "[init] from file, size=${cache.size},hash=$hash")
        }.flatMap {
            context.createManager(UseCaseHandler::class.java).execute(FetchPayAlert(), FetchPayAlert.PayAlertRequest(it.hash ?: ""))
        }.onErrorResumeNext {
            // Reached when the file read, pack or the hash-based fetch fails, so the fetch is
            // retried once without a hash.
            context.createManager(UseCaseHandler::class.java).execute(FetchPayAlert(), FetchPayAlert.PayAlertRequest(""))
        }.subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribe(
                {
                    L.info(cacheName, "[init] from network, hash=$hash")

                    // Example: a file hash h1 and a network hash h1 leave the file-loaded map
                    // untouched; a network hash h2 saves the response and rebuilds the map.
                    if (hash != it.info.hash) {
                        store.put(context.env.versionNumber.toString(), it.info)

                        val map = pack(it.info)
                        // pack runs outside the lock, while clear and putAll share one lock so
                        // findWindow never sees a half-filled map.
                        synchronized(cache) {
                            cache.clear()
                            cache.putAll(map)
                        }
                        L.info(cacheName, "[init] from network, size=${cache.size}")
                    }
                },
                {
                    L.error(cacheName, "[init] ", it)
                }
            )
    }

    fun findWindow(songId: Int, categorized: Categorized, quality: QualityLevel, isBkc: Boolean): AlertWindow? {
        return synchronized(cache) {
            if (isBkc) {
                // isBkc takes precedence, so the action and quality are ignored.
                return@synchronized cache["${songId}_PAYCACHE"]
            }
            return@synchronized cache["${songId}_${categorized.category}_$quality"]
        }
    }

    // Keys are "<id>_<action>_<quality>", or "<id>_PAYCACHE" for the pay-cache alert
    private fun pack(resp: AlertResp): Map<String, AlertWindow> {
        val map = hashMapOf<String, AlertWindow>()
        // alerts must be non-null or this throws. fav and share are stored under
        // QualityLevel.NULL, so callers must pass NULL quality to find them.
        resp.alerts!!.forEach {
            it.fav?.let { fav ->
                map["${it.id}_${SongAction.Fav}_${QualityLevel.NULL}"] = fav
            }
            it.share?.let { share ->
                map["${it.id}_${SongAction.Share}_${QualityLevel.NULL}"] = share
            }
            it.mobileDownload?.let { download ->
                map["${it.id}_${SongAction.Download}_${QualityLevel.NORMAL}"] = download
            }
            it.mobileDownloadHQ?.let { download ->
                map["${it.id}_${SongAction.Download}_${QualityLevel.HQ}"] = download
            }
            it.mobileDownloadSQ?.let { download ->
                map["${it.id}_${SongAction.Download}_${QualityLevel.SQ}"] = download
            }
            it.mobilePlayUnAudition?.let { play ->
                map["${it.id}_${SongAction.Play}_${QualityLevel.NORMAL}"] = play
            }
            it.mobilePlayUnAuditionHQ?.let { play ->
                map["${it.id}_${SongAction.Play}_${QualityLevel.HQ}"] = play
            }
            it.mobilePlayUnAuditionSQ?.let { play ->
                map["${it.id}_${SongAction.Play}_${QualityLevel.SQ}"] = play
            }
            it.mobilePayCache?.let { bkc ->
                map["${it.id}_PAYCACHE"] = bkc
            }
        }

        L.info(cacheName, "[pack] map=${map.count()}")
        return map
    }
}
