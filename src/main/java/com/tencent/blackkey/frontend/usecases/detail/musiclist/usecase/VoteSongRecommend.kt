/*
 * Sends a vote on a playlist recommendation to a remote service and reports completion as a
 * Single. Execute turns a Request into a JSON body with the recommendation id and a numeric vote
 * type, and sends it to the "SupportRecommend" method of the detail-page module. It parses the
 * reply into RespGson and then replaces it with an empty Response.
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

import io.reactivex.Single

import java.io.Serializable

class VoteSongRecommend : SingleUseCase<VoteSongRecommend.Request, VoteSongRecommend.Response>(), IRequireUserLoginState {
    override val requireVip: Boolean
        get() = false
    override val requireLogin: Boolean
        get() = false

    /**
     * Only the reply's "result" field is parsed, and execute's map discards it.
     */
    data class RespGson(
        @SerializedName("result") private val result: Int
    ) : Serializable

    class Response : ResponseValue

    class Request(
        val recommendId: Long,
        val operation: VoteOperation,
        val songId: Long,
        val dirId: Long
    ) : RequestValue

    /**
     * For example, an UpVote on recommendation 42 sends id=42 and type=1.
     */
    override fun execute(request: Request): Single<Response> =
        MusicRequest.simpleModule(
            "mooDetailPage.MooPlaylistDetailSvr",
            "SupportRecommend",
            JsonRequest().put("id", request.recommendId).apply {
                // Cancelling either vote is sent as type 0
                put(
                    "type", when (request.operation) {
                        VoteOperation.CancelUpVote -> 0
                        VoteOperation.UpVote -> 1
                        VoteOperation.DownVote -> 2
                        VoteOperation.CancelDownVote -> 0
                    }
                )
            }
        ).reqArgs().rxItemRequest<RespGson>().map { Response() }

    /**
     * Type codes come from execute's when over the constants, not from ordinals, so reordering
     * these constants does not change what is sent.
     */
    enum class VoteOperation {
        CancelUpVote,
        UpVote,
        CancelDownVote,
        DownVote
    }
}
