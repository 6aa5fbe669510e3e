/*
 * Sets the play manager's shiftMode and repeatMode pair from the "repeatMode" string, then
 * resolves success, or 1 with the error chain if the manager stream fails.
 */
package com.tencent.blackkey.backend.api.executors.media

import com.tencent.blackkey.event.annotation.BridgeMethod
import com.tencent.blackkey.apihub.executor.ApiExecutor
import com.tencent.blackkey.backend.frameworks.media.audio.IAudioMediaPlayManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.runtime.findModularContext
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.migration.buildMessageChain
import com.tencent.blackkey.migration.getString

@BridgeMethod(namespace = "media", method = "setPlayRepeatMode")
class SetPlayRepeatModeExecutor(context: String, commandUrl: String, paramsString: String) : ApiExecutor(context, commandUrl, paramsString) {

    override fun doExecute() {
        // The settings are written inside map on the manager that observeManager emits, so nothing
        // changes until that emission arrives.
        addDisposable(BaseContext.instance().findModularContext().observeManager(IAudioMediaPlayManager::class.java).map {

            // Only SHUFFLE (shiftMode 3, repeatMode 2), LIST (2, 2) and TRACK (2, 1) are handled.
            // Any other value leaves both fields unchanged, yet map still returns true and the
            // call resolves as success.
            when (paramsJson.getString("repeatMode")) {
                "SHUFFLE" -> {

                    it.shiftMode = 3
                    it.repeatMode = 2
                }
                "LIST" -> {
                    it.shiftMode = 2
                    it.repeatMode = 2
                }
                "TRACK" -> {
                    it.shiftMode = 2
                    it.repeatMode = 1
                }
            }

            true
        }.subscribe({

            resolve()

        }, {
            L.error(TAG, "[GetPlayRepeatModeExecutor->execute]", it)
            resolve(1, buildMessageChain(it))
        }))
    }
}
