/*
 * Keeps the WebView's pending file callback, starts an image picker on the UI thread from the
 * hosting Activity, and answers the callback when the activity result with
 * REQUEST_CODE_FILE_CHOOSER arrives or the picker reports failure. Two callback styles are held,
 * one taking a single Uri and one taking an array. Both are answered and cleared together, so each
 * stored callback receives at most one answer.
 */
package com.tencent.blackkey.frontend.usecase.webview.callbacks

import android.app.Activity
import android.content.Intent
import android.net.Uri

import com.tencent.blackkey.frontend.usecase.webview.MOOWebView
import com.tencent.blackkey.frontend.utils.getActivity
import com.tencent.blackkey.utils.ImagePickHelper
import com.tencent.blackkey.utils.ui
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView

/**
 * Answers WebView file chooser requests by opening an image picker.
 */
class FileChooserCallbacks(
    private val mooWebView: MOOWebView
) : WebViewCallbacks(mooWebView.webView) {
    companion object {
        const val REQUEST_CODE_FILE_CHOOSER = 21112
    }

    private var mFileChooserCallbackUri: ValueCallback<Uri>? = null
    private var mFileChooserCallbackUriList: ValueCallback<Array<Uri>>? = null

    internal fun failure() {
        onReceiveValue(null)
    }

    /**
     * Answers whichever callbacks are pending and then nulls them. The array callback never
     * receives null: a cancelled pick gives it arrayOf(), and a picked uri gives it arrayOf(uri).
     */
    private fun onReceiveValue(result: Uri?) {
        mFileChooserCallbackUri?.onReceiveValue(result)
        mFileChooserCallbackUri = null
        if (mFileChooserCallbackUriList != null) {
            if (result != null) {
                mFileChooserCallbackUriList?.onReceiveValue(arrayOf(result))
            } else {
                mFileChooserCallbackUriList?.onReceiveValue(arrayOf())
            }
            mFileChooserCallbackUriList = null
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CODE_FILE_CHOOSER -> {
                // A non-OK result code or a missing intent both count as no selection and pass
                // null on.
                val result: Uri? = if (data == null || resultCode != Activity.RESULT_OK) null else {
                    data.data
                }
                onReceiveValue(result)
            }
        }
    }

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: WebChromeClient.FileChooserParams?
    ): Boolean {
        mFileChooserCallbackUriList = filePathCallback

        (mooWebView.runtimeScope?.context as? Activity ?: mooWebView
            .getActivity())
            ?.let { activity ->
                ui {
                    ImagePickHelper.startPickActivityForResult(
                        REQUEST_CODE_FILE_CHOOSER,
                        activity,
                        "选择",
                        null,
                        Runnable(::failure)
                    )
                }
                // Returning Unit keeps the let result non-null, so the elvis runs failure only
                // when no Activity was found.
                Unit
            } ?: failure()
        return true
    }

    override fun openFileChooser(
        valueCallback: ValueCallback<Uri>,
        acceptType: String?,
        capture: String?
    ) {
        mFileChooserCallbackUri = valueCallback
        (mooWebView.runtimeScope?.context as? Activity ?: mooWebView
            .getActivity())
            ?.let { activity ->
                ui {
                    ImagePickHelper.startPickActivityForResult(
                        REQUEST_CODE_FILE_CHOOSER,
                        activity,
                        "选择",
                        null,
                        Runnable(::failure)
                    )
                }
            }
    }
}
