/*
 * Starts a log upload when Issue-type feedback arrives, unless its content or level path contains
 * a blocklisted keyword. The upload runs as a SendLogsToRemote use case through the context's
 * UseCaseHandler manager, sending files from the environment's extra log directory.
 */
package com.tencent.blackkey.backend.frameworks.aisee.adapters

import android.content.Context
import com.tencent.blackkey.backend.frameworks.aisee.AiseeFeedbackHandler
import com.tencent.blackkey.backend.frameworks.aisee.AiseeFeedbackInfo
import com.tencent.blackkey.backend.frameworks.logging.usecase.SendLogsToRemote
import com.tencent.blackkey.common.frameworks.runtime.modularContext
import com.tencent.blackkey.common.frameworks.usecase.UseCaseHandler
import io.reactivex.functions.Consumer

class AiseeFeedbackUploadLogHandler: AiseeFeedbackHandler {

    private val logSendingBlackList = arrayOf("抄袭")

    override fun handle(context: Context, feedback: AiseeFeedbackInfo) {
        if (feedback.type != AiseeFeedbackInfo.FeedbackType.Issue) return
        if (logSendingBlackList.any { feedback.hasKeyWord(it) }) return

        context.modularContext().getManager(UseCaseHandler::class.java)
            .execute(SendLogsToRemote(), SendLogsToRemote.GeneralRequest(context,
                context.modularContext().env.extraLogFileDir, "Aisee反馈上传", 1
            ))
            .subscribe(Consumer<SendLogsToRemote.Response> {}, Consumer<Throwable> {})
    }
}
