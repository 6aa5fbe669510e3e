package com.tencent.blackkey.frontend.frameworks.webview

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.tencent.blackkey.component.logger.L
import f.s.a.a
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class SysPickImagePlugin {
    companion object {
        private const val TAG = "SysPickImagePlugin"
    }

    private var subject: PublishSubject<Uri>? = null

    fun pickImage(activity: Activity): Observable<Uri> {
        subject = PublishSubject.create()
        val ret = subject!!
        // Any throwable while building or handing over the chooser becomes an error on the
        // subject. A PublishSubject passes its terminal event to observers that subscribe later,
        // so the caller still receives it.
        try {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.type = "image/*"
            val chooser = Intent.createChooser(intent, "")
            a.c(activity).a(chooser, object : a.a_2 {
                override fun onActivityResult(resultCode: Int, data: Intent?) {
                    // OK delivers the image; CANCELED and any other result code emit an error.
                    when (resultCode) {
                        Activity.RESULT_OK -> {
                            L.i(TAG, "[onActivityResult] intent=%s", data)
                            val uri = data?.data
                            if (uri != null) {
                                // onNext does not complete the subject, so after a success the
                                // subscriber stays attached until it is disposed.
                                subject!!.onNext(uri)
                            } else {
                                L.e(TAG, "[onActivityResult] data null")
                                subject!!.onError(RuntimeException("相册拉取失败"))
                            }
                        }
                        Activity.RESULT_CANCELED -> {
                            L.e(TAG, "[onActivityResult] cancel")
                            subject!!.onError(RuntimeException("相册选择取消"))
                        }
                        else -> {
                            L.e(TAG, "[onActivityResult] resultCode=%s", resultCode)
                            subject!!.onError(RuntimeException("相册拉取失败"))
                        }
                    }
                }
            })
        } catch (e: Throwable) {
            L.e(TAG, "无法启动系统相册 fail to pick photo")
            subject!!.onError(RuntimeException("相册启动失败"))
        }
        return ret
    }
}
