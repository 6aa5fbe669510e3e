/*
 * Lists the folders of other users that this user collected, as folder rows from the folder data
 * module. Edit mode has no bottom buttons.
 */
package com.tencent.blackkey.frontend.usecases.profilemusic.host.viewmodel

import android.app.Application
import com.tencent.blackkey.backend.usecases.userdata.UserDataManager
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.usecases.profilemusic.host.viewmodel.base.ProfileMusicBaseViewModel
import com.tencent.blackkey.frontend.widget.recyclerview.edit.BottomOperationCell
import io.reactivex.Single

/**
 * The folders of other users that the user collected, newest first.
 */
class FavorFolderViewModel(application: Application) : ProfileMusicBaseViewModel(application) {

    /**
     * The source is folderDataModule, not the selfFolderManager that SelfFolderViewModel reads,
     * though both pass content type 11002 to folderRows.
     */
    override fun fetch(): Single<List<IItemViewModel>> =
        UserDataManager.get().folderDataModule().getFolders().map { folderRows(it, 11002) }

    /**
     * Empty, so nothing can be done to picked rows.
     */
    override fun create(): Array<BottomOperationCell> = emptyArray()
}
