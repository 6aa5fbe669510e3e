/*
 * Publishes userInfoChanged events whenever the user manager's login status source emits, with the
 * status reduced to an action string. Statuses are observed on the IO scheduler, mapped by
 * LoginStatusMapper and triggered as the payload; a stream error goes to LoginErrorLogger instead.
 */
package com.tencent.blackkey.event.host

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import com.google.gson.JsonObject
import com.tencent.blackkey.backend.frameworks.login.LoginStatus
import com.tencent.blackkey.backend.frameworks.login.UserManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.event.annotation.EventPoster
import io.reactivex.schedulers.Schedulers

/**
 * @EventPoster
 * userInfoChanged
 * 登陆后状态更改事件
 */
@EventPoster(
    event = "userInfoChanged"
)
class UserInfoMonitor : EventHost() {
    override fun onRegister(callback: ((RegisterResult) -> Unit)?) {
        disposables.add(BaseContext.get().loadManager(UserManager::class.java).source
            .observeOn(Schedulers.io())
            .map(LoginStatusMapper)
            .subscribe(Consumer {
                trigger(data = it)
            }, LoginErrorLogger))
        callback?.invoke(RegisterResult())
    }

    override fun onUnregister(callback: ((RegisterResult) -> Unit)?) {
        callback?.invoke(RegisterResult())
    }

    private object LoginStatusMapper : Function<LoginStatus, JsonObject> {
        /**
         * The when is exhaustive over LoginStatus, so a new status will not compile until mapped
         * here; for example REFRESH_KEY yields {"action":"REFRESH"}, the same as REFRESH.
         */
        override fun apply(status: LoginStatus): JsonObject = when (status) {
            LoginStatus.LOGIN -> "LOGIN"
            LoginStatus.REFRESH, LoginStatus.REFRESH_KEY -> "REFRESH"
            LoginStatus.NULL -> "LOGOUT"
        }.let {
            JsonObject().apply { addProperty("action", it) }
        }
    }

    /**
     * An Rx error ends the subscription, so after one is logged no further login changes are
     * relayed until the host registers again.
     */
    private object LoginErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable?) {
            L.error(TAG, "[register] subscribe fail!! ", t)
        }
    }
}
