/*
 * Handles the ui showNativeDialog bridge call by treating nativeDialogType as an UpdateAction
 * ordinal. For UPGRADE it shows cached update info and resolves 0 from the callback.
 */
package com.tencent.blackkey.bridge.ui

import com.tencent.blackkey.backend.update.UpdateManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.component.logging.Logger
import com.tencent.blackkey.event.annotation.BridgeMethod
import com.tencent.blackkey.apihub.executor.ApiExecutor
import com.tencent.blackkey.migration.UpdateAction
import com.tencent.blackkey.migration.getInt

@BridgeMethod(method = "showNativeDialog", namespace = "ui")
class ShowNativeDialogExecutor(context: String, commandUrl: String, paramsString: String) : ApiExecutor(context, commandUrl, paramsString) {

    override fun doExecute() {
        val dialogType = paramsJson.getInt("nativeDialogType", -1)
        Logger.info("ShowNativeDialogExecutor", "execute dialogType = $dialogType")
        // A missing type gives -1, and any out-of-range index throws from the array access,
        // landing in the catch that resolves -1.
        try {
            // A valid type other than UPGRADE reaches no resolve call here.
            if (UpdateAction.values()[dialogType] == UpdateAction.UPGRADE) {
                BaseContext.getInstance().loadManager(UpdateManager::class.java).showCacheUpdateInfo {
                    resolve(0)
                }
            }
        } catch (e: Exception) {
            Logger.error("ShowNativeDialogExecutor", "execute error e = ${e.message}")
            resolve(-1)
        }
    }
}
