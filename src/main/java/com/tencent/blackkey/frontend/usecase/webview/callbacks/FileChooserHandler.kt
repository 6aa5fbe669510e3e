/*
 * Answers the page's file-input requests with a photo picked through ImagePicker. Both chooser
 * entry points store their callback, find an Activity from the host's runtime scope or through
 * ActivityFinder, and start the picker on an IO task with REQ_PHOTO_SELECT. The result comes back
 * through onActivityResult, which hands the chosen URI, or null, to deliverResult. failure
 * delivers null the same way.
 */
package com.tencent.blackkey.frontend.usecase.webview.callbacks

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.tencent.blackkey.frontend.usecase.webview.MOOWebView
import com.tencent.blackkey.frontend.utils.ActivityFinder
import com.tencent.blackkey.migration.AsyncRunner
import com.tencent.blackkey.migration.ImagePicker
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView

class FileChooserHandler(private val host: MOOWebView) : WebViewListener(host.webView) {
    /**
     * Pending callbacks from the single-URI and the array entry points; each is cleared once it
     * has been answered.
     */
    private var uriCallback: ValueCallback<Uri>? = null
    private var uriArrayCallback: ValueCallback<Array<Uri>>? = null

    override fun openFileChooser(uploadMsg: ValueCallback<Uri>?, acceptType: String?, capture: String?) {
        uriCallback = uploadMsg
        val activity = (host.runtimeScope?.context as? Activity) ?: ActivityFinder.findActivity(host)
        if (activity != null) {
            AsyncRunner.runOnIo {
                ImagePicker.pickPhoto(REQ_PHOTO_SELECT, activity, "选择", null, CallbackRunnable(::failure))
            }
        }
    }

    override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: WebChromeClient.FileChooserParams?): Boolean {
        uriArrayCallback = filePathCallback
        val activity = (host.runtimeScope?.context as? Activity) ?: ActivityFinder.findActivity(host)
        if (activity != null) {
            AsyncRunner.runOnIo {
                ImagePicker.pickPhoto(REQ_PHOTO_SELECT, activity, "选择", null, CallbackRunnable(::failure))
            }
        } else {
            failure()
        }
        // Returning true tells the view this handler owns the chooser and will answer
        // filePathCallback. With no Activity, it is answered at once with an empty array.
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQ_PHOTO_SELECT) {
            // A cancelled pick, or a result without an Intent, gives null, which reaches the page
            // as no file.
            val uri = if (data != null && resultCode == Activity.RESULT_OK) data.data else null
            deliverResult(uri)
        }
    }

    private fun deliverResult(result: Uri?) {
        uriCallback?.onReceiveValue(result)
        uriCallback = null
        // The array callback gets an empty array rather than null when nothing was picked, and it
        // is cleared before being called.
        uriArrayCallback?.let { callback ->
            uriArrayCallback = null
            if (result != null) {
                callback.onReceiveValue(arrayOf(result))
            } else {
                callback.onReceiveValue(emptyArray())
            }
        }
    }

    private fun failure() {
        deliverResult(null)
    }

    companion object {
        /**
         * Request code passed to pickPhoto and matched in onActivityResult; other request codes
         * are ignored here.
         */
        private const val REQ_PHOTO_SELECT = 21112
    }
}
