/*
 * Fetches one page of an artist's song list from a server module as a single asynchronous result.
 * The fields of a Request are copied into a JSON parameter object, and both enums are sent as
 * their integer server values. The call goes through the music request layer, is parsed as
 * DetailContentSongsGson, and a shared mapper wraps it in a Response.
 */
package com.tencent.blackkey.backend.usecases.home.list.song

import com.tencent.blackkey.backend.frameworks.home.parsing.list.content.song.entity.DetailContentSongsGson
import com.tencent.blackkey.backend.frameworks.network.rxItemRequest
import com.tencent.blackkey.common.frameworks.usecase.RequestValue
import com.tencent.blackkey.common.frameworks.usecase.ResponseValue
import com.tencent.blackkey.common.frameworks.usecase.SingleUseCase
import com.tencent.qqmusiccommon.cgi.request.JsonRequest
import com.tencent.qqmusiccommon.cgi.request.MusicRequest
import io.reactivex.Single
import io.reactivex.functions.Function

class FetchArtirstSongs : SingleUseCase<FetchArtirstSongs.Request, FetchArtirstSongs.Response>() {

    /**
     * The serverValue goes into the "type" parameter, so Singer sends 1 and PureCreator sends 2.
     */
    enum class RequestType(internal val serverValue: Int) {
        Singer(1),
        PureCreator(2)
    }

    enum class OrderBy(internal val serverValue: Int) {
        New(0),
        Hot(1)
    }

    /**
     * This mapper is a stateless singleton, so one instance serves every execute call.
     */
    private object ResponseMapper : Function<DetailContentSongsGson, Response> {
        override fun apply(it: DetailContentSongsGson) = Response(it)
    }

    class Request constructor(
            val singerId: Long,
            val startIndex: Int,
            val count: Int,
            val orderBy: OrderBy,
            val type: RequestType) : RequestValue

    class Response(val data: DetailContentSongsGson) : ResponseValue

    override fun execute(request: Request): Single<Response> {
        val params = JsonRequest().apply {
            put("singer_id", request.singerId)
            // The startIndex is sent under the key "last_index".
            put("last_index", request.startIndex)
            put("num", request.count)
            put("order_by", request.orderBy.serverValue)
            put("type", request.type.serverValue)
        }
        // The map step only wraps the parsed body in a Response and does not change it.
        return MusicRequest.simpleModule("mooDetailPage.MooSingerDetailSvr", "QuerySingerSongList", params)
                .reqArgs()
                .rxItemRequest<DetailContentSongsGson>()
                .map(ResponseMapper)
    }
}
