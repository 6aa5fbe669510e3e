/*
 * Forwards each View click to the wrapped (View) -> Unit function.
 */
package com.tencent.blackkey.frontend.usecase.mini_bar

import android.view.View

internal class ClickListenerAdapter(private val function: (View) -> Unit) : View.OnClickListener {

    override fun onClick(v: View) {
        function(v)
    }
}
