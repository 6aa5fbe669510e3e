/*
 * Lists the video lists the user collected. It builds each FavorWatchListItem here rather than
 * through folderRows, the same row type the guest page uses for video lists.
 */
package com.tencent.blackkey.frontend.usecases.profilemusic.host.viewmodel

import android.app.Application
import com.tencent.blackkey.backend.usecases.userdata.UserDataManager
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.usecases.profilemusic.host.viewmodel.base.FavorWatchListItem
import com.tencent.blackkey.frontend.usecases.profilemusic.host.viewmodel.base.ProfileMusicBaseViewModel
import com.tencent.blackkey.frontend.widget.recyclerview.edit.BottomOperationCell
import io.reactivex.Single

/**
 * The video lists the user collected, newest first; each opens its detail page.
 */
class VideoListViewModel(application: Application) : ProfileMusicBaseViewModel(application) {

    /**
     * Every entry's info supplies the row's id, title, picture and description, in the order the
     * module returns them.
     */
    override fun fetch(): Single<List<IItemViewModel>> =
        UserDataManager.get().folderListDataModule().getFolderLists().map { lists ->
            lists.map<_, IItemViewModel> {
                // The row gets DETAIL_URL and detailParams for content type 11003, the value
                // GuestFolderViewModel gives watch lists, with the list's own id.
                FavorWatchListItem(it.info.id, it.info.title, it.info.picture, it.info.desc, DETAIL_URL, detailParams(11003, it.info.id))
            }
        }

    /**
     * Empty, so picked lists get no bottom buttons.
     */
    override fun create(): Array<BottomOperationCell> = emptyArray()
}
