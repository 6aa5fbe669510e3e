/*
 * Contract for a view that can show a load-state error message alongside its cause.
 */
package com.tencent.blackkey.frontend.frameworks.datahint

interface ILoadStateErrorView {
    fun setError(errorMessage: LoadStateView.Message, error: Throwable)
}
