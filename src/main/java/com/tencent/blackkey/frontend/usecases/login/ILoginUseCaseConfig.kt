/*
 * Declares the login and VIP-purchase entry points as Singles of Result, and names
 * DefaultUseCaseConfig as the default implementation.
 */
package com.tencent.blackkey.frontend.usecases.login

import android.content.Context
import android.os.Bundle
import com.tencent.blackkey.common.frameworks.moduler.Import
import io.reactivex.Single

@Import(defaultImpl = DefaultUseCaseConfig::class)
interface ILoginUseCaseConfig {
    fun requestLogin(context: Context): Single<Result>
    fun showBuyVip(context: Context, bundle: Bundle? = null): Single<Result>
}
