/*
 * Posts a "playListChanged" event whenever the audio play manager reports a change to the play
 * list's content. Registration waits until the manager is observed through the modular context,
 * then subscribes to its content-changed events. Both subscriptions live in the base disposables,
 * so unregister ends them together.
 */
package com.tencent.blackkey.event.host

import io.reactivex.functions.Consumer
import com.google.gson.JsonObject
import com.tencent.blackkey.event.annotation.EventPoster
import com.tencent.blackkey.event.host.EventHost.RegisterResult
import com.tencent.blackkey.backend.frameworks.media.audio.IAudioMediaPlayManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.runtime.findModularContext
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.migration.requireIPCScheduler
import com.tencent.blackkey.migration.safeSubscribeEvents
import dordara.paradox.modules.media.event.PlayListContentChangedEvent

@EventPoster(event = "playListChanged")
class PlayListEventHost : EventHost() {
    override fun onUnregister(callback: ((RegisterResult) -> Unit)?) {
        callback?.invoke(RegisterResult())
    }

    // The callback is answered only once the remote play manager is available
    override fun onRegister(callback: ((RegisterResult) -> Unit)?) {
        // Each content change posts {"code":0,"data":{}}, observed on the IPC scheduler; the event
        // object itself is not forwarded.
        disposables.add(findModularContext(BaseContext.get()).observeManager(IAudioMediaPlayManager::class.java)
                .subscribe(Consumer<IAudioMediaPlayManager> { mgr ->
                    disposables.addAll(*arrayOf(safeSubscribeEvents(mgr.eventDispatcher.contentChanged()
                            .observeOn(requireIPCScheduler())) { event: PlayListContentChangedEvent ->
                        trigger(0, JsonObject())
                    }))

                    // Success is reported once per manager emission, after the content
                    // subscription has been added.
                    callback?.invoke(RegisterResult())
                }, PlayListErrorLogger(callback)))
    }

    private class PlayListErrorLogger(private val callback: ((RegisterResult) -> Unit)?) : Consumer<Throwable> {
        override fun accept(e: Throwable) {
            L.e(TAG, "[register] remoteManager fail!! ", e)
            // A failure while obtaining the manager answers the callback with code 1 instead of
            // success.
            callback?.invoke(RegisterResult(1, "remoteManager fail"))
        }
    }

}
