package com.tencent.blackkey.backend.frameworks.login.adapter.usecase

import com.tencent.blackkey.backend.frameworks.login.persistence.User
import com.tencent.blackkey.backend.frameworks.login.userselect.selectByFlag
import com.tencent.blackkey.backend.frameworks.login.userselect.selectForUser
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.common.frameworks.usecase.UseCase
import com.tencent.blackkey.common.frameworks.usecase.UseCaseHandler
import com.tencent.blackkey.common.frameworks.usecase.error.UseCaseErrorHandler
import com.tencent.blackkey.common.frameworks.usecase.error.UseCaseException
import com.tencent.blackkey.account.flow.BuyVipModule
import com.tencent.blackkey.account.flow.CheckLoginUseCase
import com.tencent.blackkey.account.flow.PlayerOptions
import i.b.i_2

class UserLoginInterceptor(private val runtime: ModularContext) : UseCaseErrorHandler {
    override fun handleUseCase(
        handler: UseCaseHandler,
        useCase: UseCase<*, *>
    ): i.b.b? {
        // Only LoginCondition use cases get a pre-check; all others return null.
        if (useCase is LoginCondition) {
            return i.b.b.c {
                // Valid conditions require a VIP user; ready ones require any logged-in user;
                // otherwise the check passes.
                if (useCase.isValid()) {
                    selectByFlag(
                        AcceptVipUser,
                        ThrowNotVip,
                        ThrowNotLoggedIn
                    )
                } else if (useCase.isReady()) {
                    selectForUser(
                        AcceptUser,
                        ThrowNotLoggedInSecond
                    )
                }
            }
        }
        return null
    }

    override fun handleError(e: Throwable): m.b.b<*>? {
        return when {
            // Routing matches the exact message text thrown by the Throw objects below. Changing
            // either side breaks the link.
            e !is UserCheckException -> null
            // A VIP failure opens the buy-VIP flow, and RequireVipMapper decides the outcome.
            e.message == "不是vip" -> runtime.getManager(BuyVipModule::class.java)
                .showBuyVip(runtime.application)
                .e(RequireVipMapper)
            // A login failure runs CheckLoginUseCase, and RequireLoginMapper decides the outcome.
            e.message == "没有登录" -> runtime.createManager(UseCaseHandler::class.java)
                .execute(CheckLoginUseCase(), CheckLoginUseCase.Params(runtime.application))
                .e(RequireLoginMapper)
            else -> null
        }
    }

    private object RequireVipMapper : i.b.j0.i_2<PlayerOptions, i_2<PlayerOptions>> {
        override fun apply(opts: PlayerOptions): i_2<PlayerOptions> {
            // Enabled options pass through; otherwise the result fails with UseCaseException.
            return if (opts.getEnabled()) i_2.c(opts) else i_2.a(
                UseCaseException(
                    "需要会员"
                )
            )
        }
    }

    private object RequireLoginMapper : i.b.j0.i_2<CheckLoginUseCase.Response, i_2<CheckLoginUseCase.Response>> {
        override fun apply(result: CheckLoginUseCase.Response): i_2<CheckLoginUseCase.Response> {
            // Only status 1 counts as logged in; any other status fails.
            return if (result.getResult().getStatus() == 1) i_2.c(result) else i_2.a(
                UseCaseException(
                    "需要登录"
                )
            )
        }
    }

    /**
     * Accepts without any checks, so the pre-check passes.
     */
    private object AcceptVipUser : (User) -> Unit {
        override fun invoke(user: User) {
            acceptUser(user)
        }

        fun acceptUser(user: User) {
        }
    }

    private object ThrowNotVip : (User) -> Unit {
        override fun invoke(user: User) {
            throwNotVip(user)
        }

        fun throwNotVip(user: User) {
            throw UserCheckException("不是vip")
        }
    }

    private object ThrowNotLoggedIn : () -> Unit {
        override fun invoke() {
            throwNotLoggedIn()
        }

        fun throwNotLoggedIn() {
            throw UserCheckException("没有登录")
        }
    }

    private object AcceptUser : (User) -> Unit {
        override fun invoke(user: User) {
            acceptUser(user)
        }

        fun acceptUser(user: User) {
        }
    }

    /**
     * Throws the same message as ThrowNotLoggedIn, so handleError routes both to the login flow.
     */
    private object ThrowNotLoggedInSecond : () -> Unit {
        override fun invoke() {
            throwNotLoggedIn()
        }

        fun throwNotLoggedIn() {
            throw UserCheckException("没有登录")
        }
    }
}
