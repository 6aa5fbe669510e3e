package com.tencent.blackkey.frontend.usecases.media.playlist.viewmodel

import androidx.databinding.Bindable
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.component.song.SongId
import dordara.paradox.data.entity.PlayMediaInfo

/**
 * A row of the play queue's list: the queue entry and its song, and whether it is the current
 * entry and plays (CurrentPlayListViewComponent keeps both flags).
 */
class PlaylistSongItemViewModel(val playMediaInfo: PlayMediaInfo, override val songId: SongId) :
    IItemViewModel(playMediaInfo.id), PlayListSongViewModel {

    override var playMediaId: Long = playMediaInfo.id

    override var isCurrentSong: Boolean = false
        @Bindable get
        set(value) {
            if (field != value) {
                field = value
                notifyChange()
            }
        }

    override var isPlaying: Boolean = false
        @Bindable get
        set(value) {
            if (field != value) {
                field = value
                notifyChange()
            }
        }
}
