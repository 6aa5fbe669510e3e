/*
 * Shows a web page inside a fragment: onCreate reads the URL from the fragment arguments, and once
 * the layout's web view is found, that URL is loaded into it.
 */
package com.tencent.blackkey.frontend.frameworks.webview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tencent.blackkey.R
import com.tencent.blackkey.frontend.frameworks.baseactivity.BaseFragment
import com.tencent.blackkey.frontend.frameworks.webview.BkWebView

class WebViewSubFragment: BaseFragment() {
    companion object {
        const val ARG_URL = "ARG_URL"
    }

    lateinit var webview: BkWebView

    lateinit var url: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws a NullPointerException if the fragment was created without arguments or without
        // an ARG_URL string.
        url = arguments!!.getString(ARG_URL)!!
    }

    override fun doOnCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.webview_sub_fragment, container, false)
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
        webview = view.findViewById(R.id.webview)!!
        // Relies on url having already been set in onCreate.
        webview.loadUrl(url)
    }

}
