package com.tencent.blackkey.backend.usecases.home.detail.musiclist

import com.tencent.blackkey.backend.frameworks.home.parsing.detail.musiclist.entity.FolderDetailGson
import com.tencent.blackkey.backend.frameworks.network.rxItemRequest
import com.tencent.blackkey.backend.usecases.userdata.bean.Folder
import com.tencent.blackkey.common.frameworks.usecase.RequestValue
import com.tencent.blackkey.common.frameworks.usecase.ResponseValue
import com.tencent.blackkey.common.frameworks.usecase.SingleUseCase
import com.tencent.qqmusiccommon.cgi.request.JsonRequest
import com.tencent.qqmusiccommon.cgi.request.MusicRequest
import io.reactivex.Single
import java.math.BigDecimal

/**
 * Loads a music list's page: the folder with its songs, and its play and collect counts. isCached
 * tells a folder read from the device, whose counts are not fetched again.
 */
class FetchFolder : SingleUseCase<FetchFolder.Request, FetchFolder.Response>() {

    class Request(val folderId: Long) : RequestValue

    class Response(
            val folder: Folder,
            val playCount: BigDecimal,
            val favCount: BigDecimal,
            val isCached: Boolean
    ) : ResponseValue

    override fun execute(request: Request): Single<Response> =
            MusicRequest.simpleModule("mooDetailPage.MooPlaylistDetailSvr", "QueryPlaylistDetail",
                    JsonRequest().put("id", request.folderId))
                    .reqArgs()
                    .rxItemRequest<FolderDetailGson>()
                    .map { Response(it.toFolder(), it.playCount ?: BigDecimal.ZERO, it.favCount ?: BigDecimal.ZERO, false) }
}
