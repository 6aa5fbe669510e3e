/*
 * Sends a request to the "EssenceRecommend" method of a playlist-detail module and emits an empty
 * Response once a reply parses. Login is required, VIP is not; execute builds a JSON body from the
 * request's id and mark flag, runs it through rxItemRequest, then discards the parsed result.
 */
package com.tencent.blackkey.frontend.usecases.detail.musiclist.usecase

import com.google.gson.annotations.SerializedName
import com.tencent.blackkey.backend.frameworks.login.adapter.usecase.IRequireUserLoginState
import com.tencent.blackkey.backend.frameworks.network.rxItemRequest
import com.tencent.qqmusiccommon.cgi.request.MusicRequest
import com.tencent.blackkey.common.frameworks.usecase.RequestValue
import com.tencent.blackkey.common.frameworks.usecase.ResponseValue
import com.tencent.blackkey.common.frameworks.usecase.SingleUseCase
import com.tencent.qqmusiccommon.cgi.request.JsonRequest
import com.tencent.blackkey.common.utils.toInt
import io.reactivex.Single
import java.io.Serializable

class MarkSongRecommend : SingleUseCase<MarkSongRecommend.Request, MarkSongRecommend.Response>(), IRequireUserLoginState {
    /**
     * Login is required before this runs; VIP is not.
     */
    override val requireLogin: Boolean = true
    override val requireVip: Boolean = false

    override fun execute(request: Request): Single<Response> {
        return MusicRequest.simpleModule(
                "mooDetailPage.MooPlaylistDetailSvr",
                "EssenceRecommend",
                JsonRequest().put("id", request.recommendId).apply {
                    // The Boolean mark is sent as an integer "type" via toInt, not as a JSON
                    // boolean.
                    put("type", request.mark.toInt())
                }
        ).reqArgs()
                .rxItemRequest<RespGson>()
                .map { Response() }
    }

    /**
     * execute never sends songId or musicListId.
     */
    class Request(
            val recommendId: Long,
            val mark: Boolean,

            val songId: Long,
            val musicListId: Long
    ) : RequestValue

    class Response : ResponseValue

    data class RespGson(
            @SerializedName("result")
            val result: Int
    ) : Serializable
}
