/*
 * Wraps UpdateManager.checkThenNotify as a SingleUseCase. The request carries a Context, which is
 * used to find the modular context that supplies UpdateManager. Each emitted UpdateInfo is wrapped
 * in an UpdateResponse.
 */
package com.tencent.blackkey.backend.update

import android.content.Context
import com.tencent.blackkey.common.frameworks.runtime.findModularContext
import com.tencent.blackkey.common.frameworks.usecase.SingleUseCase
import com.tencent.blackkey.common.frameworks.usecase.RequestValue
import com.tencent.blackkey.common.frameworks.usecase.ResponseValue
import io.reactivex.Single
import io.reactivex.functions.Function

class CheckUpdateUseCase : SingleUseCase<CheckUpdateUseCase.UpdateRequest, CheckUpdateUseCase.UpdateResponse>() {

    class UpdateRequest(val context: Context) : RequestValue
    class UpdateResponse(val updateInfo: UpdateManager.UpdateInfo?) : ResponseValue

    override fun execute(input: UpdateRequest): Single<UpdateResponse> {
        // The manager is looked up on each call from the request's own context, not from the
        // global BaseContext.
        return input.context.findModularContext()
            .loadManager(UpdateManager::class.java)
            .checkThenNotify()
            .map(ResponseMapper)
    }

    /**
     * Holds no state, so one shared instance serves every call.
     */
    private object ResponseMapper : Function<UpdateManager.UpdateInfo, UpdateResponse> {
        override fun apply(info: UpdateManager.UpdateInfo): UpdateResponse {
            return UpdateResponse(info)
        }
    }
}
