/*
 * Publishes the localSongUpdate event from two sources. The first is each emission of the local
 * song list, which is compared on the io scheduler against the companion's lastSongList and sent
 * as removed and added JSON arrays with isNeedUpdate false. The second is each song-info
 * repository result, which sends only isNeedUpdate true. Both subscriptions go into the shared
 * disposable, and the register callback fires as soon as they are set up.
 */
package com.tencent.blackkey.backend.api.events

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.tencent.blackkey.backend.api.annotations.SingletonEvent
import com.tencent.blackkey.backend.frameworks.local.LocalSongManager
import com.tencent.blackkey.backend.frameworks.songinfo.SongInfoRepository
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.migration.songIdToJson
import com.tencent.blackkey.migration.songToJson
import com.tencent.component.song.SongHandle
import com.tencent.component.song.SongId
import io.reactivex.schedulers.Schedulers

@SingletonEvent(event = "localSongUpdate")
class LocalSongUpdateEventHost : BaseApiEventHost() {
    companion object {
        const val TAG = "APIHub#LocalSongUpdate"

        const val PARAM_SONG_LIST_UPDATE = "songListUpdate"
        const val PARAM_SONG_LIST_REMOVE = "songListRemove"
        const val PARAM_SONG_LIST_ADD = "songListAdd"

        /**
         * This list lives in the companion, so it is shared by every instance and read as the
         * previous list in each comparison; while it is empty, every current song is reported as
         * added and none as removed.
         */
        var lastSongList: List<SongId> = ArrayList()
    }

    /**
     * Both subscriptions send songListUpdate in this same object shape, differing only in the
     * flag.
     */
    private fun getUpdateListContent(isNeedUpdate: Boolean): JsonObject {
        val content = JsonObject()
        content.addProperty("isNeedUpdate", isNeedUpdate)
        return content
    }

    override fun registerImpl(callback: ((result: RegisterResult) -> Unit)?) {
        disposable.add(
            BaseContext.get().getManager(LocalSongManager::class.java)
                .observableSongs()
                .observeOn(Schedulers.io())
                .subscribe(
                    { songInfos ->
                        // Songs of the last list that are gone are reported as removed,
                        // the remaining current songs as added.
                        val tempLastSongList = lastSongList.toMutableList()
                        // Keys join the id and the type ordinal, so the same id with different
                        // types stays distinct; a duplicate key keeps the later song because
                        // associateTo overwrites.
                        val tempLastSongInfoMap = mutableMapOf<String, SongHandle>()
                        songInfos.associateTo(tempLastSongInfoMap) {  "${it.id}/${it.type.ordinal}" to it }
                        val removeSongList = JsonArray()
                        // Example: last [1/0, 2/0] and current [2/0, 3/1] give map {2/0, 3/1}; 1/0
                        // is not in the map and goes to the removed list, while 2/0 is found and
                        // dropped from the map.
                        tempLastSongList.forEach {
                            if (tempLastSongInfoMap["${it.id}/${it.type.ordinal}"] != null) {
                                tempLastSongInfoMap.remove("${it.id}/${it.type.ordinal}")
                            } else {
                                removeSongList.add(songIdToJson(it))
                            }
                        }
                        val addSongList = JsonArray()
                        // Only current songs whose key matched nothing in the last list are left
                        // in the map here, so in the example only 3/1 is added.
                        tempLastSongInfoMap.values.forEach {
                            addSongList.add(songToJson(it))
                        }
                        val any = JsonObject()
                        any.add(PARAM_SONG_LIST_UPDATE, getUpdateListContent(false))
                        any.add(PARAM_SONG_LIST_REMOVE, removeSongList)
                        any.add(PARAM_SONG_LIST_ADD, addSongList)
                        trigger(data = any)
                    },
                    { L.e(TAG, "[register] subscribe fail!! ", it) }
                )
        )
        // Fires on every repository result without reading it, asking listeners to refresh instead
        // of sending a computed difference.
        disposable.add(
            BaseContext.get().getManager(SongInfoRepository::class.java)
                .event
                .observeResults()
                .subscribe {
                    L.i(TAG, "propertyChanged updateList")
                    val any = JsonObject()
                    any.add(PARAM_SONG_LIST_UPDATE, getUpdateListContent(true))
                    trigger(data = any)
                }
        )
        // Success is reported synchronously, before either stream has emitted anything.
        callback?.invoke(RegisterResult())
    }

    override fun unregisterImpl(callback: ((result: RegisterResult) -> Unit)?) {
        callback?.invoke(RegisterResult())
    }
}
