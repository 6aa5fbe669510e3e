/*
 * Serves "media/getSongTrialQuota" through a new SongTrialQuotaExecutor per call, built from name,
 * param and requestId, returning that executor's XFuture.
 */
package com.tencent.blackkey.event

import com.tencent.blackkey.backend.api.executors.media.SongTrialQuotaExecutor
import com.tencent.xrouter.callback.PluginFunctionHandler
import com.tencent.xrouter.future.XFuture

object GetSongTrialQuotaHandler : PluginFunctionHandler {
    override fun invoke(name: String, param: String, requestId: String): XFuture {
        return SongTrialQuotaExecutor(name, param, requestId).execute()
    }
}
