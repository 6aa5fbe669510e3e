/*
 * Inserts the data of a video-list request into the folder-list data module, returning that
 * module's Completable.
 */
package com.tencent.blackkey.backend.usecases.userdata.usecase

import com.tencent.blackkey.backend.usecases.userdata.modules.FolderListDataModule
import com.tencent.blackkey.backend.usecases.userdata.usecase.FolderOperation.Request
import io.reactivex.Completable

internal class AddFolderListCompletableLambda(private val folderListDataModule: FolderListDataModule, private val operation: FolderOperation, private val request: Request) : Function0<Completable> {

    /**
     * Each invoke repeats the cast, and any other Request subtype throws ClassCastException.
     */
    override operator fun invoke(): Completable = folderListDataModule.insert((request as Request.VideoListRequest).data)
}
