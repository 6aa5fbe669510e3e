/*
 * Reacts to an expired login by posting a dialog on the top activity, whose confirm button runs
 * LoginUseCase through the UseCaseHandler. onCreated must run before onLoginExpired, because the
 * lateinit context is read there.
 */
package com.tencent.blackkey.frontend.usecases.login

import com.tencent.blackkey.backend.frameworks.login.PlatformUserManagerConfig
import com.tencent.blackkey.common.frameworks.moduler.IConfig
import com.tencent.blackkey.common.frameworks.moduler.Implementation
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.common.frameworks.usecase.UseCaseHandler
import com.tencent.blackkey.frontend.utils.bold
import com.tencent.tme.platform.ui_delegation.contracts.UI

@Implementation
class DefaultUserManagerConfig : PlatformUserManagerConfig(), IConfig {
    private lateinit var context: ModularContext

    override fun onCreated(context: ModularContext) {
        this.context = context
    }

    override fun onLoginExpired() {
        context.topActivityOwner.post(false) { activity ->
                UI.dialog(activity) {
                    title("登录过期")
                    message("你的登录信息已过期，请重新登录")
                    positiveButton(text = "确定".bold) {
                        // The empty subscribe handlers start the login and ignore both its result
                        // and any error.
                        context.getManager(UseCaseHandler::class.java).execute(LoginUseCase(), LoginUseCase.Request(activity)).subscribe({}, {})
                    }
                    negativeButton(text = "取消")
                }
            }
    }
}
