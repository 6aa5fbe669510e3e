/*
 * Handles the media saveImage bridge call, which first needs storage permission. Either the
 * permission grant callback or an immediate successful check starts the save. The save parses the
 * params into SaveImageParam and downloads the src through Glide on an io thread. It names the
 * copy by its detected content type, copies it into the public Downloads directory and triggers a
 * media scan. Outcomes are reported through resolve with a status code, and the Rx subscription is
 * handed to the executor through addDisposable.
 */
package com.tencent.blackkey.backend.api.executors.media

import android.os.Environment
import com.bumptech.glide.Glide
import com.google.gson.JsonObject
import com.tencent.blackkey.backend.adapters.modular.ModularAdapters
import com.tencent.blackkey.common.utils.FileUtils2
import com.tencent.blackkey.event.annotation.BridgeMethod
import com.tencent.blackkey.apihub.executor.ApiExecutor
import com.tencent.blackkey.event.model.SaveImageParam
import com.tencent.blackkey.permission.PermissionCallback
import com.tencent.blackkey.permission.PermissionHelper
import com.tencent.blackkey.permission.PermissionRequest
import com.tencent.blackkey.permission.PermissionHelper2
import com.tencent.blackkey.frontend.widget.ToastHelper
import com.tencent.blackkey.migration.AsyncRunner
import com.tencent.blackkey.migration.MediaScanner
import com.tencent.qqmusic.common.util.io.StringHasher
import com.tencent.qqmusiccommon.util.parser.GsonHelper
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileNotFoundException

@BridgeMethod(method = "saveImage", namespace = "media")
class SaveImageExecutor(context: String, commandUrl: String, paramsString: String) : ApiExecutor(context, commandUrl, paramsString) {
    /**
     * Without an activity nothing is requested and the call resolves with 1; otherwise saving
     * starts from either the onGranted callback or the direct check below.
     */
    private fun requestStoragePermission() {
        activity?.let {
            val request: PermissionRequest = PermissionHelper2.storagePermissions()
            request.setTip(5,
                    "MOO音乐需要申请存储空间权限，用于保存图片。\n请在【设置-应用-MOO音乐-权限】中管理相关权限，以完整体验MOO音乐。")
            request.setAlwaysShowTips(true)
            request.setCallback(object : PermissionCallback {
                override fun onGranted() {
                    saveImageToStorage()
                }

                // A denial shows a toast pointing to the system permission settings and resolves
                // with 403.
                override fun onDenied(permissionType: Int, permissions: Array<String>, grantResults: IntArray) {
                    ToastHelper.show("若要使用此功能请开启存储空间权限。" +
                            "请在【设置-应用-MOO音乐-权限】中管理相关权限，以完整体验MOO音乐。")
                    resolve(403, "获取存储空间权限失败")
                }
            })
            // The check runs on the UI thread. When the permission is already held, the image is
            // saved right away.
            AsyncRunner.runOnIo {
                // A true result saves at once; on a false result the save is left to onGranted.
                if (PermissionHelper.checkAndRequest(activity, request) ) {
                    saveImageToStorage()
                }
            }
        } ?: run {
            resolve(1, "can not get a activity")
        }
    }

    private fun saveImageToStorage() {
        // Missing or unparseable params, or a null src, end the call with -1 before any download
        // starts.
        val param = GsonHelper.fromJsonElement(paramsJson, SaveImageParam::class.java)
        if (param == null || param.getSrc() == null) {
            resolve(-1)
            return
        }

        // Downloads the image through the image loader on the io scheduler, then copies it into Downloads
        var disposable: Disposable = Single.fromFuture(
                Glide.with(ModularAdapters.get())
                        .download(param.getSrc() as Any)
                        .submit()
        )
                .subscribeOn(Schedulers.io())
                .map { file: File ->
                    val imgFormat: String = detectImageFormat(file)
                    // 醒目：这是图片写入的地址
                    val destFile = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), StringHasher.hash(param.getSrc().orEmpty()) + "_" + System.currentTimeMillis() + "." + imgFormat)
                    // The millisecond timestamp in the name keeps repeat saves of the same src
                    // from overwriting each other.
                    FileUtils2.copyFile(file, destFile)
                    // A missing or empty copy throws here, so the error branch below reports
                    // failure instead of returning a bad path.
                    if (destFile.isFile && destFile.length() > 0) {
                        MediaScanner.scanImageFile(destFile.absolutePath)
                    } else {
                        throw FileNotFoundException()
                    }

                    destFile
                }
                .subscribe({
                    // On success the data carries the absolute savePath of the copied file.
                    JsonObject().apply {
                        addProperty("savePath", it.absolutePath)
                        resolve(data = this)
                    }
                }, {
                    // An error whose text contains 404 gets the no-image-resource message; every
                    // other error, including the throw above, gets the generic save-failed
                    // message; both use code 1.
                    if (it.toString().contains("404")) {
                        resolve(1, "没有图片资源")
                    } else {
                        resolve(1, "图片保存失败")
                    }
                })
        addDisposable(disposable)
    }

    override fun doExecute() {
        requestStoragePermission()
    }

    // Guesses the image type from the file's magic bytes, falling back to jpg
    private fun detectImageFormat(file: File): String {
        // Reads at most 12 bytes; positions the read does not fill stay zero, so a very short file
        // matches no signature and becomes jpg. WEBP is checked at offset 8, where it follows the
        // RIFF header and size.
        file.inputStream().use {
            val buffer = ByteArray(12)
            it.read(buffer)
            return when {
                buffer[0] == 'G'.toByte() && buffer[1] == 'I'.toByte() && buffer[2] == 'F'.toByte() -> "gif"
                buffer[0] == 0x89.toByte() && buffer[1] == 'P'.toByte() && buffer[2] == 'N'.toByte() && buffer[3] == 'G'.toByte() -> "png"
                buffer[8] == 'W'.toByte() && buffer[9] == 'E'.toByte() && buffer[10] == 'B'.toByte() && buffer[11] == 'P'.toByte() -> "webp"
                else -> "jpg"
            }
        }
    }
}
