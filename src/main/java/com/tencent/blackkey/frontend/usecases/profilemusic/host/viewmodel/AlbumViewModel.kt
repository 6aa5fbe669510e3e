/*
 * Lists the user's collected albums as folder rows, read from the user data manager's folder
 * module. Edit mode gets no bottom operation.
 */
package com.tencent.blackkey.frontend.usecases.profilemusic.host.viewmodel

import android.app.Application
import com.tencent.blackkey.backend.usecases.userdata.UserDataManager
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.usecases.profilemusic.host.viewmodel.base.ProfileMusicBaseViewModel
import com.tencent.blackkey.frontend.widget.recyclerview.edit.BottomOperationCell
import io.reactivex.Single

/**
 * The albums the user collected, newest first.
 */
class AlbumViewModel(application: Application) : ProfileMusicBaseViewModel(application) {

    /**
     * 11004 is passed to folderRows as the rows' content type, the same value GuestFolderViewModel
     * gives albums.
     */
    override fun fetch(): Single<List<IItemViewModel>> =
        UserDataManager.get().userDataFolderModule().getAlbums().map { folderRows(it, 11004) }

    /**
     * An empty array, so picked albums get no bottom buttons.
     */
    override fun create(): Array<BottomOperationCell> = emptyArray()
}
