/*
 * Makes sure a user is logged in and emits a LoginResult with code 1 or 3. If UserManager already
 * reports a login and force is false, it emits code 1 at once. Otherwise it calls requestLogin on
 * the ILoginUseCaseConfig from the request context's modular context. That call's Result maps to
 * code 1 when succeed is true, else code 3.
 */
package com.tencent.blackkey.frontend.usecases.login

import android.content.Context
import com.tencent.blackkey.backend.frameworks.login.UserManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.runtime.modularContext
import com.tencent.blackkey.common.frameworks.usecase.RequestValue
import com.tencent.blackkey.common.frameworks.usecase.ResponseValue
import com.tencent.blackkey.common.frameworks.usecase.SingleUseCase
import io.reactivex.Single

class LoginUseCase : SingleUseCase<LoginUseCase.Request, LoginUseCase.Response>() {
    data class Request(val context: Context, val force: Boolean = false) : RequestValue
    data class Response(val result: UserManager.LoginResult) : ResponseValue

    override fun execute(request: Request): Single<Response> {
        return Single.create { emitter ->
            val context = BaseContext.get()

            // With force set to true, requestLogin runs even for a user who is already logged in.
            if (context.getManager(UserManager::class.java).isLogin() && !request.force) {
                emitter.onSuccess(Response(UserManager.LoginResult(1, null)))

                // Without this return, requestLogin would still start after the Single has already
                // succeeded.
                return@create
            }

            request.context.modularContext()
                .getConfig(ILoginUseCaseConfig::class.java)
                .requestLogin(request.context)
                .subscribe({ r ->
                    if (r.succeed) {
                        emitter.onSuccess(Response(UserManager.LoginResult(1, null)))
                    } else {
                        emitter.onSuccess(Response(UserManager.LoginResult(3, null)))
                    }
                }, {
                    // tryOnError drops the error quietly if the emitter is already disposed,
                    // instead of passing it to the global RxJava error handler.
                    emitter.tryOnError(it)
                })
        }
    }
}
