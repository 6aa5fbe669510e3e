package com.tencent.blackkey.frontend.usecases.profilemusic.guest

import android.app.Application
import com.tencent.blackkey.backend.songinfo.SongRightRepository
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.usecases.song.SongItemCell
import com.tencent.component.song.SongHandle
import io.reactivex.Single

/**
 * Another user's favourite songs or play history: the server sends the song ids, the song
 * repository the songs.
 */
class GuestSongViewModel(application: Application, userId: String, type: GuestProfileDetailType, listId: Long) :
    GuestBaseViewModel(application, userId, type, listId) {

    override fun rows(data: GuestListGson): Single<List<IItemViewModel>> =
        context.getManager(SongRightRepository::class.java).songs(data.songIdList(), allowPartiallyLoaded = true)
            .map { songs -> songs.map<SongHandle, IItemViewModel> { SongItemCell.from(it) } }
}
