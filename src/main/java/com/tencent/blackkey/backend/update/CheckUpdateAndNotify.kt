/*
 * Runs the update manager's check-then-notify step as a single-shot use case. The request carries
 * a Context that is used to look up the UpdateManager, and each UpdateInfo it yields is wrapped in
 * a Response.
 */
package com.tencent.blackkey.backend.update

import android.content.Context

import com.tencent.blackkey.common.frameworks.runtime.modularContext
import com.tencent.blackkey.common.frameworks.usecase.RequestValue
import com.tencent.blackkey.common.frameworks.usecase.ResponseValue
import com.tencent.blackkey.common.frameworks.usecase.SingleUseCase

import io.reactivex.Single

class CheckUpdateAndNotify : SingleUseCase<CheckUpdateAndNotify.Request, CheckUpdateAndNotify.Response>() {

    class Request(val context: Context) : RequestValue

    class Response(val info: UpdateManager.UpdateInfo) : ResponseValue

    override fun execute(request: Request): Single<Response> {
        val updateManager = request.context.modularContext().getManager(UpdateManager::class.java)
        // map leaves the manager's Single otherwise unchanged, so its errors reach the subscriber
        // as they are.
        return updateManager.checkThenNotify().map { Response(it) }
    }

}
