/*
 * Runs one login attempt and emits its single result or an error. Phone login fails at once; any
 * other type calls the UserManager login with the third argument false. Its callback reads the
 * result's delete state. An account still being deleted gets a dialog that may repeat the login
 * with true. A recreated account shows a toast before the first result is emitted.
 */
package com.tencent.blackkey.frontend.usecases.login

import android.app.Activity
import com.tencent.blackkey.backend.frameworks.login.UserManager
import com.tencent.blackkey.backend.frameworks.login.persistence.LoginType
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.usecase.RequestValue
import com.tencent.blackkey.common.frameworks.usecase.ResponseValue
import com.tencent.blackkey.common.frameworks.usecase.SingleUseCase
import com.tencent.tme.platform.ui_delegation.contracts.UI
import io.reactivex.Single

class LoginRequestUseCase : SingleUseCase<LoginRequestUseCase.Request, LoginRequestUseCase.Response>() {
    class Request(val activity: Activity, val loginType: LoginType) : RequestValue
    class Response(val result: UserManager.LoginResult) : ResponseValue

    override fun execute(request: Request): Single<Response> {
        // The emitter is completed in every branch below, but the dialog path completes it only
        // after the user acts.
        return Single.create { emitter ->
            if (request.loginType == LoginType.PHONE) {
                // No manager call is made here, so the Single ends with this error and nothing
                // else.
                emitter.onError(RuntimeException("暂不支持电话登录"))
            } else {
                val manager = BaseContext.get().getManager(UserManager::class.java)
                // The false flag is the first attempt; only the dialog's positive button retries
                // with true.
                manager.login(request.activity, request.loginType, false) { result ->
                    when (result.deleteState) {
                        // The dialog is built inside runOnUiThread, so it does not matter which
                        // thread the login callback runs on.
                        UserManager.DeleteState.AccountDeleting -> request.activity.runOnUiThread {
                            // Set once the user logs in anyway, so dismissing the dialog emits nothing more
                            var called = false

                            UI.dialog(request.activity) {
                                title("注销账号申请中")

                                message("继续登录此账号并放弃注销申请吗？")

                                positiveButton("登录并放弃注销") {
                                    called = true

                                    // The Single completes with this second login's result, not
                                    // the first one, and waits until this callback fires.
                                    manager.login(request.activity, request.loginType, true) {
                                        emitter.onSuccess(Response(it))
                                    }
                                }

                                negativeButton("取消登录")

                                // Cancelling or dismissing without the positive button emits the
                                // first result, whose state is still AccountDeleting.
                                onDismiss {
                                    if (!called) {
                                        emitter.onSuccess(Response(result))
                                    }
                                }
                            }
                        }

                        // The toast is shown first, then the first result is passed on unchanged.
                        UserManager.DeleteState.AccountRecreated -> {
                            UI.toast("此账号已完成注销流程，之前资产已清零")

                            emitter.onSuccess(Response(result))
                        }

                        else -> emitter.onSuccess(Response(result))
                    }
                }
            }
        }
    }
}
