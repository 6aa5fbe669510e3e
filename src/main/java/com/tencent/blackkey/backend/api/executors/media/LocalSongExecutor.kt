/*
 * Answers the media localSongs call with every song from LocalSongManager.songs(), each converted
 * with toJson, in a JSON array under "songList". After resolving, it saves the ids of that same
 * snapshot in LocalSongUpdateEventHost.lastSongList. The event host therefore holds exactly the
 * list last returned to a caller.
 */
package com.tencent.blackkey.backend.api.executors.media

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.tencent.blackkey.backend.api.annotations.Executor
import com.tencent.blackkey.backend.api.events.LocalSongUpdateEventHost
import com.tencent.blackkey.backend.api.executors.BaseApiExecutor
import com.tencent.blackkey.backend.frameworks.local.LocalSongManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.migration.toJson
import com.tencent.component.song.SongId

/**
 * 获取本地歌曲列表的通道.
 */
@Executor(namespace = "media", method = "localSongs")
class LocalSongExecutor(
    context: String,
    commandUrl: String,
    paramsString: String
) : BaseApiExecutor(context, commandUrl, paramsString) {

    companion object {
        const val TAG = "APIHub#LocalSong"
        const val PARAM_SONG_LIST = "songList"
    }

    override fun execute() {
        val result = JsonObject()
        val listJson = JsonArray()
        val manager: LocalSongManager = BaseContext.get().getManager(LocalSongManager::class.java)
        // songs is read once and reused below, so the reply and lastSongList come from the same
        // snapshot.
        val songs = manager.songs()

        for (song in songs) {
            listJson.add(song.toJson())
        }

        result.add(PARAM_SONG_LIST, listJson)
        resolve(data = result)
        // This is set after resolve, so lastSongList is replaced only once a reply has been sent.
        LocalSongUpdateEventHost.lastSongList = songs.map { SongId(it) }
    }
}
