/*
 * Handles a web page's account-deletion request in two stages: a confirmation dialog wrapped as a
 * Single<Boolean>, then, only on confirm, DeleteAccountUseCase run through the modular context's
 * UseCaseHandler. A declined, dismissed or activity-less call yields emptyJson without running the
 * use case. On success a toast is shown and emptyJson is returned; on failure the error is
 * presented and still passed on to the subscriber.
 */
package com.tencent.blackkey.backend.usecases.jsbridge.plugin.user.action

import com.tencent.blackkey.account.flow.DeleteAccountUseCase
import com.tencent.blackkey.backend.frameworks.jsbridge.ActionWebViewPlugin
import com.tencent.blackkey.common.frameworks.runtime.findModularContext
import com.tencent.blackkey.common.frameworks.usecase.UseCaseHandler
import com.tencent.tme.platform.ui_delegation.contracts.ErrorUi
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import org.json.JSONObject

class DeleteAccountAction : ActionWebViewPlugin.PluginAction {

    override fun execute(plugin: ActionWebViewPlugin, name: String, vararg args: String): Single<JSONObject> {
        // Nothing happens until the returned Single is subscribed; the dialog opens at subscribe
        // time, and flatMap waits for the user's choice. The name and args are not used.
        return Single.create(ConfirmDialogSubscriber(plugin))
                .flatMap(ConfirmResultMapper(plugin))
    }

    private class ConfirmDialogSubscriber(private val plugin: ActionWebViewPlugin) : SingleOnSubscribe<Boolean> {
        override fun subscribe(emitter: SingleEmitter<Boolean>) {
            val activity = plugin.holder.getActivity()
            // With no activity there is nowhere to show a dialog, so a toast is shown and the flow
            // ends as not confirmed.
            if (activity == null) {
                ErrorUi.showToast("请在页面中调用")
                emitter.onSuccess(false)
            } else {
                ErrorUi.createDialog(activity) { confirmDialogEntity ->
                    confirmDialogEntity.setTitle("确定提交注销账号申请？")
                    // A SingleEmitter only honours its first onSuccess, so if the dismiss action
                    // fires after a button press, its false is ignored.
                    confirmDialogEntity.setPositiveButton("确定") { emitter.onSuccess(true) }
                    confirmDialogEntity.setNegativeButton("取消") { emitter.onSuccess(false) }
                    // Back presses and outside taps can't close the dialog; any other close still
                    // reaches the dismiss action and counts as false.
                    confirmDialogEntity.setCancelable(false)
                    confirmDialogEntity.setDismissAction { emitter.onSuccess(false) }
                }
            }
        }
    }

    private class ConfirmResultMapper(private val plugin: ActionWebViewPlugin) : Function<Boolean, Single<JSONObject>> {
        override fun apply(confirmed: Boolean): Single<JSONObject> {
            return if (!confirmed) {
                Single.just(ActionWebViewPlugin.emptyJson)
            } else {
                // An error from the use case goes to FailureConsumer and is then still emitted to
                // the caller, since doOnError does not swallow it.
                plugin.holder.context.findModularContext().getManager(UseCaseHandler::class.java)
                        .execute(DeleteAccountUseCase(), DeleteAccountUseCase.Params())
                        .map(ResultJsonMapper)
                        .doOnSuccess(SuccessConsumer)
                        .doOnError(FailureConsumer)
            }
        }

        /**
         * The use-case result carries nothing the page needs, so every success maps to the shared
         * emptyJson.
         */
        private object ResultJsonMapper : Function<DeleteAccountUseCase.Result2, JSONObject> {
            override fun apply(t: DeleteAccountUseCase.Result2): JSONObject {
                return ActionWebViewPlugin.emptyJson
            }
        }

        private object SuccessConsumer : Consumer<JSONObject> {
            override fun accept(t: JSONObject) {
                ErrorUi.showToast("提交成功！请耐心等待审核")
            }
        }

        private object FailureConsumer : Consumer<Throwable> {
            override fun accept(e: Throwable) {
                ErrorUi.presentError("注销失败", e)
            }
        }
    }
}
