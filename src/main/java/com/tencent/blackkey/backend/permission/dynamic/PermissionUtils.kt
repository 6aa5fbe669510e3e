/*
 * Builds the runtime permission requests for recording and storage, and wraps the storage check in
 * callback and RxJava forms. Every storage path funnels into checkExtStorage. It attaches privacy
 * tips, a never-ask guide dialog and a listener that forwards grant or denial to the caller's
 * Runnables, then hands off to PermissionHelper. racExtStorage also runs the grant callback when
 * that check returns true, and rxRacExtStorage turns those callbacks into a Single.
 */
package com.tencent.blackkey.backend.permission.dynamic

import android.Manifest
import android.app.Activity
import android.os.Build
import com.tencent.blackkey.utils.RxSchedulers
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

object PermissionUtils {
    /**
     * A getter, so each access constructs a new request object.
     */
    val recorderPermissionRequest: PermissionRequest
        get() = PermissionRequest(
            Manifest.permission.RECORD_AUDIO)

    val storagePermissionRequest: PermissionRequest
        get() = if (Build.VERSION.SDK_INT >= 29) {
            PermissionRequest(
                Manifest.permission.ACCESS_MEDIA_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
        } else {
            PermissionRequest(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }

    const val ACCESS_MEDIA_LOCATION = Manifest.permission.ACCESS_MEDIA_LOCATION

    @JvmStatic
    fun checkExtStorage(activity: Activity?, alwaysShowPrivacyTips: Boolean = true, permissionGranted: Runnable? = null, permissionDenied: Runnable? = null): Boolean {
        // Without an activity nothing can be requested, so the deny callback runs at once and
        // false is returned.
        if (activity == null) {
            permissionDenied?.run()
            return false
        }

        return PermissionHelper.checkAndRequest(activity,
            storagePermissionRequest
                .privacyTips(5, "MOO音乐需要申请存储空间权限，用于读取音频缓存、读取本地媒体文件、下载音频、保存音乐影片等。")
                .neverAskGuideDialog("获取存储空间权限失败，请在系统设置中开启存储空间权限后再使用该功能。")
                .alwaysShowPrivacyTips(alwaysShowPrivacyTips)
                .resultListener(object : PermissionResultListener {
                    override fun onPermissionGranted() {
                        permissionGranted?.run()
                    }

                    override fun onPermissionDeny(from: Int, permissions: Array<String>, grantResults: IntArray) {
                        permissionDenied?.run()
                    }
                }))

    }

    /**
     * Java-facing overload that always shows the privacy tips.
     */
    @JvmStatic
    @JvmOverloads
    fun checkExtStorage(activity: Activity?, permissionGranted: Runnable? = null, permissionDenied: Runnable? = null): Boolean {
        return checkExtStorage(activity, true, permissionGranted, permissionDenied)
    }

    @JvmStatic
    @JvmOverloads
    fun racExtStorage(activity: Activity?, permissionGranted: Runnable? = null, permissionDenied: Runnable? = null) {
        // A true result runs permissionGranted here directly, in addition to whatever the listener
        // invokes.
        if (checkExtStorage(activity, permissionGranted, permissionDenied)) {
            permissionGranted?.run()
        }
    }

    @JvmStatic
    fun rxRacExtStorage(activity: Activity?): Single<Boolean> {
        // Emits true when the grant callback fires and an error on denial. Subscription runs on
        // the background scheduler, and results are delivered on the Android main thread.
        return Single.create<Boolean> { g ->
            racExtStorage(
                activity,
                Runnable { g.onSuccess(true) },
                Runnable { g.onError(RuntimeException("权限申请被拒绝")) })
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(RxSchedulers.background())
    }

}
