/*
 * Inserts the data of a music-list request into the folder data module, returning that module's
 * Completable.
 */
package com.tencent.blackkey.backend.usecases.userdata.usecase

import com.tencent.blackkey.backend.usecases.userdata.modules.FolderDataModule
import com.tencent.blackkey.backend.usecases.userdata.usecase.FolderOperation.Request
import io.reactivex.Completable

internal class AddFolderCompletableLambda(private val folderDataModule: FolderDataModule, private val operation: FolderOperation, private val request: Request) : Function0<Completable> {

    /**
     * A request of any other subtype throws ClassCastException at this cast.
     */
    override operator fun invoke(): Completable = folderDataModule.insert((request as Request.MusicListRequest).data)
}
