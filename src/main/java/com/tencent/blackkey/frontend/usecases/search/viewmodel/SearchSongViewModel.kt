package com.tencent.blackkey.frontend.usecases.search.viewmodel

import android.app.Application
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.tencent.blackkey.frontend.frameworks.cell.ICell
import com.tencent.blackkey.frontend.usecases.song.SongItemCell

/**
 * The search page that picks a song (SearchSongFragment): a tap on a song picks it instead of
 * playing it.
 */
open class SearchSongViewModel(application: Application) : SearchViewModel(application) {

    /** The song picked last. */
    val selectedSong = MutableLiveData<SongItemCell>()

    override fun onItemOperation(view: View, operation: Int, item: ICell): Boolean =
        if (operation == 99 && item is SongItemCell) {
            selectedSong.value = item
            true
        } else {
            super.onItemOperation(view, operation, item)
        }
}
