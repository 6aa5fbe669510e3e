/*
 * Forwards each update from the favourite-song manager's update stream as the favSongListChanged
 * event. The update's JSON is sent as the event data. The subscription is held in the inherited
 * disposable and cleared by the base unregister.
 */
package com.tencent.blackkey.backend.api.events

import com.tencent.blackkey.backend.api.annotations.SingletonEvent
import com.tencent.blackkey.backend.userdata.UserFavSongManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.component.logger.L
import io.reactivex.schedulers.Schedulers

@SingletonEvent(event = "favSongListChanged")
class FavSongListChangedEventHost : BaseApiEventHost() {
    override fun registerImpl(callback: ((RegisterResult) -> Unit)?) {
        disposable.add(
            BaseContext.get()
                .getManager(UserFavSongManager::class.java)
                .updateEventReceiver
                .observeOn(Schedulers.io())
                .subscribe(
                    {
                        // Each update becomes a code-0 trigger whose data is the update's toJson()
                        // result.
                        trigger(data = it.toJson())
                    },
                    {
                        L.e(TAG, "[register->subscribe] subscribe fail! ", it)
                    }
                )
        )
        // Success is reported right after subscribing, before any update arrives.
        callback?.invoke(RegisterResult())
    }

    override fun unregisterImpl(callback: ((RegisterResult) -> Unit)?) {
        callback?.invoke(RegisterResult())
    }
}
