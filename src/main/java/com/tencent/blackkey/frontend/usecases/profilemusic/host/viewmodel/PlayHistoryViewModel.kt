/*
 * Lists the songs the user played as song rows, getting the data from the recent-play page's
 * SongViewModel.playedSongs. Edit mode has no bottom buttons.
 */
package com.tencent.blackkey.frontend.usecases.profilemusic.host.viewmodel

import android.app.Application
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.usecases.playhistory.viewmodel.SongViewModel
import com.tencent.blackkey.frontend.usecases.profilemusic.host.viewmodel.base.ProfileMusicBaseViewModel
import com.tencent.blackkey.frontend.usecases.song.SongItemCell
import com.tencent.blackkey.frontend.widget.recyclerview.edit.BottomOperationCell
import com.tencent.component.song.SongHandle
import io.reactivex.Single

/**
 * The songs the user played, newest first (the song tab of the recent-play page).
 */
class PlayHistoryViewModel(application: Application) : ProfileMusicBaseViewModel(application) {

    /**
     * Each SongHandle becomes a SongItemCell, the same row type FavorSongViewModel and
     * GuestSongViewModel build, and the order of the played list is kept.
     */
    override fun fetch(): Single<List<IItemViewModel>> =
        SongViewModel.playedSongs(context).map { songs -> songs.map<SongHandle, IItemViewModel> { SongItemCell.from(it) } }

    override fun create(): Array<BottomOperationCell> = emptyArray()
}
