package com.tencent.blackkey.frontend.usecases.share.viewmodel

import android.app.Application
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.tencent.blackkey.backend.frameworks.lyric.load.LyricType
import com.tencent.blackkey.frontend.frameworks.cell.ICell
import com.tencent.blackkey.frontend.usecases.media.jukebox.viewmodel.JukeboxLyrics
import com.tencent.component.song.SongHandle
import java.io.File
import lyric.core.model.Lyric

/**
 * The clip step of a jukebox share: plays the song's audio file from the chosen start and loops
 * [duration] seconds of it, which the clip panel's waveform picks and the content view previews.
 */
abstract class ShareJukeboxClipViewModel(application: Application) : ShareJukeboxBaseViewModel(application) {

    /** What the content view shows, prepared before the state becomes Prepared. */
    class Resources(
        val songInfo: SongHandle?,
        val audioFile: File?,
        val coverFile: File? = null,
        val videoFile: File? = null,
        val avatarFiles: List<File>? = null,
        val tags: List<ICell>? = null
    )

    /** One lyric line and its translation at the current play time. */
    class LyricSentence(val lyric: String, val translation: String)

    /** Length of the clip, in seconds. */
    val duration = 15

    /** Size of the exported video; the preview is laid out at it and scaled. */
    val width = 720
    val height = 1280

    val player = MediaPlayer()

    val backgroundFile = MutableLiveData<Resources>()

    val isPlaying = MutableLiveData<Boolean>(false)

    /** The clip's start in the song, in ms. */
    val playTime = MutableLiveData<Long>(0L)

    /** The scroll position while the waveform is dragged, -1 when it is not. */
    val scrollPercent = MutableLiveData<Float>(-1f)

    /** The song's lyrics by kind, as the lyric repository loads them. */
    var lyricMap: Map<LyricType, Lyric>? = null

    val lyricSentence = MutableLiveData<LyricSentence?>()

    /** True while there is a lyric line to show. */
    @JvmField
    val lyricVisible = MutableLiveData<Boolean>(false)

    private val handler = Handler(Looper.getMainLooper())

    private val loopCheck = object : Runnable {
        override fun run() {
            if (isPlaying.value != true) return
            val start = (playTime.value ?: 0L).toInt()
            // back to the clip's start once its length has played
            if (player.currentPosition >= start + duration * 1000) {
                player.seekTo(start)
            }
            lyricMap?.let {
                val sentence = JukeboxLyrics.findSentence(it, getApplication(), player.currentPosition.toLong())
                lyricSentence.value = sentence?.let { line -> LyricSentence(line.lyric, line.translation) }
                lyricVisible.value = sentence != null
            }
            handler.postDelayed(this, 100)
        }
    }

    /** Opens the audio of [resources] and starts the preview at the song's start. */
    protected fun onResourcesReady(resources: Resources) {
        backgroundFile.postValue(resources)
        handler.post {
            try {
                player.setDataSource(resources.audioFile!!.absolutePath)
                player.prepare()
                state.value = State.Prepared
                resume()
            } catch (e: Exception) {
                onError(e)
            }
        }
    }

    fun setScrollPercent(percent: Float) {
        scrollPercent.value = percent
    }

    fun seekTo(positionMs: Int) {
        playTime.value = positionMs.toLong()
        player.seekTo(positionMs)
    }

    fun pause() {
        if (player.isPlaying) player.pause()
        isPlaying.value = false
        handler.removeCallbacks(loopCheck)
    }

    fun resume() {
        if (state.value != State.Prepared) return
        player.start()
        isPlaying.value = true
        handler.removeCallbacks(loopCheck)
        handler.post(loopCheck)
    }

    override fun onCleared() {
        super.onCleared()
        handler.removeCallbacks(loopCheck)
        player.release()
    }
}
