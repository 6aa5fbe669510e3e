/*
 * Turns a text "action" from the bridge into a playback command on the audio play manager. The
 * action is upper-cased, and for each emitted manager a function picks a path. NEXT, PREV, STOP
 * and the play/pause toggle go through the playback control use case with a numeric request code.
 * CLEAR and RESET act on the manager directly, and RESUME or PAUSE send the toggle only when the
 * current state differs. Every path yields a Single that flatMapSingle waits on before replying
 * success, or before logging the error and replying code 1.
 */
package com.tencent.blackkey.backend.api.executors.media

import com.tencent.blackkey.event.annotation.BridgeMethod
import com.tencent.blackkey.apihub.executor.ApiExecutor
import com.tencent.blackkey.playback.PlaybackControlUseCase
import com.tencent.blackkey.playback.PlaybackControlUseCase.PrimaryControlRequest
import com.tencent.blackkey.backend.frameworks.media.PlaybackControlRequest
import com.tencent.blackkey.backend.frameworks.media.audio.IAudioMediaPlayManager
import com.tencent.blackkey.backend.playback.AudioPlayerHostMainProcess
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.runtime.findModularContext
import com.tencent.blackkey.common.frameworks.usecase.UseCaseHandler
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.migration.buildMessageChain
import com.tencent.blackkey.migration.getString
import io.reactivex.Single
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import java.util.Locale

@BridgeMethod(namespace = "media", method = "playToggle")
class PlayToggleExecutor(taskContext: String, commandUrl: String, paramsString: String)
    : ApiExecutor(taskContext, commandUrl, paramsString) {

    override fun isSkipDebugCheck() = true

    private class PlaybackActionFunction(private val action: String) : Function<IAudioMediaPlayManager, Single<out Any>> {
        override fun apply(manager: IAudioMediaPlayManager): Single<out Any> {
            return when {
                listOf("NEXT", "PREV", "STOP").contains(action) -> {
                    // The control codes are 6 for NEXT, 7 for PREV and 4 for STOP, and the toggle
                    // paths below use 3.
                    val position = when (action) {
                        "NEXT" -> 6
                        "PREV" -> 7
                        else -> 4
                    }
                    BaseContext.current()
                            .loadManager(UseCaseHandler::class.java)
                            .execute(
                                    PlaybackControlUseCase(),
                                    PrimaryControlRequest(PlaybackControlRequest(position)))
                }
                action == "CLEAR" -> {
                    manager.clearAll()
                    Single.just(true)
                }
                action == "RESET" -> {
                    AudioPlayerHostMainProcess.resetPlaySession(manager)
                    Single.just(true)
                }
                listOf("RESUME", "PAUSE").contains(action) -> {
                    // RESUME acts only when not playing and PAUSE only when playing, so both can
                    // reuse toggle code 3. For example, PAUSE while already paused returns true
                    // without sending any request.
                    val doIt = when (action) {
                        "RESUME" -> !manager.isPlayingState()
                        "PAUSE" -> manager.isPlayingState()
                        else -> true
                    }
                    if (!doIt) {
                        Single.just(true)
                    } else {
                        BaseContext.current()
                                .loadManager(UseCaseHandler::class.java)
                                .execute(
                                        PlaybackControlUseCase(),
                                        PrimaryControlRequest(PlaybackControlRequest(3)))
                    }
                }
                else -> {
                    // Any action not listed above falls back to toggling the play state with code
                    // 3.
                    BaseContext.current()
                            .loadManager(UseCaseHandler::class.java)
                            .execute(
                                    PlaybackControlUseCase(),
                                    PrimaryControlRequest(PlaybackControlRequest(3)))
                }
            }

        }

    }

    override fun doExecute() {

        // Upper-casing lets lower-case or mixed-case actions match the constants that
        // PlaybackActionFunction compares against.
        val action = paramsJson.getString("action").toUpperCase(Locale.getDefault())

        addDisposable(findModularContext(BaseContext.current())
            .observeManager(IAudioMediaPlayManager::class.java)
            .flatMapSingle(PlaybackActionFunction(action))
            .subscribe(Consumer {
                resolve()
            }, Consumer {
                L.error(ApiExecutor.TAG, "[ToggleExecutor->execute]", it)
                resolve(1, buildMessageChain(it))
            })
        )
    }
}
