package com.tencent.blackkey.backend.route

import androidx.fragment.app.j_2

/**
 * This lets a no-argument lambda be passed where j_2.h_2 is expected. a() just runs the lambda.
 */
internal class FunctionCallbackWrapper constructor(private val callback: () -> Unit) : j_2.h_2 {
    override fun a() {
        callback.invoke()
    }
}
