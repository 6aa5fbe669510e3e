/*
 * Reports whether the folder in a music-list request is a favorite in the folder data module.
 */
package com.tencent.blackkey.backend.usecases.userdata.usecase

import com.tencent.blackkey.backend.usecases.userdata.modules.FolderDataModule
import com.tencent.blackkey.backend.usecases.userdata.usecase.FolderOperation.Request
import io.reactivex.Single

internal class IsFolderSubscribedSingleLambda(private val folderDataModule: FolderDataModule, private val operation: FolderOperation, private val request: Request) : Function0<Single<Boolean>> {

    /**
     * Only data.info.id is looked up, while add and remove pass the whole data object.
     */
    override operator fun invoke(): Single<Boolean> = folderDataModule.isFavorite((request as Request.MusicListRequest).data.info.id)
}
