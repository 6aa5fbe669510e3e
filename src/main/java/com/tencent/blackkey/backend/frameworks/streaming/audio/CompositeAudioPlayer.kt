/*
 * Wraps one replaceable inner player behind the MediaPlayer2 interface. setDataSource first builds
 * a QQMusicPlayer for the URI. If that setup throws, or that player later reports an error,
 * tryReplayWithSystemPlayer swaps in an AndroidMediaPlayer on the same local file, provided the
 * file exists and its quality parses to 0. The inner PlayerEventDispatcher is attached to every
 * inner player and fans callbacks out to outside listeners, while intercepting errors and state 1.
 * playWhenReady and pendingPosition live on the wrapper, so they survive a swap, and release
 * reports stats before the player is dropped.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio

import android.net.Uri
import android.os.Bundle
import app.player.AndroidMediaPlayer
import app.player.MediaPlayer2
import app.player.PlayerException
import app.player.PlayerListener
import com.tencent.blackkey.backend.frameworks.streaming.audio.error.MediaDecodeErrorManager
import com.tencent.blackkey.backend.frameworks.streaming.audio.file.QualityResolver
import com.tencent.blackkey.backend.frameworks.streaming.audio.report.BundleListener
import com.tencent.blackkey.backend.frameworks.streaming.audio.report.BundleParams
import com.tencent.blackkey.backend.frameworks.streaming.audio.report.CallbackBundleParams
import com.tencent.blackkey.backend.frameworks.streaming.audio.report.PlaybackInfo
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.common.utils.ObservableList
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.media.download.EditorSink
import com.tencent.blackkey.media.download.FileOperation
import com.tencent.blackkey.media.download.PreferenceEditor
import java.io.File

/**
 * Delegates to at most one inner player at a time; while there is none, the getters return neutral
 * defaults (0, 0L, false).
 */
