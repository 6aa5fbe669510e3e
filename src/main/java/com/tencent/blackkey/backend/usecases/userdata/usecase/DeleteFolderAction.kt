package com.tencent.blackkey.backend.usecases.userdata.usecase

import com.tencent.blackkey.backend.usecases.userdata.modules.UserDataFolderModule
import io.reactivex.Completable

class DeleteFolderAction(private val folderModule: UserDataFolderModule, private val operation: FolderOperation, private val request: FolderOperation.Request) : () -> Completable {
    /**
     * The album comes from the request, so a non-album request throws on invoke.
     */
    override fun invoke(): Completable = with(request as FolderOperation.Request.AlbumRequest) {
        folderModule.delete(request.album)
    }
}
