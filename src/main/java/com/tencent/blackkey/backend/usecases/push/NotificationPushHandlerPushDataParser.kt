/*
 * Builds a PushData from a push message by parsing the JSON in data.content with the shared Gson
 * instance. It copies coldStart and from onto the result and then calls parse(). The type argument
 * is not used.
 */
package com.tencent.blackkey.backend.usecases.push

import com.tencent.blackkey.backend.frameworks.push.BkPushManager
import com.tencent.blackkey.common.utils.GsonHelper

internal object NotificationPushHandlerPushDataParser : Function2<Int, BkPushManager.Data, NotificationPushHandler.PushData> {
    override fun invoke(type: Int, data: BkPushManager.Data): NotificationPushHandler.PushData {
        return GsonHelper.gson().fromJson<NotificationPushHandler.PushData>(data.content, NotificationPushHandler.PushData::class.java)
                .apply {
                    // These fields come from the message wrapper, not from the JSON body, so they
                    // are set after parsing.
                    coldStart = data.coldStart
                    from = data.from
                    parse()
                }
    }
}
