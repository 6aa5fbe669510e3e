/*
 * Guards use cases that implement LoginCondition and recovers from the failures that guard raises.
 * handleUseCase returns a Completable that, when subscribed, runs a user check through
 * selectByFlag or selectForUser, passing callbacks that either accept the user or throw
 * UserCheckException. handleError then matches that exception's message: the not-VIP message opens
 * the BuyVipModule purchase flow and the not-logged-in message runs CheckLoginUseCase. Each flow
 * is mapped so the stream fails with UseCaseException unless the outcome succeeded. Both methods
 * return null for anything they do not handle.
 */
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
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.functions.Function
import org.reactivestreams.Publisher

class UserLoginInterceptor(private val runtime: ModularContext) : UseCaseErrorHandler {
    override fun handleUseCase(
        handler: UseCaseHandler,
        useCase: UseCase<*, *>
    ): Completable? {
        if (useCase is LoginCondition) {
            // Completable.fromAction defers the check until subscription and turns a thrown
            // UserCheckException into an error signal that handleError can match.
            return Completable.fromAction {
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

    override fun handleError(e: Throwable): Publisher<*>? {
        return when {
            // Messages are compared exactly, so they must match the strings thrown by ThrowNotVip
            // and the two ThrowNotLoggedIn objects.
            e !is UserCheckException -> null
            e.message == "不是vip" -> runtime.getManager(BuyVipModule::class.java)
                .showBuyVip(runtime.application)
                .flatMapPublisher(RequireVipMapper)
            e.message == "没有登录" -> runtime.createManager(UseCaseHandler::class.java)
                .execute(CheckLoginUseCase(), CheckLoginUseCase.Request(runtime.application))
                .flatMapPublisher(RequireLoginMapper)
            else -> null
        }
    }

    private object RequireVipMapper : Function<PlayerOptions, Flowable<PlayerOptions>> {
        override fun apply(opts: PlayerOptions): Flowable<PlayerOptions> {
            // Only options whose getEnabled is true pass on; otherwise the stream fails.
            return if (opts.getEnabled()) Flowable.just(opts) else Flowable.error(
                UseCaseException(
                    "需要会员"
                )
            )
        }
    }

    private object RequireLoginMapper : Function<CheckLoginUseCase.Response, Flowable<CheckLoginUseCase.Response>> {
        override fun apply(result: CheckLoginUseCase.Response): Flowable<CheckLoginUseCase.Response> {
            // Only a nested result equal to 1 passes; a null inner result or any other value fails
            // the stream.
            return if (result.result?.result == 1) Flowable.just(result) else Flowable.error(
                UseCaseException(
                    "需要登录"
                )
            )
        }
    }

    /**
     * The accepting objects have empty bodies, so accepting a user lets the action finish
     * normally.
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

    private object ThrowNotLoggedInSecond : () -> Unit {
        override fun invoke() {
            throwNotLoggedIn()
        }

        fun throwNotLoggedIn() {
            throw UserCheckException("没有登录")
        }
    }
}
