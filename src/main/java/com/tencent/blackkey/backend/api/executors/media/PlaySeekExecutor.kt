/*
 * Seeks current audio playback to the "position" parameter and can resume playback afterwards. The
 * audio play manager is observed from the modular context and mapped through a small function that
 * issues one progress-control request. The subscription is registered through addDisposable.
 * Success replies with no data, and any error is logged and replied as code 1 with a message
 * chain.
 */
package com.tencent.blackkey.backend.api.executors.media

import com.tencent.blackkey.event.annotation.BridgeMethod
import com.tencent.blackkey.apihub.executor.ApiExecutor
import com.tencent.blackkey.backend.frameworks.media.MediaPlayResponse
import com.tencent.blackkey.backend.frameworks.media.PlayProgressControlRequest
import com.tencent.blackkey.backend.frameworks.media.audio.IAudioMediaPlayManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.runtime.findModularContext
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.migration.buildMessageChain
import com.tencent.blackkey.migration.getInt
import com.tencent.blackkey.migration.getString
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

@BridgeMethod(namespace = "media", method = "playSeek")
class PlaySeekExecutor(taskContext: String, commandUrl: String, paramsString: String)
    : ApiExecutor(taskContext, commandUrl, paramsString) {

    /**
     * Holds the seek arguments so the mapping needs no reference to the executor. It sends one
     * progress-control request per emitted manager and returns that manager's response.
     */
    private class PlayProgressRequestFunction(
            private val seekPosition: Int,
            private val resumeAfterSeek: Boolean
    ) : Function<IAudioMediaPlayManager, MediaPlayResponse> {

        override fun apply(manager: IAudioMediaPlayManager): MediaPlayResponse {
            return manager.mediaRequest(PlayProgressControlRequest(seekPosition, resumeAfterSeek))
        }
    }

    override fun doExecute() {

        val seekPosition: Int = paramsJson.getInt("position")
        // Resuming is the default: any value other than the exact string "0" leaves it enabled.
        val resumeAfterSeek: Boolean = paramsJson.getString("resumeAfterSeek") != "0"

        addDisposable(findModularContext(BaseContext.current())
                .observeManager(IAudioMediaPlayManager::class.java)
                .map(PlayProgressRequestFunction(seekPosition, resumeAfterSeek))
                .subscribe(Consumer {
                    // Each manager emission triggers a resolve, and the response content is not
                    // inspected.
                    resolve()
                }, Consumer {
                    L.error(ApiExecutor.TAG, "[ToggleExecutor->execute]", it)
                    resolve(1, buildMessageChain(it))
                }))
    }
}
