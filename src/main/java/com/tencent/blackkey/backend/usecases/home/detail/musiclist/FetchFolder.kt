package com.tencent.blackkey.backend.usecases.home.detail.musiclist

import com.tencent.blackkey.backend.frameworks.home.parsing.detail.musiclist.entity.FolderDetailGson
import com.tencent.blackkey.backend.frameworks.login.UserManager
import com.tencent.blackkey.backend.frameworks.network.rxItemRequest
import com.tencent.blackkey.backend.usecases.userdata.UserDataManager
import com.tencent.blackkey.backend.usecases.userdata.bean.Folder
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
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

    /**
     * The user's own folders live on the device (the user data store) and are read from there;
     * any other comes from the playlist detail service.
     */
    override fun execute(request: Request): Single<Response> {
        val folders = BaseContext.get().getManager(UserDataManager::class.java).selfFolderManager
        // nobody signed in has no folders of their own (the store refuses to read them)
        val own = if (BaseContext.get().getManager(UserManager::class.java).isLogin) folders.getFolders() else Single.just(emptyList())
        return own
                .flatMap { own ->
                    if (own.any { it.info.id == request.folderId }) {
                        folders.getFolder(request.folderId).flatMap { data ->
                            folders.songManager(request.folderId).songs()
                                    .map { Response(Folder(data, it), BigDecimal.ZERO, BigDecimal.ZERO, true) }
                        }
                    } else {
                        fromService(request.folderId)
                    }
                }
    }

    internal fun fromService(folderId: Long): Single<Response> =
            MusicRequest.simpleModule("mooDetailPage.MooPlaylistDetailSvr", "QueryPlaylistDetail",
                    JsonRequest().put("id", folderId))
                    .reqArgs()
                    .rxItemRequest<FolderDetailGson>()
                    .map { Response(it.toFolder(), it.playCount ?: BigDecimal.ZERO, it.favCount ?: BigDecimal.ZERO, false) }
}
