/*
 * Sends the album id under the key "albumId" to the QueryAlbumDetail method of the album detail
 * service. It reads the reply item as AlbumDetailGson and wraps it in Response, so the page gets
 * its data from this one call.
 */
package com.tencent.blackkey.backend.usecases.home.detail.album

import com.tencent.blackkey.backend.frameworks.home.parsing.detail.album.entity.AlbumDetailGson
import com.tencent.blackkey.backend.frameworks.network.rxItemRequest
import com.tencent.blackkey.common.frameworks.usecase.RequestValue
import com.tencent.blackkey.common.frameworks.usecase.ResponseValue
import com.tencent.blackkey.common.frameworks.usecase.SingleUseCase
import com.tencent.qqmusiccommon.cgi.request.JsonRequest
import com.tencent.qqmusiccommon.cgi.request.MusicRequest
import io.reactivex.Single

/**
 * Loads an album's page: its header and its songs.
 */
class FetchAlbumDetail : SingleUseCase<FetchAlbumDetail.Request, FetchAlbumDetail.Response>() {

    class Request(val albumId: Long) : RequestValue

    class Response(val data: AlbumDetailGson) : ResponseValue

    /**
     * Any error the request Single emits passes through map unchanged to the subscriber, so a
     * failed load never arrives as a Response.
     */
    override fun execute(request: Request): Single<Response> {
        return MusicRequest
                .simpleModule("mooDetailPage.MooAlbumDetailSvr", "QueryAlbumDetail",
                        JsonRequest().put("albumId", request.albumId))
                .reqArgs()
                .rxItemRequest<AlbumDetailGson>()
                .map { Response(it) }
    }
}
