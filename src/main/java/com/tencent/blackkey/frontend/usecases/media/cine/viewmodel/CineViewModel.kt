package com.tencent.blackkey.frontend.usecases.media.cine.viewmodel

import android.app.Application
import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.View
import androidx.databinding.ObservableField
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.tencent.blackkey.BR
import com.tencent.blackkey.R
import com.tencent.blackkey.backend.frameworks.media.video.MvDetailInfo
import com.tencent.blackkey.backend.frameworks.media.video.MvInfo
import com.tencent.blackkey.backend.frameworks.media.video.MvType
import com.tencent.blackkey.backend.frameworks.media.video.SongItem
import com.tencent.blackkey.backend.frameworks.streaming.video.QQMusicVideoPlayer
import com.tencent.blackkey.backend.frameworks.streaming.video.QQMusicVideoPlayerListener
import com.tencent.blackkey.backend.frameworks.streaming.video.UriList
import com.tencent.blackkey.backend.frameworks.streaming.video.VideoQuality
import com.tencent.blackkey.backend.usecase.media.video.MvInfoRepository
import com.tencent.blackkey.backend.usecases.userdata.UserDataManager
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.common.frameworks.runtime.findModularContext
import com.tencent.blackkey.frontend.frameworks.baseactivity.PortalSource
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.TagItemViewModel
import com.tencent.blackkey.frontend.usecases.detail.tag.viewmodel.SimpleContainerViewModel
import com.tencent.blackkey.frontend.utils.SeekBarSync
import com.tencent.component.song.definition.Singer
import dordara.wave.PlaybackException
import me.tatarka.bindingcollectionadapter2.ItemBinding
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import java.util.concurrent.TimeUnit

/**
 * The video (MV) page: the MVs named by [Param.keys] (MvInfoRepository keys), the one playing in
 * the page's texture through a [QQMusicVideoPlayer], its detail, the next-play list and the
 * panels' state (controls, seek, more, quality). The bindings read the public fields.
 */
class CineViewModel(application: Application, param: Param) : AndroidViewModel(application) {

    /** What the page was opened with (CineActivity.parseParam). */
    class Param(
        val keys: List<Long>,
        val startPosition: Int,
        val resume: Boolean,
        val ignoreOverride: Boolean,
        val portalSource: PortalSource?
    )

    /** Whether the MV's own title, cover and description win over the override of the list it came from. */
    class CineDetailState(@JvmField val ignoreOverride: Boolean)

    /** A step waiting for the surface (play once it is there); cancelled when the page gets a new param. */
    class PendingTask(val action: () -> Unit) {
        var cancelled = false
    }

    val appContext: ModularContext = application.findModularContext()

    var started = false
    val pendingTasks = mutableListOf<PendingTask>()

    @JvmField var detailState = CineDetailState(param.ignoreOverride)

    var param: Param = param
        set(value) {
            field = value
            detailState = CineDetailState(value.ignoreOverride)
            load()
        }

    /** The MV playing now. */
    val currentItem = MutableLiveData<MvDetailInfo>()
    @JvmField val mvDetail: LiveData<MvDetailInfo> = currentItem
    val error = MutableLiveData<Throwable>()

    @JvmField val isLoading = MutableLiveData<Boolean>(true)
    @JvmField val loading: LiveData<Boolean> = isLoading
    @JvmField val buffering = MutableLiveData<Boolean>(false)
    @JvmField val isPlaying = MutableLiveData<Boolean>(false)

    /** Milliseconds: the player's position and the MV's length. */
    @JvmField val position = MutableLiveData<Int>(0)
    @JvmField val duration = MutableLiveData<Int>(0)
    @JvmField val progress: LiveData<Int> = position
    @JvmField val maxProgress: LiveData<Int> = duration
    @JvmField val seekProgress: LiveData<Int> = position
    @JvmField val seekMax: LiveData<Int> = duration
    /** Buffered part, out of [duration]. */
    @JvmField val bufferProgress = MutableLiveData<Int>(0)
    /** While the user drags a seek bar: the position shown instead of the player's. */
    @JvmField val seeking = MutableLiveData<Boolean>(false)
    @JvmField val idlePosition = MutableLiveData<Int>(0)
    @JvmField val seekEnabled = MutableLiveData<Boolean>(false)
    val seekBarState = MutableLiveData<SeekBarSync.State>()

