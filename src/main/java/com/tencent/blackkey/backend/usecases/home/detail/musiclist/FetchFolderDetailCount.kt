/*
 * Asks the QueryPlaylistCount method of the playlist detail service for the counts of one list id,
 * reads the reply as CountGson and turns it into a Response whose two counts are never null.
 * FetchFolder's fromService uses the same service but gets the counts together with the folder,
 * and names the second count favCount where this Response names it favorCount.
 */
package com.tencent.blackkey.backend.usecases.home.detail.musiclist

import com.google.gson.annotations.SerializedName
import com.tencent.blackkey.backend.frameworks.network.rxItemRequest
import com.tencent.blackkey.common.frameworks.usecase.RequestValue
import com.tencent.blackkey.common.frameworks.usecase.ResponseValue
import com.tencent.blackkey.common.frameworks.usecase.SingleUseCase
import com.tencent.qqmusiccommon.cgi.request.JsonRequest
import com.tencent.qqmusiccommon.cgi.request.MusicRequest
import io.reactivex.Single
import java.math.BigDecimal

/**
 * Loads how often a music list was played and collected, fresher than the counts its detail came
 * with.
 */
class FetchFolderDetailCount : SingleUseCase<FetchFolderDetailCount.Request, FetchFolderDetailCount.Response>() {

    class Request(val folderId: Long) : RequestValue

    class Response(val playCount: BigDecimal, val favorCount: BigDecimal) : ResponseValue

    /**
     * execute's map turns a count the reply gives as null into zero, so a reply with playCount
     * 1200 and favCount null yields Response(1200, 0).
     */
    class CountGson(
            @SerializedName("playCount") val playCount: BigDecimal? = BigDecimal.ZERO,
            @SerializedName("favCount") val favCount: BigDecimal? = BigDecimal.ZERO
    )

    override fun execute(request: Request): Single<Response> =
            MusicRequest.simpleModule("mooDetailPage.MooPlaylistDetailSvr", "QueryPlaylistCount",
                    JsonRequest().put("id", request.folderId))
                    .reqArgs()
                    .rxItemRequest<CountGson>()
                    .map { Response(it.playCount ?: BigDecimal.ZERO, it.favCount ?: BigDecimal.ZERO) }
}
