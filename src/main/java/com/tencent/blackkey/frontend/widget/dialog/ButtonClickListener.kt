/*
 * Adapts a Kotlin lambda to View.OnClickListener, passing the clicked view to it.
 */
package com.tencent.blackkey.frontend.widget.dialog

import android.view.View

internal class ButtonClickListener(private val action: (View) -> Unit) : View.OnClickListener {
    override fun onClick(view: View) {
        action.invoke(view)
    }
}
