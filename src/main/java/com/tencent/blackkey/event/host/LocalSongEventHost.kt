/*
 * Posts a "localSongUpdate" event each time LocalSongManager emits its list of downloaded songs.
 * The subscription runs on the io scheduler and is held in the base disposables, so unregister
 * ends it. Registration reports success at once.
 */
package com.tencent.blackkey.event.host

import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.tencent.blackkey.event.annotation.EventPoster
import com.tencent.blackkey.event.host.EventHost.RegisterResult
import com.tencent.blackkey.backend.frameworks.local.LocalSongManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.migration.songToJson
import com.tencent.component.song.SongHandle

@EventPoster(event = "localSongUpdate")
class LocalSongEventHost : EventHost() {
    companion object {
        private const val TAG = "APIHub#LocalSongUpdate"
    }

    override fun onUnregister(callback: ((RegisterResult) -> Unit)?) {
        callback?.invoke(RegisterResult())
    }

    override fun onRegister(callback: ((RegisterResult) -> Unit)?) {
        disposables.add(BaseContext.get()
                .loadManager(LocalSongManager::class.java)
                .observableDownloadSongs().observeOn(Schedulers.io())
                .subscribe(object : Consumer<List<SongHandle>> {
                    override fun accept(t: List<SongHandle>) {
                        // Each emission is sent whole, with every song handle becoming one element
                        // of songListAdd. An empty list still posts
                        // {"code":0,"data":{"songListAdd":[]}}.
                        val songsAdd = JsonArray()
                        t.forEach { song ->
                            songsAdd.add(songToJson(song))
                        }
                        val dataObject = JsonObject()
                        dataObject.add("songListAdd", songsAdd)
                        trigger(0, dataObject)
                    }
                }, LocalSongErrorLogger))

        callback?.invoke(RegisterResult())
    }

    private object LocalSongErrorLogger : Consumer<Throwable> {
        override fun accept(e: Throwable) {
            // Stream errors are only logged and are not reported through any register callback.
            L.e(TAG, "[register] subscribe fail!! ", e)
        }
    }
}
