/*
 * Answers user.resetDeletedAccount by calling MOOLoginManager.resetAccount. It resolves 0 when the
 * reset reports 0 and 1 for null or any other value. A ModuleRespException error resolves with its
 * code, or -1 when it has none, and any other error resolves 1.
 */
package com.tencent.blackkey.backend.api.executors.user

import com.tencent.blackkey.event.annotation.BridgeMethod
import com.tencent.blackkey.apihub.executor.ApiExecutor
import com.tencent.blackkey.backend.user.MOOLoginManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.qqmusiccommon.cgi.response.ModuleRespException

@BridgeMethod(namespace = "user", method = "resetDeletedAccount")
class ResetDeletedAccountExecutor(
    context: String,
    commandUrl: String,
    paramsString: String
) : ApiExecutor(context, commandUrl, paramsString) {

    override fun doExecute() {
        val disposable = BaseContext
            .current
            .loadManager(MOOLoginManager::class.java)
            .resetAccount()
            .subscribe({
                resolve(if (it == null || it != 0) 1 else 0)
            }, {
                if (it is ModuleRespException) {
                    resolve(it.code ?: -1)
                } else {
                    resolve(1)
                }
            })

        addDisposable(disposable)
    }
}
