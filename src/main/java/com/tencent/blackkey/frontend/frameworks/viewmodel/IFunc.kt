/*
 * The closed set of commands passed to FunctionImpler.onInvoke. Only Loading carries data: its
 * wording and an optional cancel callback.
 */
package com.tencent.blackkey.frontend.frameworks.viewmodel

sealed class IFunc {

    object HideLoading : IFunc()

    object CancalLoading : IFunc()

    data class Loading(val wording: String = "",
                       val onCancel: (() -> Unit)? = null) : IFunc()

    object Finish : IFunc()
}
