/*
 * Inserts the album from an album request into the folder module when invoked, yielding the
 * module's Completable.
 */
package com.tencent.blackkey.backend.usecases.userdata.usecase

import com.tencent.blackkey.backend.usecases.userdata.modules.UserDataFolderModule
import io.reactivex.Completable

class AddAlbumAction(private val folderModule: UserDataFolderModule, private val operation: FolderOperation, private val request: FolderOperation.Request) : () -> Completable {
    /**
     * Casting throws unless the request is an AlbumRequest.
     */
    override fun invoke(): Completable = with(request as FolderOperation.Request.AlbumRequest) {
        folderModule.insert(request.album)
    }
}