class CompositeAudioPlayer(
    private val runtime: ModularContext,
    private val uriResolver: AudioUriResolver
) : MediaPlayer2, BundleListener {

    /**
     * Null before setDataSource, after release, and after a failed setDataSource that could not
     * fall back.
     */
    private var player: MediaPlayer2? = null

    /**
     * Holds the last error seen while an AndroidMediaPlayer was active; apply writes it into
     * stats, and resetState or playback state 1 clear it.
     */
    private var error: PlayerException? = null

    /**
     * A seek target held for the next inner player; 0 means none, so a pending seek to exactly 0
     * is not replayed.
     */
    private var pendingPosition: Long = 0L
    /**
     * The requested play state, kept here rather than read back, so each new inner player inherits
     * it.
     */
    private var playWhenReady: Boolean = false

    private var sourceUri: Uri? = null

    /**
     * Runs only for an AndroidMediaPlayer: the bundle is filled through apply wrapped as
     * BundleParams, then as CallbackBundleParams with an empty operation set, and handed to
     * onResult.
     */
    private fun reportStats() {
        val player = player ?: return
        if (player !is AndroidMediaPlayer) {
            return
        }
        val bundle = Bundle()
        val set = mutableSetOf<FileOperation>()
        apply(BundleParams(bundle))
        apply(CallbackBundleParams(bundle, set))
        onResult(bundle)
    }

    override fun getSourceUri(): Uri? {
        return sourceUri
    }

    /**
     * Releasing also runs reportStats, which happens after the error is cleared, so nothing
     * error-related is written by this call.
     */
    fun resetState() {
        error = null
        release()
    }

    override fun getAudioSessionId(): Int {
        return player?.audioSessionId ?: 0
    }

    override fun getCurrentPosition(): Long {
        return player?.currentPosition ?: 0L
    }

    override fun isCached(uri: Uri): Boolean {
        return player?.isCached(uri) ?: false
    }

    override fun getPlaybackState(): Int {
        return player?.playbackState ?: 0
    }

    /**
     * reportStats must run first because it inspects the inner player's type; the finally block
     * drops the player even if release throws IllegalStateException.
     */
    override fun release() {
        reportStats()
        try {
            player?.release()
        } catch (ignore: IllegalStateException) {
        } finally {
            player = null
        }
    }

    /**
     * Example: seekTo(30000) with no inner player stores 30000, and the next player built by
     * setDataSource or the fallback seeks there; with a player the seek is immediate and any stale
     * pending value is cleared.
     */
    override fun seekTo(positionMs: Long) {
        val player = player
        if (player != null) {
            pendingPosition = 0L
            player.seekTo(positionMs)
        } else {
            pendingPosition = positionMs
        }
    }

    override fun stop() {
        try {
            player?.stop()
        } catch (ignore: IllegalStateException) {
        }
    }

    override fun getDuration(): Long {
        return player?.duration ?: 0L
    }

    override fun getBufferedPosition(): Long {
        return player?.bufferedPosition ?: 0L
    }

    /**
     * Repeated values are ignored; the value is stored even with no inner player so the next one
     * picks it up.
     */
    override fun setPlayWhenReady(playWhenReady: Boolean) {
        if (this.playWhenReady == playWhenReady) {
            return
        }
        this.playWhenReady = playWhenReady
        player?.setPlayWhenReady(playWhenReady)
    }

    override fun setMuted(muted: Boolean) {
        player?.setMuted(muted)
    }

    /**
     * Reports the requested state, not whether audio is actually sounding.
     */
    override fun isPlaying(): Boolean {
        return playWhenReady
    }

    override fun setDataSource(uri: Uri) {
        // clear error
        sourceUri = uri
        // Releases the old player and clears its error before anything new is built; the following
        // setPlayWhenReady(true) makes every new source start playing.
        resetState()
        setPlayWhenReady(true)

        // Locally playable means a known local path, an existing file and no Android decode-error
        // record; the flag passed to QQMusicPlayer is the negation of that.
        val useSystemPlayer = !uri.isLocalPlayable()
        try {
            val player = QQMusicPlayer(runtime, uriResolver, useSystemPlayer)
            // The shared dispatcher is attached before setDataSource, so callbacks raised during
            // setup already reach outside listeners.
            player.addListener(listeners)
            player.setDataSource(uri)
            player.setPlayWhenReady(isPlaying())
            if (pendingPosition != 0L) {
                player.seekTo(pendingPosition)
            }
            // Assigned only after every setup step succeeded, so a throw leaves player null for
            // the fallback path.
            this.player = player
        } catch (e: Exception) {
            // The original exception escapes only when no system-player fallback could be set up.
            if (!tryReplayWithSystemPlayer(uri, e)) {
                throw e
            }
        } finally {
            // The pending seek is consumed in every outcome: applied, used by the fallback, or
            // discarded on a rethrow.
            pendingPosition = 0L
        }
    }

    /**
     * One dispatcher shared by all inner players, so listeners added once keep receiving events
     * across swaps.
     */
    private val listeners = PlayerEventDispatcher()

    override fun addListener(listener: PlayerListener) {
        listeners.add(listener)
    }

    override fun removeListener(listener: PlayerListener) {
        listeners.remove(listener)
    }

    // 处理本地文件
    private fun Uri.isLocalPlayable(): Boolean {
        val decodeErrorManager = runtime.createManager(MediaDecodeErrorManager::class.java)

        // Null means no local copy is recorded for this URI.
        val info = runtime.createManager(IPlayMediaLocalPathRepo::class.java)[this]

        // 如果本地文件不存在，或者有error，返回 false。
        return info != null &&
            File(info.localPath).exists() &&
            decodeErrorManager.errorRecord(
                info.localPath,
                PlayerType.Android
            ) == null
    }

    /**
     * Stats bundles reach listeners through their metadata callback.
     */
    override fun onResult(bundle: Bundle) {
        listeners.forEachItem {
            onMetadataChanged(bundle)
        }
    }

    override fun apply(editor: PreferenceEditor) {
        // Writes nothing without a stored error; otherwise the stat key gets the system-player
        // source and the duration key gets the error's first code, or -1 when codes is empty.
        error?.let { error ->
            editor.putInt(
                PlaybackInfo.InfoKeys.statKey(),
                PlaybackInfo.Source.SYSTEM_PLAYER.statValue
            )
            editor.putLong(PlaybackInfo.InfoKeys.durationKey(), error.codes.firstOrNull() ?: -1L)
        }
    }

    override fun apply(sink: EditorSink) {
    }

    private val TAG = "CompositeAudioPlayer"

    // 将播放器回调转发给所有监听者
    inner class PlayerEventDispatcher : ObservableList<PlayerListener>(), PlayerListener {
        override fun onPlayingChanged(isPlaying: Boolean) {
            forEachItem {
                onPlayingChanged(isPlaying)
            }
        }

        override fun onLoadingChanged(isLoading: Boolean) {
            forEachItem {
                onLoadingChanged(isLoading)
            }
        }

        override fun onPlaybackStateChanged(autoPlay: Boolean, state: Int) {
            // State 1 from the system player clears the stored error and deletes the Android
            // decode-error record for its path, so isLocalPlayable accepts that file again.
            if (state == 1 && player is AndroidMediaPlayer) {
                error = null
                player?.sourceUri?.path?.let {
                    runtime.createManager(MediaDecodeErrorManager::class.java).removeRecord(
                        listOf(
                            it
                        ), PlayerType.Android
                    )
                }
            }

            forEachItem {
                onPlaybackStateChanged(autoPlay, state)
            }
        }

        override fun onPlayerError(error: PlayerException) {
            val source = player
            val uri = sourceUri

            // Saves the failing player's position so a fallback player resumes there rather than
            // at the start.
            pendingPosition = source?.currentPosition ?: 0L
            if (source is AndroidMediaPlayer) {
                this@CompositeAudioPlayer.error = error
            }

            // Fallback is attempted only from QQMusicPlayer, so a failing system player is never
            // retried; on success listeners never see the error.
            if (source is QQMusicPlayer && uri != null && tryReplayWithSystemPlayer(uri, error)) {
                L.info(TAG, "[onPlayerError] uri $uri, already switch to system player, succeed")
            } else {
                L.info(TAG, "[onPlayerError] uri $uri, switch to system player, failure")
                forEachItem {
                    onPlayerError(error)
                }
            }
        }

        override fun onPrepared() {
            forEachItem {
                onPrepared()
            }
        }

        override fun onPositionChanged(position: Long) {
            forEachItem {
                onPositionChanged(position)
            }
        }

        override fun onProgressChanged(buffered: Long, position: Long) {
            forEachItem {
                onProgressChanged(buffered, position)
            }
        }

        override fun onMetadataChanged(metadata: Bundle) {
            forEachItem {
                onMetadataChanged(metadata)
            }
        }
    }

    /**
     * 走 QQMusic 失败了
     */
    private fun tryReplayWithSystemPlayer(uri: Uri, error: Exception): Boolean {
        val localMediaInfo = runtime.createManager(IPlayMediaLocalPathRepo::class.java).get(uri)

        L.info(TAG, "[tryReplayWithSystemPlayer] local path ${localMediaInfo?.localPath}")

        if (localMediaInfo != null) {
            val file = File(localMediaInfo.localPath)
            val exists = file.exists()
            // Files that are missing or whose parsed quality is anything but 0 are rejected, and
            // the caller handles the error instead.
            val none = QualityResolver.parseQuality(file.absolutePath) == 0
            L.info(
                TAG,
                "[tryReplayWithSystemPlayer] file $file, exist $exists, none crypto $none"
            )

            if (exists && none) {
                L.warn(
                    TAG,
                    error,
                    "failed to play local media using QQMusicAudioPlayer. try AndroidMediaPlayer"
                )

                // The old player is released first. The new one inherits playWhenReady and the pending
                // seek.
                player?.release()
                // Set up like setDataSource does, but with the local file's URI, the shared
                // dispatcher, the wrapper's play state and any pending seek.
                val player = AndroidMediaPlayer(runtime.application)
                player.addListener(listeners)
                player.setDataSource(Uri.fromFile(file))
                player.setPlayWhenReady(isPlaying())
                if (pendingPosition != 0L) {
                    player.seekTo(pendingPosition)
                }
                this.player = player
                // The AudioBackend manager is told about the file only once the swap has
                // succeeded.
                runtime.getManager(AudioBackend::class.java).onFileCached(
                    runtime,
                    file
                )
                return true
            }
        }

        return false
    }
}
