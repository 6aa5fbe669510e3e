package com.tencent.blackkey.frontend.usecases.profilemusic.newfolder

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.tencent.blackkey.backend.usecases.jsbridge.plugin.actions.other.utils.TrackItem
import com.tencent.blackkey.frontend.usecases.song.SongItemData
import com.tencent.component.song.SongManager

/**
 * The dialog listing the songs a playlist import left out: how many, and each one's name and
 * singer as the song store knows them.
 */
class ImportFailedSongsViewModel(failedSongs: List<TrackItem>) : ViewModel() {

    class Factory(private val failedSongs: List<TrackItem>) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = ImportFailedSongsViewModel(failedSongs) as T
    }

    @JvmField
    val title = ObservableField<String>("${failedSongs.size}首歌曲导入失败")

    @JvmField
    val songs = FailedSongsListModel().apply {
        addAll(failedSongs.map {
            val song = SongManager.getInstance().obtainById(it.songId)
            SongItemData(it.songId, song.name, song.artistName)
        })
    }
}
