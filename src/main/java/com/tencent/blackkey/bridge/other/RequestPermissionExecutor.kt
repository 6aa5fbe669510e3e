/*
 * Handles other.requestPermission. Only permissionType 1 (storage) is supported, and it needs the
 * current activity. PermissionHelper2 is called from AsyncRunner.runOnIo, and its two Runnables
 * map the outcome to codes 0 and 1.
 */
package com.tencent.blackkey.bridge.other

import com.tencent.blackkey.apihub.executor.ApiExecutor
import com.tencent.blackkey.event.annotation.BridgeMethod
import com.tencent.blackkey.migration.AsyncRunner
import com.tencent.blackkey.permission.PermissionHelper2

@BridgeMethod(namespace = "other", method = "requestPermission")
class RequestPermissionExecutor(contextStr: String, commandUrlStr: String, paramsStr: String) : ApiExecutor(contextStr, commandUrlStr, paramsStr) {

    override fun doExecute() {
        // Precondition: "permissionType" must be present and numeric for get(...).asInt to return
        // a value.
        val permissionType = paramsJson.get("permissionType").asInt
        val activity = activity
        // Without an activity no request can be shown, so the call resolves -1 with a message.
        if (activity != null) {
            when (permissionType) {
                PERMISSION_STORAGE -> {
                    // The request starts from the UI thread. The first callback resolves 0 and the
                    // second resolves 1.
                    AsyncRunner.runOnIo {
                        PermissionHelper2.requestStoragePermissionOrRun(activity, Runnable {
                            resolve(0)
                        }, Runnable {
                            resolve(1)
                        })
                    }
                }
                else -> {
                    // Any type other than 1 resolves -1 and echoes the requested type in the
                    // message.
                    resolve(-1, "can not request permissionType: $permissionType")
                }
            }
        } else {
            resolve(-1, "has not find activity")
        }
    }

    companion object {
        private const val PERMISSION_STORAGE = 1
    }
}
