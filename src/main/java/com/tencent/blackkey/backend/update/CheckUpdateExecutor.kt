/*
 * Answers the update.checkUpdate bridge call with a JSON object carrying hasUpdate. Without a
 * network, it resolves code 1 at once. Otherwise the params are parsed into CheckUpdate. A
 * showUpdateDialog of 0 queries UpdateManager.updateInfo(false) quietly; any other value runs
 * CheckUpdateUseCase against the attached activity and shows a toast when no update exists. Each
 * subscription is registered through addDisposable, and both branches resolve with code 1 and
 * hasUpdate false on error.
 */
package com.tencent.blackkey.backend.update

import com.google.gson.JsonObject
import com.tencent.blackkey.apn.ApnManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.usecase.UseCaseHandler
import com.tencent.blackkey.common.utils.GsonHelper
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.frontend.widget.ToastHelper
import com.tencent.blackkey.event.annotation.BridgeMethod
import com.tencent.blackkey.apihub.executor.ApiExecutor
import io.reactivex.android.schedulers.AndroidSchedulers

@BridgeMethod(namespace = "update", method = "checkUpdate")
class CheckUpdateExecutor(context: String, commandUrl: String, paramsString: String) : ApiExecutor(context, commandUrl, paramsString) {
    /**
     * This is the only value that selects the quiet path; any other showUpdateDialog value takes
     * the activity path.
     */
    companion object {
        // 不在弹框
        const val SHOW_UPDATE_DIALOG_FALSE = 0
    }

    override fun doExecute() {
        if (!ApnManager.isNetworkAvailable()) {
            resolve(1, "当前网络状态不可用")
            return
        }

        L.i("CheckUpdateExecutor", "execute call paramsJson = $paramsJson")

        // The branch below compares showUpdateDialog with SHOW_UPDATE_DIALOG_FALSE: for example, 0
        // queries UpdateManager directly, while 1 goes through the use case.
        val shareParam = GsonHelper.getGson().fromJson(paramsJson, CheckUpdate::class.java)

        L.i("CheckUpdateExecutor", "shareParam.showUpdateDialog = ${shareParam.showUpdateDialog}")

        if (shareParam.showUpdateDialog == SHOW_UPDATE_DIALOG_FALSE) {
            addDisposable(
                BaseContext.getInstance()
                    .loadManager(UpdateManager::class.java)
                    .updateInfo(false)
                    .subscribe({ updateInfo ->
                        val hasUpdate = updateInfo?.strategy != UpdateManager.UpdateStrategy.None
                        // hasUpdate is true for any strategy other than None.
                        L.i("CheckUpdateExecutor", "hasUpdate = $hasUpdate")
                        resolve(
                            0,
                            data = JsonObject().apply {
                                addProperty("hasUpdate", hasUpdate)
                            }
                        )
                    }, {
                        // Failures still resolve, with code 1 and hasUpdate false, so the caller
                        // gets an answer on this path too.
                        L.e("CheckUpdateExecutor", "error", it)
                        resolve(1, data = JsonObject().apply {
                            addProperty("hasUpdate", false)
                        })
                    })
            )
        } else {
            // Runs only with an attached activity. Otherwise it resolves code 1 with hasUpdate
            // false.
            if (activity == null) {
                // Without an activity, the use case cannot run, so the call ends here with code 1.
                resolve(1, data = JsonObject().apply {
                    addProperty("hasUpdate", false)
                })
                return
            }
            activity?.let {
                L.i("CheckUpdateExecutor", "it = $it")
                addDisposable(
                    BaseContext.getInstance()
                        .loadManager(UseCaseHandler::class.java)
                        .execute(CheckUpdateUseCase(), CheckUpdateUseCase.UpdateRequest(it))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            L.i("CheckUpdateExecutor", "checkUpdateAndNotify.Response = ${it.updateInfo}")

                            // The toast appears only when the strategy is exactly None; a null
                            // updateInfo or strategy shows nothing.
                            it.updateInfo?.strategy?.takeIf { strategy -> strategy == UpdateManager.UpdateStrategy.None }?.let {
                                ToastHelper.show("已是最新版本")
                            }

                            // Resolves on the main thread because of the observeOn above.
                            resolve(
                                0,
                                data = JsonObject().apply {
                                    addProperty("hasUpdate", it.updateInfo?.strategy != UpdateManager.UpdateStrategy.None)
                                }
                            )
                        }, {
                            // On error, it resolves code 1 with hasUpdate false before logging.
                            resolve(1, data = JsonObject().apply {
                                addProperty("hasUpdate", false)
                            })
                            L.e("CheckUpdateExecutor", "checkUpdateAndNotify.Response error", it)
                        })
                )
            }
        }
    }
}
