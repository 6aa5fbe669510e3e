/*
 * Reports whether the album in an album request is a favorite, by asking the folder module with
 * the album header's id.
 */
package com.tencent.blackkey.backend.usecases.userdata.usecase

import com.tencent.blackkey.backend.usecases.userdata.modules.UserDataFolderModule
import io.reactivex.Single

class ContainsFolderAction(private val folderModule: UserDataFolderModule, private val operation: FolderOperation, private val request: FolderOperation.Request) : () -> Single<Boolean> {
    /**
     * Non-album requests fail this cast.
     */
    override fun invoke(): Single<Boolean> = with(request as FolderOperation.Request.AlbumRequest) {
        folderModule.isFavorite(request.album.header.getId())
    }
}
