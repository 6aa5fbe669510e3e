/*
 * Handles the media deleteLocalSongs bridge call by parsing the params into a
 * DeleteLocalSongParam, picking the matching songs from LocalSongManager and deleting them, with
 * their files when isDelFile() is set. Results go back through resolve: -1 for unparsable params,
 * 0 with the deleted count under "delSize", or 1 with the error's message chain.
 */
package com.tencent.blackkey.backend.api.executors.media

import com.google.gson.JsonObject
import com.tencent.blackkey.event.annotation.BridgeMethod
import com.tencent.blackkey.apihub.executor.ApiExecutor
import com.tencent.blackkey.event.model.DeleteLocalSongParam
import com.tencent.blackkey.backend.frameworks.local.LocalSongManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.migration.buildMessageChain
import com.tencent.qqmusiccommon.util.parser.GsonHelper

@BridgeMethod(namespace = "media", method = "deleteLocalSongs")
class DeleteLocalSongsExecutor(context: String, commandUrl: String, paramsString: String) : ApiExecutor(context, commandUrl, paramsString) {

    override fun doExecute() {
        // A null parse result resolves -1 and returns before any song lookup or deletion.
        val param = GsonHelper.safeFromJsonElement(paramsJson, DeleteLocalSongParam::class.java) ?: run {
            resolve(-1)
            return
        }
        // local songs whose type and id match one of the requested entries
        val toExiled = BaseContext.instance().loadManager(LocalSongManager::class.java).songs()
                .filter { song -> param.getSongs().orEmpty().any { it.type == song.type.value && it.songId == song.id } }

        // With an empty or missing song list, orEmpty makes every any() false, so delete is still
        // called, with an empty list.
        addDisposable(BaseContext.instance().loadManager(LocalSongManager::class.java).delete(toExiled, param.isDelFile()).subscribe({

            val json = JsonObject()
            json.addProperty("delSize", it)
            resolve(0, data = json)

        }, {

            resolve(1, buildMessageChain(it))

        }))
    }

    companion object {
    }
}
