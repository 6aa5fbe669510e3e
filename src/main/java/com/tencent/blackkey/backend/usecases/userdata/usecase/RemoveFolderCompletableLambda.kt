/*
 * Deletes a music-list request's folder data through the folder data module when invoked.
 */
package com.tencent.blackkey.backend.usecases.userdata.usecase

import com.tencent.blackkey.backend.usecases.userdata.modules.FolderDataModule
import com.tencent.blackkey.backend.usecases.userdata.usecase.FolderOperation.Request
import io.reactivex.Completable

/**
 * It passes the whole data object, as the insert counterpart does, and any other Request subtype
 * throws ClassCastException on invoke.
 */
internal class RemoveFolderCompletableLambda(private val folderDataModule: FolderDataModule, private val operation: FolderOperation, private val request: Request) : Function0<Completable> {

    /**
     * Removes the folder of the request from the collected ones.
     */
    override operator fun invoke(): Completable = folderDataModule.delete((request as Request.MusicListRequest).data)
}
