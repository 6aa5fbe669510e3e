/*
 * Sends custom info for a feedback to the Aisee API off the calling thread. initialize reads the
 * feedback id and the parameters AiseeConfig builds for that feedback. Only when both are
 * non-empty does it post a CustomInfoTask to the RxJava computation scheduler, which loads
 * AiseeApiManager from BaseContext and calls sendCustomInfo.
 */
package com.tencent.blackkey.backend.frameworks.aisee.feedback

import android.content.Context
import com.tencent.blackkey.backend.frameworks.aisee.AiseeApiManager
import com.tencent.blackkey.backend.frameworks.aisee.AiseeConfig
import com.tencent.blackkey.backend.frameworks.aisee.AiseeInitializer
import com.tencent.blackkey.backend.frameworks.aisee.Feedback
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.runtime.findModularContext

class FeedbackInfoReporter : AiseeInitializer {
    override fun initialize(context: Context, feedback: Feedback) {
        val feedbackId = feedback.feedbackId
        val params = context.findModularContext().getConfig(AiseeConfig::class.java).getParams(feedback)
        if (feedbackId.isNotEmpty() && params.isNotEmpty()) {
            io.reactivex.schedulers.Schedulers.computation().scheduleDirect(CustomInfoTask(feedbackId, params))
        }
    }

    /**
     * Holds the id and map captured at initialize time, so run sends exactly those values.
     */
    private class CustomInfoTask(val feedbackId: String, val params: Map<String, String>) : Runnable {
        override fun run() {
            BaseContext.getInstance()
                    .loadManager(AiseeApiManager::class.java)
                    .sendCustomInfo(feedbackId, params)
        }
    }
}
