/*
 * Opens the system chooser for any image content and turns the activity result into an Observable
 * of the picked Uri. Each pickImage call assigns a fresh PublishSubject to resultSubject and
 * returns it. The intent and a result callback are passed to f.s.a.a.c(activity).a, and that
 * callback emits one item or one error into the subject.
 */
package com.tencent.blackkey.frontend.frameworks.webview

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.tencent.blackkey.component.logger.L
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class SysImagePicker {

    companion object {
        private const val TAG = "SysPickImagePlugin"
    }

    private lateinit var resultSubject: PublishSubject<Uri>

    fun pickImage(activity: Activity): Observable<Uri> {
        resultSubject = PublishSubject.create()
        try {
            val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
                type = "image/*"
            }
            val chooser = Intent.createChooser(intent, "")
            f.s.a.a.c(activity).a(chooser, object : f.s.a.a.a_2 {
                override fun onActivityResult(resultCode: Int, intent: Intent?) {
                    // OK delivers the image; CANCELED and any other result code emit an error.
                    when (resultCode) {
                        // On success only onNext is sent, with no onComplete, so subscribers see
                        // the Uri and the stream stays open.
                        Activity.RESULT_OK -> {
                            L.info(TAG, "[onActivityResult] intent=%s", intent)
                            // A RESULT_OK with no data Uri is treated as a failure and reported
                            // through onError.
                            intent?.data?.let {
                                resultSubject.onNext(it)
                            } ?: run {
                                L.warn(TAG, "[onActivityResult] data null")
                                resultSubject.onError(RuntimeException("相册拉取失败"))
                            }
                        }
                        Activity.RESULT_CANCELED -> {
                            L.warn(TAG, "[onActivityResult] cancel")
                            resultSubject.onError(RuntimeException("相册选择取消"))
                        }
                        else -> {
                            L.warn(TAG, "[onActivityResult] resultCode=%s", resultCode)
                            resultSubject.onError(RuntimeException("相册拉取失败"))
                        }
                    }
                }
            })
        } catch (e: Throwable) {
            L.warn(TAG, "无法启动系统相册 fail to pick photo")
            resultSubject.onError(RuntimeException("相册启动失败"))
        }
        return resultSubject
    }
}
