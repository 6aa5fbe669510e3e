/*
 * Reacts to login status changes for the cover feature. On LOGIN it runs the manager's login hook
 * first and then refreshes covers. On NULL or a null status it tears down the cover state. Any
 * other status is ignored.
 */
package com.tencent.blackkey.backend.usecases.moocover

import com.tencent.blackkey.backend.frameworks.login.LoginStatus
import com.tencent.blackkey.backend.usecases.noti.NotiNodes
import com.tencent.blackkey.holder.Holder
import com.tencent.blackkey.frontend.frameworks.floatwindow.FloatWindowManager
import com.tencent.blackkey.frontend.usecases.dialog.status.DialogStatus
import io.reactivex.functions.Consumer

internal class LoginStatusHandler(private val manager: MooCoverManager) : Consumer<LoginStatus?> {
    override fun accept(loginStatus: LoginStatus?) {
        when (loginStatus) {
            LoginStatus.LOGIN -> {
                manager.onLogin()
                manager.refreshCovers()
            }
            LoginStatus.NULL, null -> {
                // This clears the collection that DisposableTracker fills, before the stored id
                // and subjects are reset.
                manager.disposables.clear()

                // The stored id becomes 0, matching the value emitted next, and the cover subject
                // gets an empty Holder, so observers see no latest cover.
                manager.prefs.edit()
                    .putLong(MooCoverManager.prefKey("SP_KEY_LATEST_MOO_COVER_ID"), 0L)
                    .apply()
                manager.latestIdSubject.onNext(0L)
                manager.coverSubject.onNext(Holder.empty())


                // The cover notification node in the float window manager is also set to Gone.
                manager.serviceLocator.getManager(FloatWindowManager::class.java)
                    .run {
                        node(NotiNodes.mooCoverNode).setStatus(DialogStatus.Gone)
                    }
            }
            else -> {
            }
        }
    }
}
