/*
 * Shows a page's fullscreen video view in a black container laid over the Activity's decor view,
 * and restores the window afterwards. onShowCustomView saves the current orientation and
 * fullscreen flag, forces fullscreen, applies the requested orientation and adds the view.
 * onHideCustomView hides and empties the container, notifies the callback and puts back the saved
 * state. customViewCallback marks whether a view is showing, so only one can be shown at a time.
 */
package com.tencent.blackkey.frontend.usecase.webview.callbacks

import android.app.Activity
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient
import com.tencent.smtt.sdk.WebView

class FullscreenVideoHandler(private val webView: WebView) : WebViewListener(webView) {
    /**
     * Created on the first show and then kept attached to the decor view, hidden with GONE between
     * shows.
     */
    private var fullscreenContainer: FrameLayout? = null
    private var customView: View? = null
    private var customViewCallback: IX5WebChromeClient.CustomViewCallback? = null
    /**
     * Saved at show time. originalFlags holds only the FLAG_FULLSCREEN bit, or 0 if that bit was
     * clear.
     */
    private var originalOrientation = 0
    private var originalFlags = 0

    private fun showCustomView(view: View, requestedOrientation: Int, callback: IX5WebChromeClient.CustomViewCallback) {
        // Without an Activity context nothing can be shown, so the view is declined at once
        // through its callback.
        val activity = webView.context as? Activity ?: run {
            callback.onCustomViewHidden()
            return
        }

        // A second show while one is up is declined the same way, which keeps the state saved by
        // the first show.
        if (customViewCallback != null) {
            callback.onCustomViewHidden()
            return
        }

        originalOrientation = activity.requestedOrientation
        originalFlags = activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN
        if (fullscreenContainer == null) {
            fullscreenContainer = FrameLayout(activity).apply {
                setBackgroundColor(Color.BLACK)
            }
            (activity.window.decorView as ViewGroup).addView(
                    fullscreenContainer,
                    ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                    )
            )
        }
        activity.window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        activity.requestedOrientation = requestedOrientation
        fullscreenContainer?.addView(view)
        customView = view
        customViewCallback = callback
        fullscreenContainer?.visibility = View.VISIBLE
    }

    override fun onShowCustomView(view: View?, requestedOrientation: Int, callback: IX5WebChromeClient.CustomViewCallback?) {
        if (view != null && callback != null) {
            showCustomView(view, requestedOrientation, callback)
        }
    }

    override fun onShowCustomView(view: View?, callback: IX5WebChromeClient.CustomViewCallback?) {
        if (view != null && callback != null) {
            // The two-argument variant lets the sensor pick any orientation.
            showCustomView(view, ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR, callback)
        }
    }

    override fun onHideCustomView() {
        val activity = webView.context as? Activity ?: return

        if (customViewCallback == null) {
            return
        }

        customView?.keepScreenOn = false

        fullscreenContainer?.visibility = View.GONE
        customViewCallback?.onCustomViewHidden()
        try {
            fullscreenContainer?.removeAllViews()
        } catch (th: Throwable) {
            // Ignore.
        }

        // The mask limits the change to the fullscreen bit: if originalFlags is 0 the bit is
        // cleared, and other window flags stay as they are.
        activity.window.setFlags(originalFlags, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        activity.requestedOrientation = originalOrientation

        // Clearing the callback lets showCustomView accept the next video.
        customView = null
        customViewCallback = null
    }
}
