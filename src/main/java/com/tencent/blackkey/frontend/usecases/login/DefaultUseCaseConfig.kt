/*
 * Default ILoginUseCaseConfig that starts no login or VIP flow and at once emits a Result holding
 * false, the given context and null.
 */
package com.tencent.blackkey.frontend.usecases.login

import android.content.Context
import android.os.Bundle
import com.tencent.blackkey.common.frameworks.moduler.Implementation
import io.reactivex.Single

@Implementation
class DefaultUseCaseConfig : ILoginUseCaseConfig {
    override fun requestLogin(context: Context): Single<Result> = Single.just(Result(false, context, null))
    override fun showBuyVip(context: Context, bundle: Bundle?): Single<Result> = Single.just(Result(false, context, null))
}
