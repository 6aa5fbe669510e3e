/*
 * Forwards each favourite-song write request from UserFavSongManager as a "favSongListChanged"
 * event. It subscribes on register and relies on the base disposables for teardown.
 */
package com.tencent.blackkey.event.host

import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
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
        disposables.add(BaseContext.get()
                .loadManager(UserFavSongManager::class.java)
                .updateEventReceiver
                .observeOn(Schedulers.io())
                .subscribe(object : Consumer<WriteFavRequest> {
                    override fun accept(request: WriteFavRequest) {
                        // The request's own JSON form is posted as data with the default code 0:
                        // one event per request, delivered on the io scheduler.
                        val body = request.toJson()
                        trigger(data = body)
                    }
                }, FavSongErrorLogger))

        // Success is reported right after subscribing; a later stream failure is only logged by
        // FavSongErrorLogger and never reaches the callback.
        callback?.invoke(RegisterResult())
    }

    private object FavSongErrorLogger : Consumer<Throwable> {
        override fun accept(e: Throwable) {
            L.e(TAG, "[register->subscribe] subscribe fail! ", e)
        }
    }
}
