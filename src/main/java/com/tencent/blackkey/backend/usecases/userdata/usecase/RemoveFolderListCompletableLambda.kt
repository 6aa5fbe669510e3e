package com.tencent.blackkey.backend.usecases.userdata.usecase

import com.tencent.blackkey.backend.usecases.userdata.modules.FolderListDataModule
import com.tencent.blackkey.backend.usecases.userdata.usecase.FolderOperation.Request
import io.reactivex.Completable

internal class RemoveFolderListCompletableLambda(private val folderListDataModule: FolderListDataModule, private val operation: FolderOperation, private val request: Request) : Function0<Completable> {

    /**
     * Removes the video list of the request; a request not of type VideoListRequest throws when
     * invoked.
     */
    override operator fun invoke(): Completable = folderListDataModule.delete((request as Request.VideoListRequest).data)
}
