/*
 * Handles a web page's request to delete the user's account: it asks for confirmation in a dialog
 * and runs DeleteAccountUseCase only when the user confirms. Every path ends with empty data
 * unless the use case itself fails.
 */
package com.tencent.blackkey.backend.usecases.jsbridge.plugin.action.user

import com.tencent.blackkey.backend.frameworks.jsbridge.ActionWebViewPlugin
import com.tencent.blackkey.common.frameworks.runtime.modularContext
import com.tencent.blackkey.common.frameworks.usecase.UseCaseHandler
import com.tencent.blackkey.frontend.usecases.login.DeleteAccountUseCase
import com.tencent.tme.platform.ui_delegation.contracts.UI
import io.reactivex.Single
import org.json.JSONObject

class DeleteAccount : ActionWebViewPlugin.IAction {
    override fun invoke(plugin: ActionWebViewPlugin, name: String, vararg args: String): Single<JSONObject> {

        // Every button also dismisses the dialog, so onSuccess can be called twice; a Single
        // emitter passes on only the first value and ignores later ones.
        return Single.create<Boolean> { emitter ->
            val activity = plugin.mRuntime.activity
            // Without an activity no dialog can be shown, so a toast is displayed and the action
            // resolves as declined.
            if (activity == null) {
                UI.toast("请在页面中调用")
                emitter.onSuccess(false)
            } else {
                UI.dialog(activity) {
                    message("确定提交注销账号申请？")
                    positiveButton("确定") { emitter.onSuccess(true) }
                    negativeButton("取消") { emitter.onSuccess(false) }
                    cancelOnTouchOutside(false)
                    onDismiss { emitter.onSuccess(false) }
                }
            }
        }.flatMap { canceled ->
            if (canceled) {
                plugin.mRuntime.context.modularContext().getManager(UseCaseHandler::class.java)
                        .execute(DeleteAccountUseCase(), DeleteAccountUseCase.Request())
                        .map { ActionWebViewPlugin.EMPTY_DATA }
                        .doOnSuccess { UI.toast("提交成功！请耐心等待审核") }
                        .doOnError { UI.error("注销失败", it) }
            } else {
                // Declining or dismissing the dialog ends with the same empty data as success, so
                // the page cannot tell the two apart.
                Single.just(ActionWebViewPlugin.EMPTY_DATA)
            }
        }
    }
}
