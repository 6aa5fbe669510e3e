/*
 * Reacts to VIP push messages by refreshing the current user through UserManager. The message
 * contents are only logged, and clear is a no-op.
 */
package com.tencent.blackkey.backend.push

import android.content.Context
import com.tencent.blackkey.backend.frameworks.login.UserManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.component.logger.L
import com.tencent.tme.platform.push.contracts.IPushDataHandler
import com.tencent.tme.platform.push.contracts.PushData
import io.reactivex.Completable

@Suppress("unused")
class VipPushHandler : IPushDataHandler {
    override val acceptType: Int = ACCEPT_TYPE_VIP

    override fun clear(id: String): Completable {
        return Completable.complete()
    }

    override fun handle(context: Context, list: List<PushData>): Completable {
        L.i(TAG, "[handle] ${list.joinToString { it.content }}")

        // ignoreElement drops the refreshed value, so the handler completes when the refresh
        // succeeds and fails with the refresh's error.
        return BaseContext.get().getManager(UserManager::class.java)
                .refreshUser()
                .ignoreElement()
    }

    companion object {
        const val TAG: String = "User#VipPushHandler"
        const val ACCEPT_TYPE_VIP: Int = 3
    }
}
