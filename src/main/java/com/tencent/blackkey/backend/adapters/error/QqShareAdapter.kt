/*
 * Wraps the QQ SDK's share, Qzone and login calls as RxJava Maybes that emit the SDK response,
 * complete empty on cancel or fail with an error. Each call installs `resultListener` as the
 * process-wide ActivityCompat permission delegate and stores a new ShareListener, bound to that
 * call's emitter, in the shared `listener` field. When a matching activity result arrives, the
 * delegate hands it to the SDK, which calls back into that ShareListener. The listener then clears
 * the field. Only one operation is tracked at a time, so starting another replaces the pending
 * listener.
 */
package com.tencent.blackkey.backend.adapters.error

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.app.ActivityCompat
import com.tencent.blackkey.component.logger.L
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import io.reactivex.Maybe
import io.reactivex.MaybeEmitter

class QqShareAdapter(val context: Context, val appId: String) {
    /**
     * Created on first use from the app id, the context and a file provider authority derived from
     * the package name. The permission flag is set once, at creation.
     */
    val api: Tencent by lazy {
        Tencent.createInstance(appId, context, "${context.packageName}.fileprovider").also {
            Tencent.setIsPermissionGranted(true)
        }
    }

    fun shareToQq(activity: Activity, bundle: Bundle): Maybe<Any> {
        return Maybe.create<Any> {
            // The delegate is reinstalled on every call, so activity results arriving through
            // ActivityCompat reach `resultListener`.
            ActivityCompat.setPermissionCompatDelegate(resultListener)
            // Overwrites any pending listener, whose Maybe then never emits.
            listener = ShareListener(it)
            api.shareToQQ(activity, bundle, listener)
        }
    }

    fun shareToQzone(activity: Activity, bundle: Bundle): Maybe<Any> {
        return Maybe.create<Any> {
            ActivityCompat.setPermissionCompatDelegate(resultListener)
            listener = ShareListener(it)
            // A req_type of 5 is rewritten to 3, so it takes the publishToQzone branch below.
            if (bundle.getInt("req_type") == 5) {
                bundle.putInt("req_type", 3)
            }
            val type = bundle.getInt("req_type")
            if (type == 3) {
                // The key becomes a one-element list holding the local path, or the remote URL if
                // there is no local path. If both are missing, the element is null.
                bundle.putStringArrayList("imageUrl",
                        arrayListOf(bundle.getString("imageLocalUrl") ?: bundle.getString("imageUrl")))
                bundle.remove("imageLocalUrl")
                // Null or empty parts are dropped. For example, title "A" and summary "B" give
                // "A\nB", and title "" with summary "B" gives "B".
                val summary = arrayOf(
                        bundle.getString("title"),
                        bundle.getString("summary")
                ).filter { !it.isNullOrEmpty() }.joinToString("\n")
                bundle.putString("summary", summary)
                bundle.remove("title")
                api.publishToQzone(activity, bundle, listener)
            } else {
                api.shareToQzone(activity, bundle, listener)
            }
        }
    }

    fun login(activity: Activity): Maybe<Any> {
        return Maybe.create<Any> {
            ActivityCompat.setPermissionCompatDelegate(resultListener)
            listener = ShareListener(it)
            val rst = api.login(activity, "get_user_info,get_app_friends", listener);
            // A negative result means the SDK refused the call, so the Maybe fails at once. The
            // listener stays set.
            if (rst < 0) {
                it.onError(RuntimeException("登录API失败($rst)"))
            }
        }
    }

    /**
     * Shared between the three calls, the delegate and ShareListener. Null means no operation is
     * pending.
     */
    private var listener: IUiListener? = null
    private val resultListener = object : ActivityCompat.PermissionCompatDelegate {
        // Returning false leaves permission requests to the default handling.
        override fun requestPermissions(activity: Activity, permissions: Array<out String>, requestCode: Int): Boolean {
            return false
        }

        override fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?): Boolean {
            // With nothing pending, returning false lets other handlers process the result.
            if (listener == null) {
                return false
            }
            // request codes answered by the QQ SDK
            if (requestCode == 11101 ||
                    requestCode == 10103 ||
                    requestCode == 10104) {
                val token = listener
                // Cleared before dispatch, so a second result for the same request is not
                // forwarded again.
                listener = null
                if (token != null) {
                    if (data != null) {
                        Tencent.onActivityResultData(requestCode, resultCode, data, token)
                    } else {
                        // A result with no intent data is treated as a cancel, so the Maybe
                        // completes empty.
                        token.onCancel()
                    }
                }
                return true
            }
            return false
        }
    }

    /**
     * Routes SDK callbacks to one Maybe's emitter and clears the adapter's shared listener after
     * each terminal event.
     */
    inner class ShareListener(private val emitter: MaybeEmitter<Any>) : IUiListener {

        override fun onComplete(response: Any) {
            emitter.onSuccess(response)
            this@QqShareAdapter.listener = null
        }

        override fun onWarning(code: Int) {
            // Warnings only log. The Maybe stays pending.
            when (code) {
                -19 -> L.e("QQApi", "请授权手Q访问分享的文件的读取权限!")
            }
        }

        override fun onCancel() {
            emitter.onComplete()
            this@QqShareAdapter.listener = null
        }

        override fun onError(e: UiError) {
            // Carries the SDK's code, message and detail into ErrorCodeException.
            emitter.onError(ErrorCodeException(e.errorCode, e.errorMessage, e.errorDetail))
            this@QqShareAdapter.listener = null
        }
    }
}
