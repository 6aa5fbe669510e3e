package com.tencent.blackkey.frontend.widget

/**
 * The toast entry its callers name: each toast is handed on to [ToastHelper], which [helper] gives
 * to callers that call it directly.
 */
object ToastUtil {
    @JvmStatic
    val helper: ToastHelper
        get() = ToastHelper

    @JvmStatic
    fun show(tips: String) = ToastHelper.show(tips)

    @JvmStatic
    fun showToast(tips: String?) = ToastHelper.show(tips.orEmpty())
}
