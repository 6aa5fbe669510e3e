package com.tencent.blackkey.frontend.utils

import android.view.View

/**
 * Runs [action] once this view is laid out: at once when it is already and no new layout is
 * pending, else after its next layout.
 */
fun View.doOnLayout(action: (View) -> Unit) {
    if (isLaidOut && !isLayoutRequested) {
        action(this)
        return
    }
    addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
        override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
            v.removeOnLayoutChangeListener(this)
            action(v)
        }
    })
}
