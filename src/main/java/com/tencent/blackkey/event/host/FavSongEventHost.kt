package com.tencent.blackkey.event.host

import com.tencent.blackkey.event.annotation.EventPoster
import com.tencent.blackkey.event.host.EventHost.RegisterResult
import com.tencent.blackkey.backend.userdata.UserFavSongManager
import com.tencent.blackkey.backend.userdata.WriteFavRequest
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.component.logger.L

@EventPoster(event = "favSongListChanged")
class FavSongEventHost : EventHost() {
    override fun onUnregister(callback: ((RegisterResult) -> Unit)?) {
        callback?.invoke(RegisterResult())
    }

    override fun onRegister(callback: ((RegisterResult) -> Unit)?) {
        disposables.b(BaseContext.get()
                .loadManager(UserFavSongManager::class.java)
                .updateEventReceiver
                .a(i.b.q0.b.b())
                .a(object : i.b.j0.g_2<WriteFavRequest> {
                    override fun accept(request: WriteFavRequest) {
                        val body = request.toJson()
                        // Each WriteFavRequest is forwarded as its JSON with code 0.
                        trigger(data = body)
                    }
                }, FavSongErrorLogger))

        // Answered at once, without waiting for a first update.
        callback?.invoke(RegisterResult())
    }

    private object FavSongErrorLogger : i.b.j0.g_2<Throwable> {
        override fun accept(e: Throwable) {
            // TAG here is EventHost.TAG, as this class declares none.
            L.e(TAG, "[register->subscribe] subscribe fail! ", e)
        }
    }
}
