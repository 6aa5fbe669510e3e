/*
 * Resolves whether the user is logged in and returns the answer as a single LoginResult response.
 * When UserManager already reports a login and force is false, it answers at once with code 1.
 * Otherwise it asks the BuyVipModule in the context's modular context to show login. It then maps
 * the returned PlayerOptions to code 1 when enabled and to code 3 when not.
 */
package com.tencent.blackkey.account.flow

import android.content.Context
import com.tencent.blackkey.backend.frameworks.login.UserManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.runtime.findModularContext
import com.tencent.blackkey.common.frameworks.usecase.SingleUseCase
import com.tencent.blackkey.common.frameworks.usecase.RequestValue
import com.tencent.blackkey.common.frameworks.usecase.ResponseValue
import io.reactivex.Single

class CheckLoginUseCase : SingleUseCase<CheckLoginUseCase.Request, CheckLoginUseCase.Response>() {
    /**
     *
     * @param context the context used to show the login flow
     * @param force whether to run the login flow even when already logged in
     */
    data class Request(
            val context: Context,
            val force: Boolean = false
    ) : RequestValue

    data class Response(
            val result: UserManager.LoginResult?
    ) : ResponseValue

    /**
     * The emitter completes once per subscription, either directly or from the inner showLogin
     * subscription.
     */
    override fun execute(params: Request): Single<Response> {
        return Single.create<Response> { emitter ->
            if (BaseContext.get().loadManager(UserManager::class.java).isLogin && !params.force) {
                emitter.onSuccess(Response(
                        result = UserManager.LoginResult(1, null)
                ))
            } else {
                // The module is looked up on each call, so the implementation bound in this
                // context's modular context decides how login is shown.
                params.context.findModularContext()
                        .getManager(BuyVipModule::class.java)
                        .showLogin(params.context)
                        .subscribe({
                            if (it.enabled) {
                                emitter.onSuccess(Response(
                                        result = UserManager.LoginResult(1, null)
                                ))
                            } else {
                                emitter.onSuccess(Response(
                                        result = UserManager.LoginResult(3, null)
                                ))
                            }
                        }, {
                            // A failure in showLogin fails the use case instead of mapping to a
                            // result code.
                            emitter.onError(it)
                        })
            }
        }
    }
}
