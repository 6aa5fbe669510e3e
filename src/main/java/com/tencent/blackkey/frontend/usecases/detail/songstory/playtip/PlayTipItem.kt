package com.tencent.blackkey.frontend.usecases.detail.songstory.playtip

import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.tencent.blackkey.frontend.adapters.portal.launchers.dialog.DialogContentBaseViewModel
import com.tencent.blackkey.frontend.utils.CoverUtil
import com.tencent.component.song.SongHandle

/**
 * The tip shown before a song's story is played (detail_content_list_cell_song_story_play_tips):
 * the song and its cover; a tap on the tip confirms the dialog.
 */
class PlayTipItem(
    private val callback: DialogContentBaseViewModel.DialogBtnCallBack,
    @JvmField val songInfo: SongHandle
) : ViewModel() {

    @JvmField
    val cover: String = CoverUtil.getAlbumCover(null, songInfo.albumId)

    fun onClick(view: View) {
        callback.onConfirm(view)
    }

    class SongStoryPlayTipsViewModelFactory(
        private val callback: DialogContentBaseViewModel.DialogBtnCallBack,
        private val songInfo: SongHandle
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return PlayTipItem(callback, songInfo) as T
        }
    }
}
