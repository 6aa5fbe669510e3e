/*
 * Hands a media error to FlowReminderManager's prompt. If the user allows, true is emitted; if the
 * user denies, the original error is passed on. Both outcomes are posted to the emitter through
 * AsyncRunner's computation runner.
 */
package com.tencent.blackkey.backend.api.executors.network

import android.app.Activity
import com.tencent.blackkey.backend.network.FlowReminderManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.frontend.frameworks.media.MediaErrorHandler
import com.tencent.blackkey.migration.AsyncRunner
import io.reactivex.FlowableEmitter

class NetworkErrorHandler : MediaErrorHandler {
    override fun handleError(activity: Activity, e: Throwable, emitter: FlowableEmitter<Boolean>) {
        BaseContext.default.loadManager(FlowReminderManager::class.java).handle(
                context = activity,
                onAllow = {
                    AsyncRunner.runOnComputation { emitter.onNext(true) }
                },
                onDeny = {
                    AsyncRunner.runOnComputation { emitter.onError(e) }
                }
        )
    }
}
