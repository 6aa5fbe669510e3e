package com.tencent.blackkey.frontend.utils

import android.view.View
import android.view.ViewGroup

inline fun<reified T: ViewGroup.LayoutParams> View.applyLayoutParams(block: T.() -> Unit) {
    // A null or differently typed layoutParams throws ClassCastException. Assigning back requests
    // a layout.
    layoutParams = (layoutParams as T).apply {
        block(this)
    }
}

/** Changes this view's layout params in [block] and sets them back, which requests a layout. */
inline fun View.editLayoutParams(block: ViewGroup.LayoutParams.() -> Unit) = applyLayoutParams(block)
