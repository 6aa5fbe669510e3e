/*
 * Logs each Throwable it receives as an error under the NotificationPushHandler tag, with a fixed
 * parse-failure message.
 */
package com.tencent.blackkey.backend.usecases.push

import com.tencent.blackkey.component.logging.Logger

internal object NotificationPushHandlerParseErrorLogger : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        Logger.e("NotificationPushHandler", it, "[handle] failed to parse push notification entry")
    }
}
