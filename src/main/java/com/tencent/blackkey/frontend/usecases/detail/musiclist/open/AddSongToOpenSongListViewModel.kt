/*
 * Backs the page for recommending a song to an open music list. onContainerClick opens the song
 * search and resolves the picked id into [song]. The three mapped LiveData fields follow every
 * change of [song]. save then sends the song and the text in [searchText] to CommitSongUseCase.
 */
package com.tencent.blackkey.frontend.usecases.detail.musiclist.open

import android.app.Application
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.tencent.blackkey.R
import com.tencent.blackkey.backend.frameworks.media.audio.SongIdToInfoMapper
import com.tencent.blackkey.backend.usecases.userdata.bean.Folder
import com.tencent.blackkey.frontend.adapters.viewmodel.BkViewModel
import com.tencent.blackkey.frontend.usecases.detail.musiclist.usecase.CommitSongUseCase
import com.tencent.blackkey.frontend.usecases.search.SearchSongFragment
import com.tencent.blackkey.frontend.utils.SongUtils
import com.tencent.component.song.SongHandle
import com.tencent.component.song.SongId
import com.tencent.portal.Portal
import com.tencent.portal.Response
import com.tencent.tme.platform.ui_delegation.contracts.ErrorUi
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The page that recommends a song to the open music list [musicListId]
 * (add_song_to_open_song_list_fragment): the song picked in the song search ([song]; its name,
 * singers and cover show), and the words written about it ([searchText], the page's input).
 */
class AddSongToOpenSongListViewModel(application: Application, val musicListId: Long) : BkViewModel(application) {

    /**
     * Stays empty until a song is picked; every derived field below reads null until then.
     */
    @JvmField
    val song = MutableLiveData<SongHandle>()

    @JvmField
    val confirmText: LiveData<String> = Transformations.map(song) { it?.name }

    /**
     * Holds the song's singer names, not its title.
     */
    @JvmField
    val title: LiveData<String> = Transformations.map(song) { it?.let(SongUtils::singerNames) }

    /**
     * Holds the song's cover URL, despite the field's name.
     */
    @JvmField
    val clearBtn: LiveData<String> = Transformations.map(song) { it?.coverUrl }

    @JvmField
    val searchText = MutableLiveData<String>()

    /**
     * This is a string resource id for the layout to resolve, not text.
     */
    @JvmField
    val searchHint: Int = R.string.add_song_to_open_song_list_hint

    /** Opens the song search; the song chosen there becomes [song]. */
    fun onContainerClick(view: View) {
        // Only a successful result that carries data goes on, so a cancelled search does nothing.
        // A missing song id extra throws in the map step and reaches the error callback. The value
        // is set on the main thread, as LiveData.setValue requires.
        autoDispose(Portal.from(view.context).url("portal://blackkey/searchSelectSong").launch()
                .filter { it.status() == Response.Status.SUCCESS && it.data() != null }
                .map { it.data().getParcelableExtra<SongId>(SearchSongFragment.ARG_SONG_ID)!! }
                .flatMapSingle(SongIdToInfoMapper)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ song.value = it }, { ErrorUi.presentError("选择歌曲失败", it) }))
    }

    /** Recommends [song] to [musicList] with the words of [searchText]. */
    fun save(musicList: Folder, song: SongHandle): Single<CommitSongUseCase.Result> =
            context.useCaseHandler.execute(CommitSongUseCase(),
                    CommitSongUseCase.Request(musicList.data.info.id, SongId(song), searchText.value.orEmpty()))

    /**
     * The factory ignores modelClass and always builds this model for the given list id, so the
     * cast below holds only when this class is requested.
     */
    class Factory(
            private val application: Application,
            private val musicListId: Long
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
                AddSongToOpenSongListViewModel(application, musicListId) as T
    }
}
