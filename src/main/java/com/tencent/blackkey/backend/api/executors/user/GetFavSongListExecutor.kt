/*
 * Answers user.getFavSongList by loading the user's favorite songs from UserFavSongManager. It
 * resolves with them as a songList JSON array, each song converted by toJson, or with code 1 on
 * failure. The subscription is handed to addDisposable so it can be disposed with the executor.
 */
package com.tencent.blackkey.backend.api.executors.user

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.tencent.blackkey.event.annotation.BridgeMethod
import com.tencent.blackkey.apihub.executor.ApiExecutor
import com.tencent.blackkey.backend.userdata.UserFavSongManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.migration.toJson

@BridgeMethod(namespace = "user", method = "getFavSongList")
class GetFavSongListExecutor(
    context: String,
    commandUrl: String,
    paramsString: String
) : ApiExecutor(context, commandUrl, paramsString) {
    /**
     * Marks this call as one that needs a logged-in user.
     */
    override fun requiresLogin(): Boolean = true

    override fun doExecute() {
        val disposable = BaseContext.current.loadManager(UserFavSongManager::class.java)
            .getUserFavSongList()
            .subscribe({ songList ->
                val result = JsonObject()
                result.add("songList", JsonArray().apply {
                    for (song in songList) {
                        add(song.toJson())
                    }
                })
                resolve(data = result)
            }, {
                // Any error while loading the list resolves with code 1 and no data.
                resolve(1)
            })

        addDisposable(disposable)
    }

}
