package com.tencent.blackkey.backend.route

import androidx.fragment.app.FragmentManager

/**
 * This lets a no-argument lambda be passed where FragmentManager.OnBackStackChangedListener is expected. onBackStackChanged() just runs the lambda.
 */
internal class FunctionCallbackWrapper constructor(private val callback: () -> Unit) : FragmentManager.OnBackStackChangedListener {
    override fun onBackStackChanged() {
        callback.invoke()
    }
}
