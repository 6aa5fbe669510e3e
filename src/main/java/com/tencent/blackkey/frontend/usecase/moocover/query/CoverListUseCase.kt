/*
 * Fetches the list MooCoverManager.queryAll returns when called with true, and wraps it unchanged
 * in a CoverListResponse. An empty list is wrapped as an empty response, not turned into an error.
 * No scheduler is applied here, so threading is left to the caller.
 */
package com.tencent.blackkey.frontend.usecase.moocover.query

import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.usecase.SingleUseCase
import com.tencent.blackkey.common.frameworks.usecase.RequestValue
import com.tencent.blackkey.common.frameworks.usecase.ResponseValue
import com.tencent.blackkey.frontend.usecase.moocover.MooCoverManager
import io.reactivex.Single
import io.reactivex.functions.Function

class CoverListUseCase : SingleUseCase<CoverListUseCase.CoverListRequest, CoverListUseCase.CoverListResponse>() {

    override fun execute(request: CoverListRequest): Single<CoverListResponse> {
        return BaseContext.getInstance().loadManager(MooCoverManager::class.java)
                .queryAll(true)
                .map(CoverListResponseMapper)
    }

    /**
     * Carries no fields, so every request issues the same query.
     */
    class CoverListRequest : RequestValue

    class CoverListResponse(val covers: List<MooCoverManager.MooCoverGson>) : ResponseValue

    companion object {
        private object CoverListResponseMapper : Function<List<MooCoverManager.MooCoverGson>, CoverListResponse> {
            override fun apply(t: List<MooCoverManager.MooCoverGson>) = CoverListResponse(t)
        }
    }
}
