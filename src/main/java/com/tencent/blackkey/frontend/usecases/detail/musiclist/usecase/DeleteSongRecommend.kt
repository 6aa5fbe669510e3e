/*
 * Cancels a song recommendation in a music list, addressed either by recommendation id or by the
 * list's id plus song ids. execute picks a JSON payload from the sealed request subtype, sends it
 * to DelRecommend on the MooPlaylistDetailSvr module, and emits an empty Response once the reply
 * is parsed.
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
import com.tencent.component.song.SongId

import io.reactivex.Single

import java.io.Serializable

/**
 * 传入歌曲id或推荐id，取消推荐歌曲
 */
class DeleteSongRecommend : SingleUseCase<DeleteSongRecommend.BaseRequest, DeleteSongRecommend.Response>(), IRequireUserLoginState {
    /**
     * Declares that the caller must be logged in but need not be a VIP.
     */
    override val requireLogin: Boolean = true
    override val requireVip: Boolean = false

    override fun execute(request: BaseRequest): Single<Response> {
        // This when needs no else branch because BaseRequest is sealed; only recommendId goes into
        // the RecommendRequest payload.
        val params = when (request) {
            is BaseRequest.RecommendRequest -> JsonRequest().put("ids", request.recommendId)
            is BaseRequest.SongRequest -> JsonRequest().apply {
                // The song ids are nested under songIDStr with the list id as dirID; two SongIds
                // become a two-element list of their id values.
                put("songIDStr", JsonRequest()
                        .put("dirID", request.musicListId)
                        .putLongList("songIDs", request.songId.map { it.id }))
            }
        }

        // The parsed result code is dropped by map, so callers see only success or the error the
        // request chain emits.
        return MusicRequest
                .simpleModule(
                        "mooDetailPage.MooPlaylistDetailSvr",
                        "DelRecommend",
                        params
                )
                .reqArgs()
                .rxItemRequest<RespGson>()
                .map { Response() }
    }

    /**
     * Response
     */
    class Response : ResponseValue

    /**
     * Adding a subclass here forces a matching branch in execute.
     */
    sealed class BaseRequest : RequestValue {
        class RecommendRequest(
                val musicListId: Long,
                val recommendId: Long,
                val songId: Long
        ) : BaseRequest()

        class SongRequest(
                val musicListId: Long,
                val songId: List<SongId>
        ) : BaseRequest()
    }

    /**
     * GSON Response
     */
    data class RespGson(
            @SerializedName("result") private val result: Int
    ) : Serializable
}
