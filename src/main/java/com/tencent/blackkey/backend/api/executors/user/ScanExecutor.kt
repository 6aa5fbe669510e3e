/*
 * Handles the "user"/"scan" bridge call. It checks for an activity, asks for camera permission,
 * then opens the native scan page, and it answers the caller once a scan result reaches the shared
 * callback. If no activity exists it resolves with code 1, and if permission is denied it shows a
 * toast and resolves with 403. Each startScan replaces the static scanCallback, so a later scan
 * request takes over the callback set by an earlier one.
 */
package com.tencent.blackkey.backend.api.executors.user

import android.Manifest
import com.google.gson.JsonObject
import com.tencent.blackkey.backend.route.FlutterPageRouter
import com.tencent.blackkey.event.annotation.BridgeMethod
import com.tencent.blackkey.apihub.executor.ApiExecutor
import com.tencent.blackkey.permission.PermissionCallback
import com.tencent.blackkey.permission.PermissionHelper
import com.tencent.blackkey.permission.PermissionRequest
import com.tencent.blackkey.frontend.widget.ToastHelper
import com.tencent.blackkey.migration.AsyncRunner

/**
 * 调用相机
 */
@BridgeMethod(namespace = "user", method = "scan")
class ScanExecutor(context: String, commandUrl: String, paramsString: String) : ApiExecutor(context, commandUrl, paramsString) {

    override fun doExecute() {
        requestCameraPermission()
    }

    private fun requestCameraPermission() {
        // No permission dialog can be shown without an activity, so the call fails at once with
        // code 1.
        if (activity == null) {
            resolve(1, "can not get a activity")
            return
        }

        val permissionRequest = PermissionRequest(Manifest.permission.CAMERA)
        permissionRequest.setTip(5, "MOO音乐需要申请相机权限，用于实时识别被拍摄的二维码。\n请在【设置-应用-MOO音乐-权限】中管理相关权限，以完整体验MOO音乐。")
        permissionRequest.setAlwaysShowTips(true)
        permissionRequest.setCallback(object : PermissionCallback {
            // Runs after the dialog grants access, and starts the scan on the IO runner just as
            // the direct path below does.
            override fun onGranted() {
                AsyncRunner.runOnIo {
                    startScan()
                }
            }

            override fun onDenied(requestCode: Int, permissions: Array<String>?, grantResults: IntArray?) {
                ToastHelper.show("若要使用此功能请开启相机权限。请在【设置-应用-MOO音乐-权限】中管理相关权限，以完整体验MOO音乐。")
                resolve(403, "获取相机权限失败")
            }
        })
        // When checkAndRequest returns true the scan starts here. Otherwise only the callback
        // above can start it.
        AsyncRunner.runOnIo {
            if (PermissionHelper.checkAndRequest(activity, permissionRequest)) {
                startScan()
            }
        }
    }

    private fun startScan() {
        // The closure is stored statically so code outside this instance can hand back the scanned
        // string. It resolves with a JSON object whose url is that string and whose pageName is
        // empty.
        scanCallback = {
            val json = JsonObject()
            json.addProperty("url", it)
            json.addProperty("pageName", "")
            resolve(data = json)
        }
        // 进入原生扫码页面
        FlutterPageRouter.openPageByUrl("native_scan")
    }

    companion object {
        /**
         * Shared by all instances. Each startScan overwrites it, and nothing here clears it.
         */
        var scanCallback: ((String) -> Unit)? = null
    }
}
