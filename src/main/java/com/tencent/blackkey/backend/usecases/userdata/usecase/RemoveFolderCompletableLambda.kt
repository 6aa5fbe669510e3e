package com.tencent.blackkey.backend.usecases.userdata.usecase

import com.tencent.blackkey.backend.usecases.userdata.modules.FolderDataModule
import com.tencent.blackkey.backend.usecases.userdata.usecase.FolderOperation.Request
import io.reactivex.Completable

internal class RemoveFolderCompletableLambda(private val folderDataModule: FolderDataModule, private val operation: FolderOperation, private val request: Request) : Function0<Completable> {

    /**
     * Removal uses only the header id of the data; the other fields of the request are ignored.
     */
    override operator fun invoke(): Completable = folderDataModule.removeFolder((request as Request.MusicListRequest).data.info.header.id)
}
