package com.tencent.blackkey.backend.usecases.userdata.usecase

import com.tencent.blackkey.backend.usecases.userdata.modules.FolderListDataModule
import com.tencent.blackkey.backend.usecases.userdata.usecase.FolderOperation.Request
import io.reactivex.Completable

internal class RemoveFolderListCompletableLambda(private val folderListDataModule: FolderListDataModule, private val operation: FolderOperation, private val request: Request) : Function0<Completable> {

    /**
     * Removal keys on data.info.header.id only; a request not of type VideoListRequest throws when
     * invoked.
     */
    override operator fun invoke(): Completable = folderListDataModule.removeFolderList((request as Request.VideoListRequest).data.info.header.id)
}
