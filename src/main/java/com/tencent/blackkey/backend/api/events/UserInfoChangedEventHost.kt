/*
 * Turns login status emissions from UserManager into "userInfoChanged" events, each carrying an
 * action of LOGIN, REFRESH or LOGOUT. The subscription is made in registerImpl, and the mapping
 * runs on the io scheduler. Registration reports success right after subscribing, without waiting
 * for a first status.
 */
package com.tencent.blackkey.backend.api.events

import com.google.gson.JsonObject
import com.tencent.blackkey.backend.api.annotations.SingletonEvent
import com.tencent.blackkey.backend.frameworks.login.LoginStatus
import com.tencent.blackkey.backend.frameworks.login.UserManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.component.logger.L
import io.reactivex.schedulers.Schedulers

@SingletonEvent(event = "userInfoChanged")
class UserInfoChangedEventHost : BaseApiEventHost() {
    override fun registerImpl(callback: ((RegisterResult) -> Unit)?) {

        disposable.add(BaseContext.get()
                .getManager(UserManager::class.java)
                .source
                .observeOn(Schedulers.io())
                .map {
                    val action = when (it) {
                        LoginStatus.LOGIN -> "LOGIN"
                        // Both refresh statuses collapse into a single "REFRESH" action.
                        LoginStatus.REFRESH,
                        LoginStatus.REFRESH_KEY -> "REFRESH"
                        LoginStatus.NULL -> "LOGOUT"
                    }
                    JsonObject().also { it.addProperty("action", action) }
                }
                .subscribe({
                    trigger(data = it)
                }, {
                    // An error ends this RxJava subscription. It is only logged, so no more events
                    // follow until the host registers again.
                    L.e(TAG, "[register] subscribe fail!! ", it)
                }))

        // Invoked synchronously, before any status has been mapped or triggered.
        callback?.invoke(RegisterResult())
    }

    override fun unregisterImpl(callback: ((RegisterResult) -> Unit)?) {
        callback?.invoke(RegisterResult())
    }
}
