/*
 * Default BuyVipModule implementation: both methods emit at once, without showing anything, a
 * PlayerOptions built from false, the given context and null.
 */
package com.tencent.blackkey.account.flow

import android.content.Context
import android.os.Bundle
import com.tencent.blackkey.common.frameworks.moduler.Implementation
import io.reactivex.Single

@Implementation
class BuyVipImpl : BuyVipModule {
    override fun showLogin(context: Context): Single<PlayerOptions> {
        return Single.just(PlayerOptions(false, context, null))
    }

    override fun showBuyVip(context: Context, extras: Bundle?): Single<PlayerOptions> {
        return Single.just(PlayerOptions(false, context, null))
    }
}
