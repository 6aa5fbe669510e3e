/*
 * Connects the WebView's file-chooser requests to a system image pick. Both openFileChooser and
 * onShowFileChooser store the page's callback and call handle. handle subscribes to a new
 * SysPickImagePlugin and, on the main thread, passes the picked Uri back, or null on any error.
 * All pending picks are held in one CompositeDisposable, which clear disposes.
 */
package com.tencent.blackkey.frontend.frameworks.webview

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.frontend.utils.getActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * 系统图片选择
 */
class SysPickImageCallbacks(val host: WebView) : WebViewCallbacks(host) {

    private val TAG: String = "SysPickImageCallbacks"

    private var mFileChooserCallbackUri: ValueCallback<Uri>? = null

    private var mFileChooserCallbackUriList: ValueCallback<Array<Uri>>? = null

    private val disposed = CompositeDisposable()

    /**
     * Whichever callbacks are stored receive the Uri; the array form gets it wrapped in a
     * one-element array.
     */
    private fun onReceiveValue(uri: Uri) {
        mFileChooserCallbackUri?.onReceiveValue(uri)
        mFileChooserCallbackUriList?.onReceiveValue(arrayOf(uri))
    }

    override fun clear() {
        // Once disposed, a CompositeDisposable disposes anything added later at once, so a pick
        // started after clear never delivers a result.
        if (!disposed.isDisposed) {
            disposed.dispose()
        }
    }

    override fun openFileChooser(uploadMsg: ValueCallback<Uri>?, acceptType: String?, capture: String?) {
        L.i(TAG, "[openFileChooser] uploadMsg: $uploadMsg")
        mFileChooserCallbackUri = uploadMsg
        handle()
    }

    override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: WebChromeClient.FileChooserParams?): Boolean {
        L.i(TAG, "[onShowFileChooser] valueCallback: $filePathCallback")
        mFileChooserCallbackUriList = filePathCallback
        handle()
        // Returning true tells the WebView that this code handles the chooser and will answer
        // filePathCallback.
        return true
    }

    fun handle(): Unit {
        disposed.add(SysPickImagePlugin()
            .pickImage(host.getActivity()!!)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    L.i(TAG, "[handle] onReceiveValue,Uri: $it")
                    onReceiveValue(it)
                },
                {
                    L.e(TAG, "[sysPickImage] ex", it)
                    // null is delivered on any error, including a cancel, so the page's
                    // callback still receives a reply.
                    mFileChooserCallbackUri?.onReceiveValue(null)
                    mFileChooserCallbackUriList?.onReceiveValue(null)
                })
        )
    }
}
