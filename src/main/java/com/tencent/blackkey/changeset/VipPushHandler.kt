/*
 * Refreshes the logged-in user's data whenever a push of its accepted type arrives; the push
 * contents are only logged, never parsed. The refresh result is mapped to true and any error to
 * false, and the value is then dropped. As a result, the returned Completable completes normally
 * even when the refresh fails.
 */
package com.tencent.blackkey.changeset

import android.content.Context
import com.tencent.blackkey.backend.frameworks.login.LoginFacade
import com.tencent.blackkey.backend.frameworks.login.UserManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.component.logger.L
import com.tencent.tme.platform.push.contracts.IPushDataHandler
import com.tencent.tme.platform.push.contracts.PushData
import io.reactivex.Completable
import io.reactivex.functions.Function

class VipPushHandler : IPushDataHandler {
    override val acceptType: Int
        get() = 3

    override fun handle(context: Context, list: List<PushData>): Completable {
        L.info(TAG, "[handle] " + list.joinToString(transform = ContentGetter))

        return BaseContext.current().loadManager(UserManager::class.java)
                .refreshUser()
                .map(AlwaysTruePredicate)
                .onErrorReturn(ErrorToFalsePredicate)
                .ignoreElement()
    }

    /**
     * No per-user state is kept here, so clearing does nothing.
     */
    override fun clear(userId: String): Completable {
        return Completable.complete()
    }

    /**
     * Turning the error into a value keeps a failed refresh from reaching the push framework as an
     * error.
     */
    object ErrorToFalsePredicate : Function<Throwable, Boolean> {
        override fun apply(t: Throwable): Boolean {
            return false
        }
    }

    object AlwaysTruePredicate : Function<LoginFacade.LoginResponse, Boolean> {
        override fun apply(t: LoginFacade.LoginResponse): Boolean {
            return true
        }
    }

    object ContentGetter : Function1<PushData, String> {
        override fun invoke(data: PushData): String {
            return data.content
        }
    }

    companion object {
        private const val TAG = "User#VipPushHandler"
    }
}
