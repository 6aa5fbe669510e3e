/*
 * Builds storage and audio permission requests and runs them through PermissionHelper, passing the
 * outcome to Runnable callbacks or an RxJava Single. Storage requests carry a fixed tip and show a
 * toast on denial. The OrRun and async variants run the granted path directly when checkAndRequest
 * returns true.
 */
package com.tencent.blackkey.permission

import android.Manifest
import android.annotation.TargetApi
import android.app.Activity
import android.os.Build
import com.tencent.blackkey.frontend.widget.ToastHelper
import com.tencent.blackkey.migration.BackgroundScheduler
import io.reactivex.Single

object PermissionHelper2 {

    fun recordAudioPermission(): PermissionRequest {
        return PermissionRequest(Manifest.permission.RECORD_AUDIO)
    }

    @TargetApi(29)
    fun storagePermissions(): PermissionRequest {
        // From API 29 the request also asks for ACCESS_MEDIA_LOCATION; older versions ask only for
        // read and write external storage.
        return if (Build.VERSION.SDK_INT >= 29) {
            PermissionRequest(
                    Manifest.permission.ACCESS_MEDIA_LOCATION,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        } else {
            PermissionRequest(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
    }

    @JvmStatic
    fun requestStoragePermission(activity: Activity?, granted: Runnable?, denied: Runnable?): Boolean {
        return requestStoragePermissionWithFlag(activity, true, granted, denied)
    }

    @JvmStatic
    fun requestStoragePermissionWithFlag(activity: Activity?, alwaysShowTips: Boolean, granted: Runnable?, denied: Runnable?): Boolean {
        // A null activity counts as a denial: denied runs and false returns without any request.
        if (activity == null) {
            denied?.run()
            return false
        }

        val request = storagePermissions()
        request.setTip(5,
            "MOO音乐需要申请存储空间权限，用于读取音频缓存、读取本地媒体文件、下载音频、保存音乐影片等。\n" +
            "请在【设置-应用-MOO音乐-权限】中管理相关权限，以完整体验MOO音乐。")
        request.setAlwaysShowTips(alwaysShowTips)
        request.setCallback(object: PermissionCallback {
            override fun onGranted() {
                granted?.run()
            }

            override fun onDenied(requestCode: Int, permissions: Array<out String>?, grantResults: IntArray?) {
                ToastHelper.show("若要使用此功能请开启存储空间权限。" +
                        "请在【设置-应用-MOO音乐-权限】中管理相关权限，以完整体验MOO音乐。")
                denied?.run()
            }
        })

        return PermissionHelper.checkAndRequest(activity, request)
    }

    @JvmStatic
    fun requestStoragePermissionOrRun(activity: Activity?, granted: Runnable?, denied: Runnable?) {
        // Granted runs here only when checkAndRequest returns true; otherwise the callback passed
        // to the request handles it.
        if (requestStoragePermission(activity, granted, denied)) {
            granted?.run()
        }
    }

    @JvmStatic
    fun requestStorageAsync(activity: Activity): Single<Boolean> {
        // Emits true on grant and an error on denial. The request starts on the main thread, and
        // results arrive on the background scheduler.
        return Single.create<Boolean>({ emitter ->
            requestStoragePermissionOrRun(activity, { emitter.onSuccess(true) }, {
                emitter.onError(RuntimeException("权限申请被拒绝"))
            })
        })
            .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .observeOn(BackgroundScheduler.getScheduler())
    }
}
