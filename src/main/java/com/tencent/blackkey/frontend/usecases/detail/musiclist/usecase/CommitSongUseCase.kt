package com.tencent.blackkey.frontend.usecases.detail.musiclist.usecase

import com.google.gson.annotations.SerializedName
import com.tencent.blackkey.backend.frameworks.login.adapter.usecase.IRequireUserLoginState
import com.tencent.blackkey.backend.frameworks.network.rxItemRequest
import com.tencent.blackkey.common.frameworks.usecase.RequestValue
import com.tencent.blackkey.common.frameworks.usecase.ResponseValue
import com.tencent.blackkey.common.frameworks.usecase.SingleUseCase
import com.tencent.component.song.SongId
import com.tencent.qqmusiccommon.cgi.request.JsonRequest
import com.tencent.qqmusiccommon.cgi.request.MusicRequest
import io.reactivex.Single
import java.io.Serializable

/**
 * 推荐一首歌到开放式歌单：提交歌曲和推荐语，得到新推荐的 id
 * (recommends a song to an open music list with the words written about it; answers the new
 * recommendation).
 */
class CommitSongUseCase : SingleUseCase<CommitSongUseCase.Request, CommitSongUseCase.Result>(), IRequireUserLoginState {
    /**
     * Recommending a song needs a logged-in user but not VIP.
     */
    override val requireLogin: Boolean = true
    override val requireVip: Boolean = false

    override fun execute(request: Request): Single<Result> =
        MusicRequest.simpleModule(
            "mooDetailPage.MooPlaylistDetailSvr",
            "AddRecommend",
            JsonRequest()
                .put("dirID", request.musicListId)
                .put("songID", request.songId.id)
                .put("content", request.content)
        ).reqArgs().rxItemRequest<RespGson>().map { Result(request, it) }

    class Request(
        val musicListId: Long,
        val songId: SongId,
        val content: String
    ) : RequestValue

    /** The request that was committed and the recommendation the list now holds. */
    class Result(val request: Request, val recommend: RespGson) : ResponseValue

    data class RespGson(
        @SerializedName("recommendItem") val recommendItem: RecommendItem
    ) : Serializable

    data class RecommendItem(
        @SerializedName("id") val id: Long
    ) : Serializable
}
