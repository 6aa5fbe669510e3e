package com.tencent.blackkey.frontend.usecase.moocover.query

import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.usecase.SingleUseCase
import com.tencent.blackkey.common.frameworks.usecase.UseCaseInput
import com.tencent.blackkey.common.frameworks.usecase.UseCaseOutput
import com.tencent.blackkey.frontend.usecase.moocover.MooCoverManager
import io.reactivex.Single
import io.reactivex.functions.Function

/**
 * Looks up one cover by id. An error from MooCoverManager.query reaches the subscriber unchanged.
 */
class CoverDetailUseCase : SingleUseCase<CoverDetailUseCase.CoverDetailRequest, CoverDetailUseCase.CoverDetailResponse>() {

    override fun buildSingle(request: CoverDetailRequest): Single<CoverDetailResponse> {
        return BaseContext.getInstance().loadManager(MooCoverManager::class.java)
                .query(request.coverId)
                .map(CoverDetailResponseMapper)
    }

    class CoverDetailRequest(val coverId: Long) : UseCaseInput

    class CoverDetailResponse(val cover: MooCoverManager.MooCover) : UseCaseOutput

    companion object {
        /**
         * Stateless, so one shared instance serves every request.
         */
        private object CoverDetailResponseMapper : Function<MooCoverManager.MooCover, CoverDetailResponse> {
            override fun apply(t: MooCoverManager.MooCover) = CoverDetailResponse(t)
        }
    }
}
