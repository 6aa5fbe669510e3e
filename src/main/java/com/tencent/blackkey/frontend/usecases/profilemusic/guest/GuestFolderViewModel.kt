package com.tencent.blackkey.frontend.usecases.profilemusic.guest

import android.app.Application
import android.os.Bundle
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.usecases.profilemusic.host.viewmodel.base.FavorWatchListItem
import com.tencent.blackkey.frontend.usecases.profilemusic.host.viewmodel.base.FolderItem
import com.tencent.blackkey.frontend.usecases.profilemusic.host.viewmodel.base.ProfileMusicBaseViewModel
import io.reactivex.Single

/**
 * Another user's folders (made or collected), collected albums or video lists; each row opens
 * its detail page, as on the user's own page.
 */
class GuestFolderViewModel(application: Application, userId: String, type: GuestProfileDetailType, listId: Long) :
    GuestBaseViewModel(application, userId, type, listId) {

    override fun rows(data: GuestListGson): Single<List<IItemViewModel>> = Single.fromCallable {
        val watch = type == GuestProfileDetailType.FAVOR_WATCH || type == GuestProfileDetailType.SELF_WATCH
        // DetailActivity's ARG_CONTENT_TYPE of each kind, as the host's lists give it.
        val contentType = when {
            watch -> 11003
            type == GuestProfileDetailType.FAVOR_ALBUM -> 11004
            else -> 11002
        }
        data.folders.orEmpty().map<GuestListGson.Folder, IItemViewModel> {
            val params = Bundle().apply {
                putInt("ARG_CONTENT_TYPE", contentType)
                putString("ARG_CONTENT_ID", it.id.toString())
            }
            if (watch) {
                FavorWatchListItem(it.id, it.title, it.picture, it.desc, ProfileMusicBaseViewModel.DETAIL_URL, params)
            } else {
                FolderItem(it.id, it.title, it.picture, it.desc, ProfileMusicBaseViewModel.DETAIL_URL, params)
            }
        }
    }
}
