/*
 * Relays radio play blocks as "radioPlayBlock" events. Registration waits for
 * IAudioMediaPlayManager and subscribes to radioPlayBlockSubject on the IPC scheduler only when
 * its dispatcher is an IMediaEventDispatcher. Each emitted map becomes one event that lists its
 * entries. The callback is answered once the manager arrives, even when the cast fails and nothing
 * is subscribed.
 */
package com.tencent.blackkey.event.host

import io.reactivex.functions.Consumer
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.tencent.blackkey.event.annotation.EventPoster
import com.tencent.blackkey.backend.frameworks.media.audio.IAudioMediaPlayManager
import com.tencent.blackkey.backend.frameworks.media.event.IMediaEventDispatcher
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.runtime.findModularContext
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.migration.requireIPCScheduler
import com.tencent.blackkey.migration.safeSubscribeEvents

@EventPoster(
    event = "radioPlayBlock"
)
class RadioPlayBlockEventHost : EventHost() {

    override fun onRegister(result: ((RegisterResult) -> Unit)?) {
        disposables.add(BaseContext.instance.findModularContext()
            .observeManager(IAudioMediaPlayManager::class.java)
            .subscribe({ manager ->
                (manager.eventDispatcher as? IMediaEventDispatcher)?.let { dispatcher -> disposables.addAll(
                    dispatcher.radioPlayBlockSubject.observeOn(requireIPCScheduler())
                        .safeSubscribeEvents { blockMap ->
                            trigger(data = JsonObject().apply {
                                // Each map entry becomes one array element: the key is msgId, and
                                // the value pair gives blockSongId, then blockSongType. A null map
                                // still posts an event with an empty array.
                                add("blockSongDataList", JsonArray().apply {
                                    blockMap?.forEach {
                                        add(JsonObject().apply {
                                            addProperty("msgId", it.key)
                                            addProperty("blockSongId", it.value.first)
                                            addProperty("blockSongType", it.value.second)
                                        })
                                    }
                                })
                            })
                        }
                ) }

                result?.invoke(RegisterResult())
            }, RadioPlayBlockErrorHandler(result)))
    }

    override fun onUnregister(result: ((RegisterResult) -> Unit)?) {
        result?.invoke(RegisterResult())
    }

    /**
     * Logs the manager lookup failure and answers the register callback with code 1 and
     * "remoteManager fail".
     */
    private class RadioPlayBlockErrorHandler(private val callback: ((RegisterResult) -> Unit)?) : Consumer<Throwable> {
        override fun accept(throwable: Throwable?) {
            L.error(TAG, "[register] remoteManager fail!! ", throwable)
            callback?.invoke(RegisterResult(1, "remoteManager fail"))
        }
    }

    companion object {
        /**
         * This is the log tag for this host's registration errors.
         */
        private const val TAG = "APIHub#RadioPlayBlockEventHost"
    }
}
