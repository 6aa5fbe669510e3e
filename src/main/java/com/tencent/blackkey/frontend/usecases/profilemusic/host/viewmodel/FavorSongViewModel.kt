package com.tencent.blackkey.frontend.usecases.profilemusic.host.viewmodel

import android.app.Application
import com.tencent.blackkey.backend.usecases.userdata.UserDataManager
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.usecases.profilemusic.host.viewmodel.base.ProfileMusicBaseViewModel
import com.tencent.blackkey.frontend.usecases.song.SongItemCell
import io.reactivex.Single

/**
 * The user's favourite songs.
 */
class FavorSongViewModel(application: Application) : ProfileMusicBaseViewModel(application) {
    override fun fetch(): Single<List<IItemViewModel>> =
        context.getManager(UserDataManager::class.java).songDataModule().songObservable
            .firstOrError()
            .map { songs -> songs.map<_, IItemViewModel> { SongItemCell.from(it) } }
}
