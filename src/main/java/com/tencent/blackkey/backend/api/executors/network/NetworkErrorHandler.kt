package com.tencent.blackkey.backend.api.executors.network

import android.app.Activity
import com.tencent.blackkey.backend.network.FlowReminderManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.frontend.frameworks.media.MediaErrorHandler
import com.tencent.blackkey.migration.AsyncRunner
import i.b.k_2

class NetworkErrorHandler : MediaErrorHandler {
    override fun handleError(activity: Activity, e: Throwable, emitter: k_2<Boolean>) {
        BaseContext.default.loadManager(FlowReminderManager::class.java).handle(
                activity = activity,
                onResend = {
                    AsyncRunner.runOnComputation { emitter.a(true) }
                },
                onError = {
                    AsyncRunner.runOnComputation { emitter.c(e) }
                }
        )
    }
}
