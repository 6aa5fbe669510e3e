/*
 * Uploads local logs when an issue-type feedback is submitted. initialize returns early for any
 * other feedback type, or when the feedback matches a blocked keyword. Otherwise it runs
 * LogUploadUseCase through the modular context's UseCaseHandler on the extra log file directory,
 * and subscribes with two consumers that do nothing.
 */
package com.tencent.blackkey.backend.frameworks.aisee.feedback

import android.content.Context
import com.tencent.blackkey.backend.frameworks.aisee.AiseeInitializer
import com.tencent.blackkey.backend.frameworks.aisee.Feedback
import com.tencent.blackkey.common.frameworks.runtime.findModularContext
import com.tencent.blackkey.common.frameworks.usecase.UseCaseHandler
import com.tencent.blackkey.logs.upload.LogUploadUseCase
import io.reactivex.functions.Consumer

class FeedbackLogUploader : AiseeInitializer {
    private val blockedKeywords = arrayOf("抄袭")

    override fun initialize(context: Context, feedback: Feedback) {
        if (feedback.type != Feedback.FeedbackType.Issue) {
            return
        }

        // Feedback matching a blocked keyword uploads no logs.
        if (blockedKeywords.any { feedback.matchesKeyword(it) }) {
            return
        }

        val modularContext = context.findModularContext()
        modularContext
                .loadManager(UseCaseHandler::class.java)
                .execute(LogUploadUseCase(), LogUploadUseCase.LocalLogUploadTask(context, modularContext.env.extraLogFileDir, "Aisee反馈上传", 1))
                .subscribe(UploadDoneConsumer, UploadErrorConsumer)
    }

    private object UploadDoneConsumer : Consumer<LogUploadUseCase.UploadResult> {
        override fun accept(t: LogUploadUseCase.UploadResult?) = Unit
    }

    private object UploadErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) = Unit
    }
}
