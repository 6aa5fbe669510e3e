/*
 * Looks up the folder named by the outer request's folder id, then hands it to
 * CheckFolderFunction, which decides how the parent's songs are added.
 */
package com.tencent.blackkey.backend.usecases.userdata.usecase

import com.tencent.blackkey.backend.usecases.userdata.modules.UserDataSelfSongManager
import io.reactivex.Completable

class CheckFolderAction(val songManager: UserDataSelfSongManager, val parent: SongsOperationFunction) : () -> Completable {
    override fun invoke() = parent.outer.userDataManager.selfFolderManager.getFolder(parent.outer.request.op.folderId)
            .flatMapCompletable(CheckFolderFunction(this))
}
