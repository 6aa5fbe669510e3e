/*
 * Answers a WebView file chooser request by opening the system image picker and handing the chosen
 * Uri back. onShowFileChooser stores the callback it receives and starts pickImage. The result is
 * observed on the main thread and delivered to whichever stored callbacks are non-null. Every
 * subscription is added to one CompositeDisposable, which onDestroy disposes.
 */
package com.tencent.blackkey.frontend.frameworks.webview

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.frontend.utils.ActivityFinder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

class FileChooserListener(private val webView: WebView) : WebViewListener(webView) {

    private val TAG = "SysPickImageCallbacks"
    private val disposable = CompositeDisposable()
    private var valueCallback: ValueCallback<Uri>? = null
    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    /**
     * Failures, cancel included, still answer the stored callbacks with null, so a pending
     * chooser request gets a reply.
     */
    fun pickImage() {
        val picker = SysImagePicker()
        val activity = ActivityFinder.findActivity(webView)!!

        val iDispose = picker.pickImage(activity)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer<Uri> {
                    L.info(TAG, "[handle] onReceiveValue,Uri: $it")
                    valueCallback?.onReceiveValue(it)
                    // The single Uri is wrapped in a one-element array for the multi-file
                    // callback.
                    filePathCallback?.onReceiveValue(arrayOf(it))
                }, Consumer<Throwable> {
                    L.error(TAG, "[sysPickImage] ex", it)
                    valueCallback?.onReceiveValue(null)
                    filePathCallback?.onReceiveValue(null)
                }
            )

        // Kept so that onDestroy can cancel a pick that is still pending.
        disposable.add(iDispose)
    }

    override fun onShowFileChooser(
        view: WebView,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: WebChromeClient.FileChooserParams?
    ): Boolean {

        L.info(TAG, "[onShowFileChooser] valueCallback: $filePathCallback")
        this.filePathCallback = filePathCallback
        pickImage()
        // Returning true tells WebView the request is handled, so the stored filePathCallback must
        // later receive a value or null.
        return true
    }

    override fun onDestroy() {
        if (!disposable.isDisposed) {
            disposable.dispose()
        }
    }
}