    /** Width over height of the video. */
    val ratio = MutableLiveData<Float>(16f / 9f)
    val orientationDirty = MutableLiveData<Boolean>(false)
    val operationVisible = MutableLiveData<Boolean>(true)
    @JvmField val controlsShown: LiveData<Boolean> = operationVisible
    @JvmField val muted = MutableLiveData<Boolean>(false)
    @JvmField val title = MutableLiveData<String>()
    @JvmField val titleVisible = MutableLiveData<Boolean>(false)
    @JvmField val hasPrevious = MutableLiveData<Boolean>(false)
    @JvmField val favorite = ObservableField<Boolean>(false)
    @JvmField val morePanelVisible = MutableLiveData<Boolean>(false)
    @JvmField val qualityPanelVisible = MutableLiveData<Boolean>(false)
    val nextPlayListShown = MutableLiveData<Boolean>(false)
    val webViewVisible = MutableLiveData<Boolean>(false)

    @JvmField val singer = MutableLiveData<Singer>()
    @JvmField val secondSinger = MutableLiveData<Singer>()
    /** The MV's tags, under its header. */
    @JvmField val commentViewModel = SimpleContainerViewModel(0, emptyList(),
        ItemBinding.of(BR.item, R.layout.detail_content_list_cell_tag_item))
    @JvmField val detailInfo: LiveData<MvDetailInfo> = currentItem

    /** The next-play list, the detail list (header, comments, next play) and the qualities. */
    @JvmField val blurState = CineBlurState(this)
    @JvmField val headerItem = CineDirectItemCell(this, CineDirectItemCell.Layout.Header, param.ignoreOverride)
    @JvmField val commentItem = CineDirectItemCell(this, CineDirectItemCell.Layout.Comment, param.ignoreOverride)
    @JvmField val directItemList = CineDirectItemList(this)
    @JvmField val qualityItems = QualityItems()

    private var items: List<MvDetailInfo> = emptyList()
    private var index = 0
    private var surface: Surface? = null
    private var player: QQMusicVideoPlayer? = null
    private var pauseCount = 0
    private val disposables = CompositeDisposable()
    private var fetching: Disposable? = null
    private val mutedObserver = androidx.lifecycle.Observer<Boolean> { player?.setVolume(if (it == true) 0f else 1f, false) }

    private val playerListener = object : QQMusicVideoPlayerListener {
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            isPlaying.postValue(playWhenReady && playbackState == 1)
            if (playbackState == 1) isLoading.postValue(false)
        }

        override fun onPlayerError(error: PlaybackException) {
            this@CineViewModel.error.postValue(error)
        }

        override fun onLoadingChanged(isLoading: Boolean) {
            this@CineViewModel.isLoading.postValue(isLoading)
        }

        override fun onBufferingStateChanged(buffering: Boolean) {
            this@CineViewModel.buffering.postValue(buffering)
        }

        override fun onPositionDiscontinuity(position: Long) {
            this@CineViewModel.position.postValue(position.toInt())
        }

        override fun onSourceLoadProgress(position: Long, sourceLength: Long) {
            if (sourceLength > 0) {
                bufferProgress.postValue(((duration.value ?: 0) * position / sourceLength).toInt())
            }
        }

        override fun onBufferTooOften() {}

        override fun onPlaybackReportAvailable(bundle: android.os.Bundle?) {}

        override fun onSourceBufferingStart() = buffering.postValue(true)

        override fun onSourceBufferingEnd() = buffering.postValue(false)

        override fun onVideoRenderingStateChanged(rendering: Boolean) {
            if (rendering) isLoading.postValue(false)
        }

