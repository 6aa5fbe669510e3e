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

import i.b.b
import i.b.i_2

class UserUseCaseHandlerInterceptor(private val context: ModularContext) : UseCaseInterceptor {
    /**
     * Only use cases implementing IRequireUserLoginState are checked. Others get null.
     */
    override fun intercept(handler: UseCaseHandler, uc: UseCase<*, *>): b? {
        return if (uc is IRequireUserLoginState) {
            return b.c {
                with(uc) {
                    // requireVip is tested first and also covers the no-login case. requireLogin
                    // matters only when requireVip is false.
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

    /**
     * Any throwable other than LoginStateVerifyException returns null.
     */
    override fun onIntercepted(e: Throwable): m.b.b<*>? {
       return when {
            e !is LoginStateVerifyException -> null
            else -> {
                // These strings must match the messages thrown in intercept exactly. Any other
                // message returns null.
                when(e.message) {
                    "没有登录" -> context.getManager(UseCaseHandler::class.java).execute(LoginUseCase(), LoginUseCase.Request(context.rootContext)).e {
                        // Login counts as successful only when the result code is 1.
                        if (it.result.result == 1) {
                            i_2.b(it)
                        } else {
                            i_2.a(InterceptedException("需要登录"))
                        }
                    }
                    "不是vip" -> context.getConfig(ILoginUseCaseConfig::class.java).showBuyVip(context.rootContext).e {
                        // A declined or failed purchase turns into an InterceptedException.
                        if (it.succeed) {
                            i_2.b(it)
                        } else {
                            i_2.a(InterceptedException("需要会员"))
                        }
                    }
                    else -> null
                }
            }
        }
    }
}
