/*
 * Gates a portal request on user login before letting it continue down the interceptor chain.
 * checkUserLogin gets two callbacks: the first proceeds with the request unchanged, and the second
 * asks the login use case configured in the request's modular context to log in. The login result
 * can add params and replace the request context, and then the chain either proceeds or is ended
 * with an INTERCEPT response.
 */
package com.tencent.blackkey.frontend.adapters.portal.interceptors.login

import com.tencent.blackkey.backend.frameworks.login.adapter.checkUserLogin
import com.tencent.blackkey.common.frameworks.runtime.modularContext
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.frontend.usecases.login.ILoginUseCaseConfig
import com.tencent.blackkey.frontend.usecases.login.Result
import com.tencent.portal.Interceptor
import com.tencent.portal.Request
import com.tencent.portal.Response

import io.reactivex.functions.Consumer

class LoginInterceptor : Interceptor {
    companion object {
        const val INTERCEPTOR_LOGIN = "login"
    }

    private val TAG = "LoginInterceptor"

    override fun intercept(chain: Interceptor.Chain?) {
        // A null chain leaves nothing to continue or stop, so the call does nothing.
        chain ?: return
        val request: Request = chain.request()
        checkUserLogin({
            chain.proceed(request)
        }, {
            request.context().modularContext()
                .getConfig(ILoginUseCaseConfig::class.java)
                .requestLogin(request.context())
                .subscribe(Consumer<Result> {
                    // Extras and the new context are applied before the success check, so they are
                    // on the request in both branches.
                    it.extra?.let { params -> request.params().putAll(params) }
                    request.changeContext(it.context)
                    if (it.succeed) {
                        chain.proceed(request)
                    } else {
                        chain.terminate(Response.create(Response.Status.INTERCEPT).build())
                    }
                }, Consumer<Throwable> {
                    // A login error is handled like a failed login, ending the chain with
                    // INTERCEPT instead of leaving it waiting.
                    chain.terminate(Response.create(Response.Status.INTERCEPT).build())
                    L.e(TAG, it, "[intercept] failed to requestLogin")
                })
        })
    }

    override fun name(): String {
        return INTERCEPTOR_LOGIN
    }
}
