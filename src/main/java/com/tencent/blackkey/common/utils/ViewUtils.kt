package com.tencent.blackkey.common.utils

import android.view.View

/** Helpers on views. */
object ViewUtils {
    /** The view's tag under [key], made by [creator] and set when the view has none. */
    @JvmStatic
    fun getOrPutTag(view: View, key: Int, creator: () -> Any): Any =
        view.getTag(key) ?: creator().also { view.setTag(key, it) }
}
