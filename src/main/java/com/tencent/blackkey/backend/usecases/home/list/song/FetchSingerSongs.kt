/*
 * Fetches one page of a singer's song list. execute copies the Request fields into a JSON body for
 * the QuerySingerSongList method of the BlackKeyApp.BlackKeyAppReadServer module. It sends that
 * body through rxItemRequest typed as ArtistSongsGson and wraps each emitted item in a Response.
 */
package com.tencent.blackkey.backend.usecases.home.list.song

import com.tencent.blackkey.backend.frameworks.home.parsing.list.artist.song.entity.ArtistSongsGson
import com.tencent.blackkey.backend.frameworks.network.rxItemRequest
import com.tencent.blackkey.common.frameworks.usecase.RequestValue
import com.tencent.blackkey.common.frameworks.usecase.ResponseValue
import com.tencent.blackkey.common.frameworks.usecase.SingleUseCase
import com.tencent.qqmusiccommon.cgi.request.JsonRequest
import com.tencent.qqmusiccommon.cgi.request.MusicRequest
import io.reactivex.Single

class FetchSingerSongs : SingleUseCase<FetchSingerSongs.Request, FetchSingerSongs.Response>() {

    class Request(val singerId: Long, val startIndex: Int, val count: Int, val orderBy: OrderBy) : RequestValue

    /**
     * Only serverValue is sent, as order_by. Renaming constants is harmless, but changing their
     * numbers changes the sort the server is asked for.
     */
    enum class OrderBy(internal val serverValue: Int) {
        New(0),
        Hot(1)
    }

    class Response(val data: ArtistSongsGson) : ResponseValue

    override fun execute(request: Request): Single<Response> {
        return MusicRequest.simpleModule(
            "BlackKeyApp.BlackKeyAppReadServer",
            "QuerySingerSongList",
            JsonRequest().apply {
                put("singer_id", request.singerId)
                put("last_index", request.startIndex)
                put("num", request.count)
                put("order_by", request.orderBy.serverValue)
                // type is fixed at 1 for every call; no field of Request can change it.
                put("type", 1)
            }
        )
            .reqArgs()
            .rxItemRequest<ArtistSongsGson>()
            .map { Response(it) }
    }
}
