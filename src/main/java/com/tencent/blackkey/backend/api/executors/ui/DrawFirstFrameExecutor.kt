/*
 * Answers the drawFirstFrame call with result 0 at once; no drawing or other work happens here, so
 * the caller only learns that the request arrived.
 */
package com.tencent.blackkey.backend.api.executors.ui

import com.tencent.blackkey.backend.api.annotations.Executor
import com.tencent.blackkey.backend.api.executors.BaseApiExecutor

@Executor(namespace = "ui", method = "drawFirstFrame")
class DrawFirstFrameExecutor(context: String, commandBase: String, paramsString: String) : BaseApiExecutor(context, commandBase, paramsString) {

    companion object {
        const val TAG = "DrawFirstFrameExecutor"
    }

    override fun execute() {
        resolve(0)
    }
}
