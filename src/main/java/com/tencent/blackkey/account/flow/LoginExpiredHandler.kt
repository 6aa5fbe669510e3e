/*
 * Reacts to a logout reported through LoginManager by showing an error dialog on the active
 * activity. Confirming runs CheckLoginUseCase for that activity, and cancelling only closes the
 * dialog. The modular context is stored in onCreated and must be set before onLoggedOut, since the
 * lateinit field is read there.
 */
package com.tencent.blackkey.account.flow

import com.tencent.blackkey.backend.frameworks.login.LoginManager
import com.tencent.blackkey.common.frameworks.moduler.IConfig
import com.tencent.blackkey.common.frameworks.moduler.Implementation
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.common.frameworks.usecase.UseCaseHandler
import com.tencent.blackkey.frontend.utils.HtmlUtils
import com.tencent.tme.platform.ui_delegation.contracts.ErrorUi

@Implementation
class LoginExpiredHandler : LoginManager(), IConfig {
    private lateinit var context: ModularContext
    override fun onCreated(context: ModularContext) {
        this.context = context
    }

    override fun onLoggedOut() {
        context.activityTracker.runWhenActive(immediate = true) { activity ->
            ErrorUi.createDialog(activity) {
                it.setTitle("登录过期")
                it.setMessage("你的登录信息已过期，请重新登录")
                it.setPositiveButton(HtmlUtils.fromBold("确定")) {
                    // Both the result and the error are ignored. The request uses the default
                    // force of false, so it returns at once if a login has already happened.
                    context
                            .createManager(UseCaseHandler::class.java)
                            .execute(CheckLoginUseCase(), CheckLoginUseCase.Request(activity))
                            .subscribe({}, {})
                }
                it.setNegativeButton("取消")
            }
        }
    }
}
