package com.tencent.blackkey.frontend.usecase.moocover.query

import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.usecase.SingleUseCase
import com.tencent.blackkey.common.frameworks.usecase.UseCaseInput
import com.tencent.blackkey.common.frameworks.usecase.UseCaseOutput
import com.tencent.blackkey.frontend.usecase.moocover.MooCoverManager
import io.reactivex.Single
import io.reactivex.functions.Function

/**
 * Loads every cover at once. The request has no fields, so every call makes the same query.
 */
class CoverListUseCase : SingleUseCase<CoverListUseCase.CoverListRequest, CoverListUseCase.CoverListResponse>() {

    override fun buildSingle(request: CoverListRequest): Single<CoverListResponse> {
        return BaseContext.getInstance().loadManager(MooCoverManager::class.java)
                .queryAll(true)
                .map(CoverListResponseMapper)
    }

    class CoverListRequest : UseCaseInput

    class CoverListResponse(val covers: List<MooCoverManager.MooCover>) : UseCaseOutput

    companion object {
        private object CoverListResponseMapper : Function<List<MooCoverManager.MooCover>, CoverListResponse> {
            /**
             * An empty list still gives a response, not an error.
             */
            override fun apply(t: List<MooCoverManager.MooCover>) = CoverListResponse(t)
        }
    }
}
