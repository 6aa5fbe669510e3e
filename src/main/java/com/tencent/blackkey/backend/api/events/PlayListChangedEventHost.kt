/*
 * Sends the playListChanged event with an empty JSON object each time the remote audio play
 * manager reports a content change. Registration is asynchronous: the callback fires only once the
 * remote manager arrives, with success after the inner subscription is added, or with code 1 if
 * obtaining it fails.
 */
package com.tencent.blackkey.backend.api.events

import com.google.gson.JsonObject
import com.tencent.blackkey.backend.api.annotations.SingletonEvent
import com.tencent.blackkey.backend.frameworks.media.audio.IAudioMediaPlayManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.runtime.modularContext
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.migration.requireIPCScheduler
import com.tencent.blackkey.migration.safeSubscribeEvents

@SingletonEvent(event = "playListChanged")
class PlayListChangedEventHost : BaseApiEventHost() {
    override fun registerImpl(callback: ((result: RegisterResult) -> Unit)?) {
        val context = BaseContext.get()

        disposable.add(
            context.getRemoteManager(IAudioMediaPlayManager::class.java).subscribe({
                // The inner subscription goes into the same disposable as the outer one, so both
                // are held together.
                disposable.add(
                        it.eventDispatcher
                                .contentChanged()
                                .observeOn(requireIPCScheduler())
                                .safeSubscribeEvents {
                                    // The empty object carries no list details, only the fact that
                                    // the content changed.
                                    trigger(data = JsonObject())
                                }
                )
                callback?.invoke(RegisterResult())
            }, {
                L.e(TAG, "[register] remoteManager fail!! ", it)
                // Without this call the registering side would never get an answer when the remote
                // manager cannot be obtained.
                callback?.invoke(
                    RegisterResult(
                        1,
                        "remoteManager fail"
                    )
                )
            }
            )
        )
    }

    override fun unregisterImpl(callback: ((result: RegisterResult) -> Unit)?) {
        callback?.invoke(RegisterResult())
    }
}
