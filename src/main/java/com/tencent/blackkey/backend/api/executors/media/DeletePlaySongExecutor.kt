/*
 * Removes items from the current audio play list by position. Reads the "indices" array and keeps
 * the entries that convert to Int. It then maps each index to the id of the play-list item at that
 * position and sends those ids to IAudioMediaPlayManager in a DeletePlayMediaRequest. Resolves -1
 * when no usable index remains, plain success once the request is sent, or 1 with the error chain.
 */
package com.tencent.blackkey.backend.api.executors.media

import com.google.gson.JsonPrimitive
import com.tencent.blackkey.event.annotation.BridgeMethod
import com.tencent.blackkey.apihub.executor.ApiExecutor
import com.tencent.blackkey.backend.frameworks.media.DeletePlayMediaRequest
import com.tencent.blackkey.backend.frameworks.media.audio.IAudioMediaPlayManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.runtime.findModularContext
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.migration.buildMessageChain
import com.tencent.blackkey.migration.getJsonElement

@BridgeMethod(namespace = "media", method = "deletePlaySong")
class DeletePlaySongExecutor(context: String, commandUrl: String, paramsString: String) : ApiExecutor(context, commandUrl, paramsString) {

    override fun doExecute() {
        val indexArray = paramsJson.getJsonElement("indices")
        // Non-primitive elements become null through as?, and primitives that throw from asInt are
        // caught and dropped, so [0, "x", {}] yields [0]; a missing "indices" gives an empty list.
        val indices = indexArray?.mapNotNull {
            try {
                (it as? JsonPrimitive)?.asInt
            } catch (e: Throwable) {
                null
            }
        } ?: mutableListOf()
        if (indices.isEmpty()) {
            resolve(-1)
            return
        }

        addDisposable(BaseContext.instance().findModularContext().observeManager(IAudioMediaPlayManager::class.java).map {

            val currentPlayList = it.playList

            // The play list is read only after the manager is emitted. Indices outside it give
            // null from getOrNull and are skipped, so [0, 9] on a three-item list sends only the
            // first item's id.
            val previewUrls = indices.mapNotNull { index ->

                currentPlayList.getOrNull(index)?.id
            }.toLongArray()

            it.mediaRequest(DeletePlayMediaRequest(previewUrls))

        }.subscribe({

            resolve()

        }, {
            L.error(TAG, "[GetPlayInfoExecutor->execute]", it)
            resolve(1, buildMessageChain(it))
        }))
    }
}
