/*
 * Gates use cases that implement IRequireUserLoginState on the current login and VIP state, and
 * recovers from the failure. intercept builds a Completable that throws LoginStateVerifyException
 * with one of two messages. onIntercepted matches on those exact messages to start either the
 * login use case or the buy-VIP flow.
 */
package com.tencent.blackkey.backend.frameworks.login.adapter.usecase

import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.common.frameworks.usecase.UseCase
import com.tencent.blackkey.common.frameworks.usecase.UseCaseHandler
import com.tencent.blackkey.common.frameworks.usecase.intercept.InterceptedException
import com.tencent.blackkey.common.frameworks.usecase.intercept.UseCaseInterceptor
import com.tencent.blackkey.backend.frameworks.login.adapter.checkUserLogin
import com.tencent.blackkey.backend.frameworks.login.adapter.checkUserVip
import com.tencent.blackkey.frontend.usecases.login.ILoginUseCaseConfig
import com.tencent.blackkey.frontend.usecases.login.LoginUseCase

import io.reactivex.Completable
import io.reactivex.Flowable

class UserUseCaseHandlerInterceptor(private val context: ModularContext) : UseCaseInterceptor {
    override fun intercept(handler: UseCaseHandler, uc: UseCase<*, *>): Completable? {
        return if (uc is IRequireUserLoginState) {
            // The check runs only when the Completable is subscribed, and a thrown exception
            // becomes its error. requireVip is tested first, so it wins over requireLogin; when
            // neither is set, the Completable just completes.
            return Completable.fromCallable {
                with(uc) {
                    if (requireVip) {
                        checkUserVip(
                                { /* nothing */ },
                                { throw LoginStateVerifyException("不是vip") },
                                { throw LoginStateVerifyException("没有登录") }
                        )
                    } else if (requireLogin){
                        checkUserLogin(
                                { /* nothing */ },
                                { throw LoginStateVerifyException("没有登录") }
                        )
                    }
                }
            }
        } else null
    }

    override fun onIntercepted(e: Throwable): org.reactivestreams.Publisher<*>? {
       return when {
            e !is LoginStateVerifyException -> null
            else -> {
                // These strings must match the messages thrown in intercept exactly, or the case
                // returns null, as it does for any other exception type.
                when(e.message) {
                    "没有登录" -> context.getManager(UseCaseHandler::class.java).execute(LoginUseCase(), LoginUseCase.Request(context.rootContext)).flatMap {
                        // Only a result code of 1 passes the login response on; any other code
                        // becomes an InterceptedException.
                        if (it.result.result == 1) {
                            Flowable.just(it)
                        } else {
                            Flowable.error(InterceptedException("需要登录"))
                        }
                    }
                    "不是vip" -> context.getConfig(ILoginUseCaseConfig::class.java).showBuyVip(context.rootContext).flatMap {
                        // A failed buy-VIP flow becomes an InterceptedException, so the caller
                        // sees an error rather than the unsuccessful result.
                        if (it.succeed) {
                            Flowable.just(it)
                        } else {
                            Flowable.error(InterceptedException("需要会员"))
                        }
                    }
                    else -> null
                }
            }
        }
    }
}
