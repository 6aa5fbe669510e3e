/*
 * Keeps a lookup of alert windows keyed by alert id, action category and song quality, filled
 * first from a file stored per app version number and then from a network fetch. init reads the
 * file, sends its hash with the fetch, and replaces both the lookup and the file only when the
 * fetched hash differs. alertWindow reads the lookup under a lock on it, so it may return null
 * before init finishes.
 */
package com.tencent.blackkey.backend.frameworks.songswitch.config

import com.tencent.blackkey.backend.frameworks.songswitch.ISongAction
import com.tencent.blackkey.backend.frameworks.songswitch.SongActionCategories
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.common.frameworks.store.file.GsonFile
import com.tencent.blackkey.common.frameworks.usecase.UseCaseHandler
import com.tencent.blackkey.component.logger.L
import com.tencent.component.song.definition.SongQuality

import io.reactivex.Single
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

import java.util.HashMap
import java.util.concurrent.Callable

class AlertConfig(
        private val context: ModularContext
) {

    private val TAG = "AlertConfig"

    private val store = GsonFile(TAG, AlertResp::class.java, context.storage)

    /**
     * Written on an io thread by init and read by alertWindow callers, so every access is
     * synchronized on it.
     */
    private val source = HashMap<String, AlertWindow>()

    /**
     * Hash of the data currently loaded; stays empty if the file read fails.
     */
    private var hash: String = ""

    fun alertWindow(
            alert: Int,
            action: ISongAction,
            quality: SongQuality = SongQuality.NULL,
            payCache: Boolean
    ): AlertWindow? {
        synchronized(source) {
            // With payCache set, action and quality are ignored and only the id is used, so alert
            // 5 reads "5_PAYCACHE".
            return if (payCache) {
                source["${alert}_PAYCACHE"]
            } else {
                source["${alert}_${action.category}_${quality}"]
            }
        }
    }

    /**
     * Flattens each alert's optional windows into keys: fav and share use quality NULL, download
     * and play use NORMAL, HQ or SQ. Null windows are skipped, and a repeated id overwrites
     * earlier entries.
     */
    private fun pack(resp: AlertResp): Map<String, AlertWindow> {
        val map = HashMap<String, AlertWindow>()

        resp.alerts.forEach {
            it.fav?.run { map["${it.id}_${SongActionCategories.Fav}_${SongQuality.NULL}"] = this }
            it.share?.run { map["${it.id}_${SongActionCategories.Share}_${SongQuality.NULL}"] = this }
            it.mobileDownload?.run { map["${it.id}_${SongActionCategories.Download}_${SongQuality.NORMAL}"] = this }
            it.mobileDownloadHQ?.run { map["${it.id}_${SongActionCategories.Download}_${SongQuality.HQ}"] = this }
            it.mobileDownloadSQ?.run { map["${it.id}_${SongActionCategories.Download}_${SongQuality.SQ}"] = this }
            it.mobilePlayUnAudition?.run { map["${it.id}_${SongActionCategories.Play}_${SongQuality.NORMAL}"] = this }
            it.mobilePlayUnAuditionHQ?.run { map["${it.id}_${SongActionCategories.Play}_${SongQuality.HQ}"] = this }
            it.mobilePlayUnAuditionSQ?.run { map["${it.id}_${SongActionCategories.Play}_${SongQuality.SQ}"] = this }
            it.mobilePayCache?.run { map["${it.id}_PAYCACHE"] = this }
        }

        L.i(TAG, "[pack] map=${map.size}")
        return map
    }

    fun init() {
        Single.fromCallable(Callable { store.read(context.env.versionNumber.toString()) as AlertResp })
                .doOnSuccess(Consumer {
                    hash = it.hash
                    // Merges without clearing, unlike the network path below.
                    synchronized(source) { source.putAll(pack(it)) }
                    L.i(TAG, "[init] from file, size=${source.size},hash=$hash")
                })
                .flatMap(Function { context.getManager(UseCaseHandler::class.java).execute(FetchAlertConfig(), FetchAlertConfig.Request(it.hash)) })
                .onErrorResumeNext(Function {
                    context.getManager(UseCaseHandler::class.java).execute(FetchAlertConfig(), FetchAlertConfig.Request(""))
                })
                .subscribeOn(Schedulers.io())
                .subscribe(Consumer {
                    L.i(TAG, "[init] from network, hash=$hash")
                    // Equal hashes mean the fetched data matches what is loaded, so the file and
                    // lookup are left alone.
                    if (hash != it.data.hash) {
                        store.write(context.env.versionNumber.toString(), it.data)
                        // Packing happens outside the lock, so readers wait only for the clear and
                        // putAll.
                        val map = pack(it.data)
                        synchronized(source) {
                            source.clear()
                            source.putAll(map)
                        }
                        L.i(TAG, "[init] from network, size=${source.size}")
                    }
                }, Consumer { L.e(TAG, "[init] ", it) })
    }
}
