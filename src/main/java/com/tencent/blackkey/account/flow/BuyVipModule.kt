/*
 * Declares the login and buy-VIP entry points, each returning a Single of PlayerOptions, and names
 * BuyVipImpl as the default implementation.
 */
package com.tencent.blackkey.account.flow

import android.content.Context
import android.os.Bundle
import com.tencent.blackkey.common.frameworks.moduler.Import
import io.reactivex.Single

@Import(defaultImpl = BuyVipImpl::class)
interface BuyVipModule {
    fun showLogin(context: Context): Single<PlayerOptions>

    fun showBuyVip(context: Context, extras: Bundle? = null): Single<PlayerOptions>
}
