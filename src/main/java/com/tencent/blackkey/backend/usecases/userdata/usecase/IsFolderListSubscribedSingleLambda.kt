/*
 * Reports whether a video-list request's list is a favorite in the folder-list data module.
 */
package com.tencent.blackkey.backend.usecases.userdata.usecase

import com.tencent.blackkey.backend.usecases.userdata.modules.FolderListDataModule
import com.tencent.blackkey.backend.usecases.userdata.usecase.FolderOperation.Request
import io.reactivex.Single

internal class IsFolderListSubscribedSingleLambda(private val folderListDataModule: FolderListDataModule, private val operation: FolderOperation, private val request: Request) : Function0<Single<Boolean>> {

    /**
     * Only the id at data.detail.header.id is passed, not the whole list object.
     */
    override operator fun invoke(): Single<Boolean> = folderListDataModule.isFavorite((request as Request.VideoListRequest).data.detail.header.id)
}
