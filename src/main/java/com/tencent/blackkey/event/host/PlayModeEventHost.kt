/*
 * Posts "playModeChanged" events carrying a repeat-mode string that callers hand to
 * reportRepeatMode on the instance looked up from the handler registry; register and unregister
 * only answer the callback.
 */
package com.tencent.blackkey.event.host

import com.google.gson.JsonObject
import com.tencent.blackkey.event.EventHandlerRegistry
import com.tencent.blackkey.event.annotation.EventPoster

@EventPoster(
    event = "playModeChanged"
)
class PlayModeEventHost : EventHost() {

    fun reportRepeatMode(mode: String) {
        trigger(data = JsonObject().apply {
            addProperty("repeatMode", mode)
        })
    }

    override fun onRegister(result: ((RegisterResult) -> Unit)?) {
        result?.invoke(RegisterResult())
    }

    override fun onUnregister(result: ((RegisterResult) -> Unit)?) {
        result?.invoke(RegisterResult())
    }

    companion object {
        /**
         * Null when nothing is registered under "playModeChanged" or the registered handler has
         * another type.
         */
        val instance: PlayModeEventHost?
            get() = EventHandlerRegistry.INSTANCE.handlers["playModeChanged"] as? PlayModeEventHost
    }
}
