package com.tencent.blackkey.frontend.usecases.media.cine.view

import android.view.View
import androidx.lifecycle.Observer

/** Shows the comment web view once it has a page to show. */
class WebViewObserver(private val webView: View) : Observer<Boolean> {
    override fun onChanged(visible: Boolean?) {
        webView.visibility = if (visible == true) View.VISIBLE else View.INVISIBLE
    }
}
