package com.tencent.blackkey.frontend.usecases.media.newjukebox.viewmodel

import android.app.Application
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableFloat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bumptech.glide.Glide
import com.tencent.blackkey.R
import com.tencent.blackkey.backend.frameworks.lyric.load.LyricRepo
import com.tencent.blackkey.backend.frameworks.media.PlayProgressControlRequest
import com.tencent.blackkey.backend.frameworks.media.PlaybackControlOperations
import com.tencent.blackkey.backend.frameworks.media.PlaybackControlRequest
import com.tencent.blackkey.backend.frameworks.media.audio.IAudioMediaPlayManager
import com.tencent.blackkey.backend.frameworks.media.audio.SongPlayEventManager
import com.tencent.blackkey.backend.frameworks.songinfo.SongInfoRepository
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.frontend.frameworks.cell.LoadState
import com.tencent.blackkey.frontend.usecases.media.jukebox.adapters.LyricMediator
import com.tencent.blackkey.frontend.usecases.media.jukebox.viewmodel.JukeboxLyrics
import com.tencent.blackkey.frontend.usecases.media.newjukebox.JukeboxManager
import com.tencent.blackkey.frontend.utils.CoverUtil
import com.tencent.blackkey.frontend.utils.DisplayUtils
import com.tencent.blackkey.frontend.widget.bottomsheet.BottomSheetView
import com.tencent.blackkey.migration.ColorExtractor
import com.tencent.component.song.SongHandle
import com.tencent.component.song.SongId
import dordara.paradox.data.entity.PlayMediaInfo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlin.math.abs

/**
 * The now-playing page's state, shared by the page and the fragments it hosts (lyric, play list):
 * the play queue, the cells of the songs its pager shows, whether the player plays, the position,
 * and the page's own state (lyric shown, bottom sheet expanded).
 */