        override fun onVideoSizeChanged(width: Int, height: Int) {
            if (width > 0 && height > 0) ratio.postValue(width.toFloat() / height)
        }

        override fun onVideoUrl(uriList: UriList) {
            qualityItems.update(uriList)
        }
    }

    init {
        qualityItems.rootOperationDelegation = { _, _, operation, item ->
            if (operation == 99 && item is CineQualityItemViewModel) { switchQuality(item.quality); true } else false
        }
        directItemList.reset()
        muted.observeForever(mutedObserver)
        // The position follows the player twice a second while the page lives.
        disposables.add(Observable.interval(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .subscribe { updatePosition() })
        load()
    }

    /** Fetches the MVs of [param] and plays the one at its start position. */
    private fun load() {
        // Back from the pip window (no keys): the page keeps what it plays.
        if (param.keys.isEmpty() && items.isNotEmpty()) return
        fetching?.dispose()
        isLoading.value = true
        fetching = appContext.getManager(MvInfoRepository::class.java).fetch(param.keys)
            .map { list -> list.map { toDetail(it) } }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list ->
                items = list
                blurState.update(list)
                titleVisible.value = list.size > 1
                if (list.isEmpty()) {
                    error.value = IllegalStateException("no video")
                } else {
                    playAt(param.startPosition.coerceIn(0, list.size - 1))
                }
            }, { error.value = it })
    }

    private fun toDetail(item: SongItem): MvDetailInfo {
        // An MV's SongItem (QueryMvInfoGson.mediaItem) carries the vid as title, the title as
        // album, the file id as media id, the description as cover, the picture as lyric and the
        // duration as file size.
        val info = MvInfo(item.songId, MvType.of(item.source.value), item.title, item.album, item.singers,
            item.quality, item.mediaId, item.cover, item.lyric, item.validity, item.fileSize)
        return MvDetailInfo(info, emptyList(), emptyList(), null)
    }

    private fun playAt(i: Int) {
        index = i
        val detail = items[i]
        currentItem.value = detail
        favorite.set(false)
        disposables.add(collection.isFavorite(plain(detail))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ if (currentItem.value === detail) favorite.set(it) }, { }))
        title.value = detail.toMvInfo(detailState.ignoreOverride).title
        singer.value = detail.singers.getOrNull(0)
        secondSinger.value = detail.singers.getOrNull(1)
        commentViewModel.replace(detail.tags.map { TagItemViewModel(it.id, it.title, null) })
        hasPrevious.value = i > 0
        duration.value = detail.duration.toInt()
        position.value = 0
        blurState.select(i)
        enqueue { play(detail) }
    }

    /** Runs [action] now when the surface is there, else once it is. */
    private fun enqueue(action: () -> Unit) {
        pendingTasks.forEach { it.cancelled = true }
        pendingTasks.clear()
        if (surface != null) action() else pendingTasks.add(PendingTask(action))
    }

    private fun play(detail: MvDetailInfo) {
        val player = player ?: QQMusicVideoPlayer(getApplication(), DisplayCreator(this), CineVideoSchema)
            .also { it.addListener(playerListener); this.player = it }
        isLoading.value = true
        seekEnabled.value = true
        player.setVolume(if (muted.value == true) 0f else 1f, false)
        player.play(CineVideoSchema.buildUri(detail))
        if (pauseCount > 0) player.playWhenReady = false
        started = true
    }

    private class DisplayCreator(private val vm: CineViewModel) : QQMusicVideoPlayer.DisplayCreator {
        override fun create(): Surface = vm.surface!!
    }

    private fun updatePosition() {
        val player = player ?: return
        if (seeking.value != true && player.playbackState == 1) {
            position.value = player.currentPosition.toInt()
            player.playDuration.toInt().takeIf { it > 0 }?.let { if (duration.value != it) duration.value = it }
        }
        seekBarState.value = SeekBarSync.State(position.value ?: 0, duration.value ?: 0, bufferProgress.value ?: 0)
    }

    /** The page's texture is ready: draw into it, and start what waited for it. */
    fun attachSurface(view: View, texture: SurfaceTexture?) {
        setSurface(texture ?: return)
        val tasks = pendingTasks.filter { !it.cancelled }
        pendingTasks.clear()
        tasks.forEach { it.action() }
    }

    /** A new texture for the player that plays already. */
    fun setSurface(texture: SurfaceTexture) {
        surface?.release()
        surface = Surface(texture)
        player?.onMessage(8, 0, 0, null)
    }

    /** Pauses until the returned token is disposed (the page left, or its surface went away). */
    fun pausePlayback(): Disposable {
        pauseCount++
        player?.playWhenReady = false
        return Disposables.fromAction {
            pauseCount--
            if (pauseCount == 0) player?.playWhenReady = true
        }
    }

    fun togglePlayPause() {
        val player = player ?: return
        player.playWhenReady = !player.playWhenReady
        operationVisible.value = true
    }

    fun onPlayButtonClick() = togglePlayPause()

    /** The pip window's play and pause. */
    fun setPlaying(playing: Boolean) {
        player?.playWhenReady = playing
    }

    fun seekTo(positionMs: Int) {
        player?.seekTo(positionMs.toLong())
        position.value = positionMs
    }

    fun skipToNext() {
        if (index + 1 < items.size) playAt(index + 1)
    }

    fun skipToPrevious() {
        if (index > 0) playAt(index - 1)
    }

    /** Plays the MV at [i] of the next-play list. */
    fun play(i: Int) {
        if (i in items.indices) playAt(i)
    }

    fun fullscreen() {
        orientationDirty.value = true
    }

    /** Adds the playing MV to the user's collected videos, or takes it out. */
    fun toggleFavorite(view: View) {
        val detail = currentItem.value ?: return
        val collect = favorite.get() != true
        val mv = listOf(plain(detail))
        disposables.add((if (collect) collection.insert(mv) else collection.delete(mv))
            .observeOn(AndroidSchedulers.mainThread())
            // Nobody logged in: the collection refuses, and the button stays as it was.
            .subscribe({ if (currentItem.value === detail) favorite.set(collect) }, { }))
    }

    private val collection get() = UserDataManager.get().songListDataModule()

    /** The MV as the collection keeps it: its own fields, without the detail's songs and tags. */
    private fun plain(mv: MvInfo) = MvInfo(mv.id, mv.type, mv.vid, mv.title, mv.singers, mv.switch,
        mv.fileId, mv.description, mv.picture, mv.status, mv.duration)

    /** The more panel's quality row: shows the quality panel in its place. */
    fun onSecondaryButtonClick(view: View) {
        morePanelVisible.value = false
        qualityPanelVisible.value = true
    }

    /** A row of the quality panel: the panel closes and the MV plays on from where it is, in [quality]. */
    fun switchQuality(quality: VideoQuality) {
        qualityPanelVisible.value = false
        if (CineVideoSchema.quality == quality.value) return
        CineVideoSchema.quality = quality.value
        qualityItems.forEach { (it as CineQualityItemViewModel).checked.set(it.quality == quality) }
        val detail = currentItem.value ?: return
        val at = player?.currentPosition ?: return
        play(detail)
        player?.seekTo(at)
    }

    fun hideNextPlayList() {
        nextPlayListShown.value = false
    }

    fun release() {
        fetching?.dispose()
        disposables.clear()
        muted.removeObserver(mutedObserver)
        player?.removeListener(playerListener)
        player?.release()
        player = null
        surface?.release()
        surface = null
    }

    override fun onCleared() {
        release()
    }

    companion object {
        /** The more panel's action button: closes the panel and shows the next-play list. */
        @JvmStatic
        fun onActionButtonClick(view: View) {
            val vm = ViewModelProviders.of(FragmentManager.findFragment<Fragment>(view)).get(CineViewModel::class.java)
            vm.morePanelVisible.value = false
            vm.nextPlayListShown.value = true
        }
    }
}
