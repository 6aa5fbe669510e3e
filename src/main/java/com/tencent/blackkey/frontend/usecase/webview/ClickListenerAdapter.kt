/*
 * Wraps a Kotlin lambda as a View.OnClickListener and hands each clicked view to it.
 */
package com.tencent.blackkey.frontend.usecase.webview

import android.view.View

internal class ClickListenerAdapter(private val callback: (View) -> Unit) : View.OnClickListener {

    override fun onClick(v: View) = callback(v)
}
