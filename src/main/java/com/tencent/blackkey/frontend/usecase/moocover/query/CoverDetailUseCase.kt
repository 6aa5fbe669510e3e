/*
 * Looks up one cover by id through MooCoverManager.query and wraps the result in a
 * CoverDetailResponse. No scheduler is applied here, so threading is left to whoever runs the use
 * case. CoverShareViewModel runs it through UseCaseHandler.
 */
package com.tencent.blackkey.frontend.usecase.moocover.query

import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.usecase.SingleUseCase
import com.tencent.blackkey.common.frameworks.usecase.RequestValue
import com.tencent.blackkey.common.frameworks.usecase.ResponseValue
import com.tencent.blackkey.frontend.usecase.moocover.MooCoverManager
import io.reactivex.Single
import io.reactivex.functions.Function

class CoverDetailUseCase : SingleUseCase<CoverDetailUseCase.CoverDetailRequest, CoverDetailUseCase.CoverDetailResponse>() {

    override fun execute(request: CoverDetailRequest): Single<CoverDetailResponse> {
        return BaseContext.getInstance().loadManager(MooCoverManager::class.java)
                .query(request.coverId)
                .map(CoverDetailResponseMapper)
    }

    class CoverDetailRequest(val coverId: Long) : RequestValue

    class CoverDetailResponse(val cover: MooCoverManager.MooCoverGson) : ResponseValue

    companion object {
        /**
         * A stateless object, so the same mapper instance serves every request.
         */
        private object CoverDetailResponseMapper : Function<MooCoverManager.MooCoverGson, CoverDetailResponse> {
            override fun apply(t: MooCoverManager.MooCoverGson) = CoverDetailResponse(t)
        }
    }
}
