/*
 * Contract for code that acts on a parsed feedback submission, given an Android context.
 */
package com.tencent.blackkey.backend.frameworks.aisee

import android.content.Context

interface AiseeFeedbackHandler {
    fun handle(
        context: Context,
        feedback: AiseeFeedbackInfo
    )
}