class NewJukeboxViewModel(
    application: Application,
    /** Opened to play today's recommendation (ARG_LOAD_TODAY_RECOMMEND). */
    val loadTodayRecommend: Boolean
) : AndroidViewModel(application) {

    /** The page's layout values. */
    class UiState(bottomHeight: Float) {
        /** Height in px of the strip at the page's foot where a horizontal drag seeks. */
        val bottomHeight = ObservableFloat(bottomHeight)
    }

    val uiState = UiState(application.resources.getDimension(R.dimen.jukebox_seek_area_height))

    /** The widths the song pages lay their texts out in. */
    val dimension = JukeboxDimension(
        DisplayUtils.getScreenWidth() - 2 * application.resources.getDimensionPixelSize(R.dimen.jukebox_horizontal_margin)
    )

    /** Whether the song pages show the lyric's translation under each line. */
    val showTranslation = ObservableBoolean(false)

    private val _songList = MutableLiveData<List<PlayMediaInfo>>()
    /** The play queue, in play order. */
    val songList: LiveData<List<PlayMediaInfo>> = _songList

    private val _currentSong = MutableLiveData<NewJukeboxSongItemCell>()
    /** The cell of the queue entry that plays now. */
    val currentSong: LiveData<NewJukeboxSongItemCell> = _currentSong

    private val _loadState = MutableLiveData<LoadState>(LoadState.Loading)
    val loadState: LiveData<LoadState> = _loadState

    private val _playbackState = MutableLiveData<Boolean>(false)
    /** True while the player plays. */
    val playbackState: LiveData<Boolean> = _playbackState

    private val _progress = MutableLiveData<Int>(0)
    /** The play position of the current song, in ms. */
    val progress: LiveData<Int> = _progress

    private val _duration = MutableLiveData<Int>(0)
    /** The length of the current song, in ms (the seek range). */
    val duration: LiveData<Int> = _duration

    /** True while the page's bottom sheet covers it. */
    val expanded = MutableLiveData<Boolean>(false)

    /** True while the full-screen lyric shows over the page. */
    val showLyric = MutableLiveData<Boolean>(false)

    /** The page's state under its sheet, as the sheet last reported it (BottomSheetView). */
    val expandState = MutableLiveData<BottomSheetView.PlayerExpandState?>(BottomSheetView.PlayerExpandState.EXPANDED)

    /** The current song's colour (its cover's dominant one), which the page's background takes. */
    val themeColor = MutableLiveData<Int>()

    /** Set while the vinyl shows over the page; the lyric page clears it when it goes. */
    val showVinyl = MutableLiveData<Boolean>(false)

    /**
     * What the lyric page shows: the current song's lyrics and their load state, whether the
     * player plays and where. Each change notifies the lyric page's binding.
     */
    @JvmField
    val lyricMediator = LyricMediator()

    private val disposables = CompositeDisposable()

    private val events: SongPlayEventManager = BaseContext.get().getManager(SongPlayEventManager::class.java)

    init {
        // The queue is read again whenever the current index moves or the content changes (both
        // publish the index).
        disposables.add(events.currentIndex
            .observeOn(Schedulers.io())
            .switchMapSingle { events.getMediaPlaManager().map { manager -> Queue(manager.playList, manager.currentPlayPosition) } }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ publish(it) }, { _loadState.value = LoadState.Error(it) }))

        // one listener on the player's state: whether it plays (states 2 and 5) and the song's duration
        disposables.add(events.getMediaPlaManager()
            .flatMapObservable { manager ->
                manager.eventDispatcher.playStateChanged().map { (it.playState == 2 || it.playState == 5) to manager.mediaDuration.toInt() }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ (playing, duration) ->
                _playbackState.value = playing
                _duration.value = duration
                lyricMediator.playing.value = playing
            }, {}))

        disposables.add(events.currentPlayPosition
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                _progress.value = it
                lyricMediator.seekProgress.value = it
                showSentence(it)
            }, {}))
    }

    private class Queue(val list: List<PlayMediaInfo>, val position: Int)

    /** The song pages' cells: the current entry's and its neighbours', by queue entry id. */
    private var cells: Map<Long, NewJukeboxSongItemCell> = emptyMap()

    private var position = -1

    private fun publish(queue: Queue) {
        position = queue.position
        // A cell queries its song's lyric and favourite state, so cells are made only for the
        // entries the pager shows, and kept while they stay there.
        val shown = (position - 1..position + 1).mapNotNull { queue.list.getOrNull(it) }
        cells = shown.associate { it.id to (cells[it.id] ?: NewJukeboxSongItemCell(this, it, showTranslation)) }
        _songList.value = queue.list
        queue.list.getOrNull(position)?.let {
            _currentSong.value = cells[it.id]
            cells[it.id]?.songId?.let { id -> if (id != shownSongId) loadSong(id) }
        }
        _loadState.value = if (queue.list.isEmpty()) LoadState.Empty() else LoadState.Idle
    }

    /** The cells of the entry before the current one, the current one and the one after it. */
    fun cellsAround(): List<NewJukeboxSongItemCell?> {
        val list = _songList.value.orEmpty()
        return (position - 1..position + 1).map { list.getOrNull(it)?.let { info -> cells[info.id] } }
    }

    private var shownSongId: SongId? = null

    private var songDisposable: Disposable? = null

    /** Loads the lyrics and the cover colour of the song that now plays. */
    private fun loadSong(id: SongId) {
        shownSongId = id
        songDisposable?.let { disposables.remove(it) }
        lyricMediator.transact {
            state.value = LyricMediator.State.Loading
            lyric.value = emptyMap()
        }
        val context = BaseContext.get()
        val song = context.getManager(SongInfoRepository::class.java).song(id).cache()
        songDisposable = CompositeDisposable(
            song.flatMap { context.getManager(LyricRepo::class.java).load(it, LyricRepo.Mode.V2) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    lyricMediator.transact {
                        lyric.value = it
                        state.value = LyricMediator.State.Succeed
                    }
                }, { lyricMediator.state.value = LyricMediator.State.Error }),
            song.flatMap { coverColor(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ themeColor.value = it }, {})
        ).also { disposables.add(it) }
    }

    /** The current song's page shows the lyric line (and its translation) sung at [positionMs]. */
    private fun showSentence(positionMs: Int) {
        val cell = _currentSong.value?.takeIf { it.songId == shownSongId } ?: return
        val sentence = JukeboxLyrics.findSentence(lyricMediator.lyric.value, getApplication(), positionMs.toLong())
        cell.lyric.set(sentence?.lyric.orEmpty())
        cell.translate.set(sentence?.translation.orEmpty())
    }

    private fun coverColor(song: SongHandle): Single<Int> = Single.fromCallable {
        val glide = Glide.with(getApplication<Application>())
        val target = glide.asBitmap().load(CoverUtil.getAlbumCover(null, song.albumId)).submit()
        try {
            ColorExtractor.dominantColor(0.75f, target.get())
        } finally {
            glide.clear(target)
        }
    }

    /** Fills the lyric page's mediator with the current values (the page starts showing). */
    fun onLyricTransaction(mediator: LyricMediator) {
        mediator.playing.value = _playbackState.value == true
        mediator.seekProgress.value = _progress.value ?: 0
        mediator.userSeeking.value = false
    }

    /** Moves the player to [positionMs] of the current song. */
    fun seekTo(positionMs: Int) {
        disposables.add(events.getMediaPlaManager()
            .subscribeOn(Schedulers.io())
            .subscribe({ it.mediaRequest(PlayProgressControlRequest(positionMs)) }, {}))
    }

    /** Pauses the player when it plays, else plays on. */
    fun togglePlay() {
        disposables.add(events.getMediaPlaManager()
            .subscribeOn(Schedulers.io())
            .subscribe({ it.mediaRequest(PlaybackControlRequest(PlaybackControlOperations.togglePlayPause)) }, {}))
    }

    /** Plays the entry [offset] places after the current one (1: the next, -1: the previous). */
    fun skip(offset: Int) {
        val control = if (offset > 0) PlaybackControlOperations.forward else PlaybackControlOperations.backward
        disposables.add(events.getMediaPlaManager()
            .subscribeOn(Schedulers.io())
            .subscribe({ manager -> repeat(abs(offset)) { manager.mediaRequest(PlaybackControlRequest(control)) } }, {}))
    }

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    companion object {
        /** The page's look the user chose (JukeboxManager keeps it). */
        @JvmStatic
        fun currentMode(): JukeboxManager.JukeboxMode =
            BaseContext.get().getManager(JukeboxManager::class.java).mode
    }
}
