/*
 * Adapts a NativePlayer engine to the MediaPlayer2 contract. setDataSource strips the private
 * range arguments from the URI, builds a fresh engine through reset() and calls prepareAsync. The
 * engine then asks the inner DataSourceFactory for an IDataSource, and the factory picks a local,
 * cached, streamed or HTTP source from the URI scheme and stored state, keeping the chosen
 * PlayComponent. PlayerEventCallback moves playerState through 0, 1 and 2 and forwards start,
 * seek, stop and error events to that component and to listeners. On release, playback statistics
 * are gathered into one Bundle through the BundleListener methods and reported before the engine
 * is torn down.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Bundle
import android.os.PowerManager
import android.text.TextUtils
import app.player.MediaPlayer2
import app.player.PlayerException
import app.player.PlayerListener
import com.tencent.blackkey.apn.ApnManager
import com.tencent.blackkey.apn.restrict.INetworkRestrict
import com.tencent.blackkey.apn.restrict.RestrictScene
import com.tencent.blackkey.apn.restrict.exception.RestrictException
import com.tencent.blackkey.backend.frameworks.media.info.MediaInfoKey
import com.tencent.blackkey.backend.frameworks.network.NetworkException
import com.tencent.blackkey.backend.frameworks.network.RetryErrorCodes
import com.tencent.blackkey.backend.frameworks.streaming.audio.cache.CacheSongManager
import com.tencent.blackkey.backend.frameworks.streaming.audio.datasource.EfePlaySource
import com.tencent.blackkey.backend.frameworks.streaming.audio.datasource.HttpAudioSource
import com.tencent.blackkey.backend.frameworks.streaming.audio.datasource.LocalPlaySource
import com.tencent.blackkey.backend.frameworks.streaming.audio.datasource.OnlinePlayComponent
import com.tencent.blackkey.backend.frameworks.streaming.audio.error.DecodeErrorReport
import com.tencent.blackkey.backend.frameworks.streaming.audio.error.MediaDecodeErrorManager
import com.tencent.blackkey.backend.frameworks.streaming.audio.error2.TripleKeyException
import com.tencent.blackkey.backend.frameworks.streaming.audio.playpath.PlayPathLoader
import com.tencent.blackkey.backend.frameworks.streaming.audio.file.BkcFileNames
import com.tencent.blackkey.backend.frameworks.streaming.audio.file.QualityResolver
import com.tencent.blackkey.backend.frameworks.streaming.audio.provider.ProviderRegistry
import com.tencent.blackkey.backend.frameworks.streaming.audio.provider.QQMusicSourceProvider
import com.tencent.blackkey.backend.frameworks.streaming.audio.sdk.PlayerSdkInitializer
import com.tencent.blackkey.backend.frameworks.streaming.audio.report.BundleListener
import com.tencent.blackkey.backend.frameworks.streaming.audio.report.BundleParams
import com.tencent.blackkey.backend.frameworks.streaming.audio.report.CallbackBundleParams
import com.tencent.blackkey.backend.frameworks.streaming.audio.report.PlaybackInfo
import com.tencent.blackkey.backend.frameworks.streaming.audio.report.PlaybackInfo.SourceKind
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.common.utils.ObservableList
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.media.download.EditorSink
import com.tencent.blackkey.media.download.FileEditor
import com.tencent.blackkey.media.download.FileOperation
import com.tencent.blackkey.media.download.PlayArgs
import com.tencent.blackkey.media.download.PreferenceEditor
import com.tencent.blackkey.media.download.error.DownloadException
import com.tencent.blackkey.media.download.error.HttpReadException
import com.tencent.component.song.definition.QualityLevel
import com.tencent.component.song.definition.SongQualityFlags
import com.tencent.component.song.definition.SongSource
import com.tencent.qqmusic.mediaplayer.AudioInformation
import com.tencent.qqmusic.mediaplayer.MediaItem
import com.tencent.qqmusic.mediaplayer.MediaUtils
import com.tencent.qqmusic.mediaplayer.NativePlayer
import com.tencent.qqmusic.mediaplayer.PlayItem
import com.tencent.qqmusic.mediaplayer.PlayerCallback
import com.tencent.qqmusic.mediaplayer.PlayerCore
import com.tencent.qqmusic.mediaplayer.event.NativeEventListener
import com.tencent.qqmusic.mediaplayer.seek.SeekTable
import com.tencent.qqmusic.mediaplayer.upstream.DataSourceException
import com.tencent.qqmusic.mediaplayer.upstream.IDataSource
import com.tencent.qqmusic.mediaplayer.upstream.PlaybackSource
import com.tencent.qqmusic.mediaplayer.upstream.UpstreamHandler
import java.io.File

/**
 * allowFallback decides whether a song whose type is not SongSource.LOCAL may go on to cache and
 * stream lookup when no usable local file exists; without it that case ends in a
 * DataSourceException.
 */
@Suppress("LeakingThis")
internal class QQMusicPlayer(
    private val runtime: ModularContext,
    private val sourceFactory: AudioUriResolver,
    private val allowFallback: Boolean
) : MediaPlayer2, BundleListener {

    // 0: not initialized, 1: prepared, 2: completed
    private var playerState: Int = 0
        set(value) {
            field = value
            // There is no equality check, so every assignment notifies listeners, passing the
            // current isPlaying, including the resets to 0 inside stop() and release().
            notifyListeners { it.onPlaybackStateChanged(isPlaying, value) }
        }

    /**
     * Holds the URI without the qqmusicaudioplayerargs parameter; createDataSource reads it when
     * the engine asks for a source, and prefix() puts its path in log lines.
     */
    private var playUri: Uri? = null

    private val observers = ObservableList<PlayerListener>()

    /**
     * Enforces playRange.end; it is attached in onPrepared and detached in release().
     */
    private val progressListener = PlayRangeListener()
    private val playerCallback = PlayerEventCallback()

    /**
     * Receives callbacks from the engine created in reset(); they update playerState and so notify
     * listeners as a side effect.
     */
    inner class PlayerEventCallback : PlayerCallback {
        override fun onPrepared(player: PlayerCore) {
            L.info("QQMusicAudioPlayer", "[onPrepared]".prefix())

            // Recorded before the completed check so that apply() can report prepare latency as
            // preparedTime minus startTime.
            preparedTime = System.currentTimeMillis()

            // If onCompletion has already set state 2, a late prepare must not move the state back
            // to 1.
            if (playerState == 2) {
                return
            }

            playerState = 1

            // A seek asked for while unprepared (seekTo with state 0) wins over the range start.
            // Both engine and component are told, the component with fromUser true, and the
            // pending value is then cleared.
            if (seekPosition != 0L) {
                player.seekTo(seekPosition.toInt())
                playComponent.seekTo2(seekPosition.toInt(), true)
                seekPosition = 0L
            } else {
                // Only a positive start is applied, so the default -1 leaves playback at 0; with
                // ps=1000 the engine seeks to 1000 ms. The range listener is attached only on this
                // branch.
                if (playRange.start > 0) {
                    player.addEventListener(progressListener)
                    player.seekTo(playRange.start.toInt())
                    playComponent.seekTo2(playRange.start.toInt(), true)
                }
            }

            // setDataSource sets isPlaying to true before preparing, but its setter does not touch
            // the engine while the state is not 1, so playback has to start here.
            if (isPlaying) {
                player.start()
            }
        }

        override fun onStarted(player: PlayerCore) {
            L.info("QQMusicAudioPlayer", "[onStarted]".prefix())
            playComponent.start()
        }

        override fun onSeekComplete(player: PlayerCore, position: Int) {
            L.info("QQMusicAudioPlayer", "[onSeekComplete] $position".prefix())
            notifyListeners { it.onSeekComplete(position) }
        }

        override fun onBufferingUpdate(player: PlayerCore, bufferedPosition: Int) {
        }

        override fun onCompletion(player: PlayerCore) {
            L.info("QQMusicAudioPlayer", "[onCompletion] play time: ${player.playTime}. pos: ${player.currentPosition()}".prefix())
            // The component hears of completion before playerState becomes 2 and listeners are
            // notified.
            playComponent.finishPlayback()

            playerState = 2
        }

        override fun onError(player: PlayerCore, musicError: Int, what: Int, extra: Int) {
            L.info("QQMusicAudioPlayer", "[onError] pos: ${player.currentPosition()}. $musicError-$what-$extra".prefix())

            // Must be set before stop() so that hasRetryableError and apply() see it when
            // release() later reports.
            playError = TripleKeyException(musicError, what, extra)
            playComponent.onPlayerError(musicError, extra)

            // The component's error wins. A retryable HttpReadException becomes a
            // NetworkException, any other error is passed through, and playError is used only when
            // the component has none.
            val msg = playComponent.error.findNetworkExceptionOrNull() ?: playError

            // If stopping the engine fails, the state is forced to 0 directly, because stop() did
            // not reach its own reset of playerState.
            try {
                stop()
            } catch (e: IllegalStateException) {
                L.exception("QQMusicAudioPlayer", e, "[onError] failed to stop player")
                playerState = 0
            }

            // When onMessage has already delivered a load error for this run, the engine error
            // that follows is only logged, so listeners get one error per failed load; loadError
            // is cleared only in reset().
            if (loadError != null) {
                L.error("QQMusicAudioPlayer", "[onError] loadError != null, skip sending this error. ")
            } else {
                notifyListeners { it.onPlayerError(PlayerException("player error", msg)) }
            }
        }
    }

    inner class DataSourceFactory : UpstreamHandler {
        override val upstreamInfo: PlaybackSource?
            get() = null

        @Throws(DataSourceException::class)
        override fun createDataSource(): IDataSource {
            val uri = playUri ?: throw DataSourceException(-5, "no uri to play!", null)

            val scheme = uri.scheme

            // Dispatch by scheme. A scheme-less or file URI uses the quality parsed from its path
            // as the encryption method, content and android.resource URIs use 0, the resolver's
            // own scheme goes through the catalogue path, and http or https go to the remote path.
            return when {
                TextUtils.isEmpty(scheme) -> {
                    createLocalDataSource(uri, QualityResolver.parseQuality(uri.path))
                }
                "content" == scheme || "android.resource" == scheme -> {
                    createLocalDataSource(uri, 0)
                }
                "file" == scheme -> {
                    createLocalDataSource(uri, QualityResolver.parseQuality(uri.path))
                }
                sourceFactory.scheme == scheme -> {
                    createQQMusicDataSource(uri)
                }
                "http" == scheme || "https" == scheme -> {
                    createRemoteDataSource(uri)
                }
                else -> {
                    throw DataSourceException(-1, "Unsupported schema: $scheme", null)
                }
            }.also {
                // The component exists only once the prepare has asked for its data source.
                playComponent.prepare()
            }
        }

        /**
         * True when the flags allow either playing or downloading at that level; levels other than
         * SQ, HQ and NORMAL always give false.
         */
        private fun isQualityAvailable(flags: Int, quality: QualityLevel): Boolean {
            return when (quality) {
                QualityLevel.SQ -> SongQualityFlags.canPlaySq(flags) || SongQualityFlags.canDownloadSq(flags)
                QualityLevel.HQ -> SongQualityFlags.canPlayHq(flags) || SongQualityFlags.canDownloadHq(flags)
                QualityLevel.NORMAL -> SongQualityFlags.canPlayNormal(flags) || SongQualityFlags.canDownloadNormal(flags)
                else -> false
            }
        }

        @Throws(DataSourceException::class)
        private fun createQQMusicDataSource(uri: Uri): IDataSource {
            // The resolver turns the URI into PlayArgs; without StreamingExtraArgs no quality
            // flags or file name are known, so the source cannot be chosen.
            val playArgs = sourceFactory.openAudio(runtime.application, uri)

            val qqPlayExtraArgs = playArgs.getExtra(StreamingExtraArgs::class.java) ?: throw DataSourceException(-1, "没有设置流媒体参数", null)

            // AudioBackend is told of every open before any source is chosen, including when a
            // forced remote source is returned just below.
            BaseContext.getInstance().getService(AudioBackend::class.java).openMediaUri(uri, playArgs, qqPlayExtraArgs)

            // A query that cannot be read counts as false, so a malformed URI never forces the
            // remote source.
            val forceUseRemoteSource = try {
                uri.getQueryParameter(MediaInfoKey.forceUseRemoteSource.name) == "true"
            } catch (e: Throwable) {
                L.warn("QQMusicAudioPlayer", "[createDataSourceForQQMusic]", e)
                false
            }

            val forceUseRemoteSourceWhenNoNetwork = try {
                uri.getQueryParameter(MediaInfoKey.forceUseRemoteSourceWhenNoNetwork.name) == "true"
            } catch (e: Throwable) {
                L.warn("QQMusicAudioPlayer", "[createDataSourceForQQMusic]", e)
                false
            }

            // Forced remote use needs the flag plus either the no-network flag or an available
            // network; a forced request with no network falls through to the local and cache
            // lookup below.
            if (forceUseRemoteSource && (forceUseRemoteSourceWhenNoNetwork || ApnManager.isNetworkAvailable())) {
                L.error("QQMusicAudioPlayer", "[createDataSourceForQQMusic] forceUseRemoteSource. uri: $uri")
                return createStreamDataSource(playArgs)
            } else if (forceUseRemoteSource) {
                L.error("QQMusicAudioPlayer", "[createDataSourceForQQMusic] forceUseRemoteSource && no network, skip. uri: $uri")
            }

            // Files with a recorded decode error are skipped, both for the known local path and
            // for the cache path.
            val errorManager = runtime.createManager(MediaDecodeErrorManager::class.java)

            // 优先使用本地文件
            val localInfo = runtime.createManager(IPlayMediaLocalPathRepo::class.java).get(uri)
            var localFileExpired = false
            if (localInfo != null) {
                // The stored local quality is checked against the song's current flags.
                // BkcFileNames then decides, from the path and that availability, whether the file
                // counts as expired.
                val available = isQualityAvailable(qqPlayExtraArgs.qualityFlags, QualityLevel.fromValue(localInfo.localQuality))
                localFileExpired = BkcFileNames.isBkcFileNotForced(localInfo.localPath, available)
                if (localFileExpired) {
                    L.error("QQMusicAudioPlayer", "local file is expired")
                } else {
                    // A DataSourceException here is logged and the code falls through to the cache
                    // and stream branches, because localFileExpired stays false.
                    if (errorManager.errorRecord(localInfo.localPath, PlayerType.QQMusic) == null) {
                        try {
                            return createLocalDataSource(Uri.fromFile(File(localInfo.localPath)), QualityResolver.parseQuality(localInfo.localPath))
                        } catch (e: DataSourceException) {
                            L.warnException("QQMusicAudioPlayer", e, "[createDataSourceForQQMusic] failed to create createLocalDataSource for local file info: $localInfo. finding another source.".prefix())
                        }
                    } else {
                        L.error("QQMusicAudioPlayer", "local file has error record: $localInfo".prefix())
                    }
                }
            }

            // An expired local file goes straight to streaming. If that fails, the caller gets a
            // DownloadException carrying the RestrictException, whether it is the failure itself
            // or its direct cause; otherwise no cause is attached.
            if (localFileExpired) {
                try {
                    return createStreamDataSource(playArgs)
                } catch (e: Exception) {
                    // 网络的服务可能被阻止了（流量服务保护）
                    throw DataSourceException(
                        -1,
                        "本地文件过期，",
                        DownloadException(
                            "QQMusicSource",
                            "本地文件过期",
                            uri.toString(),
                            e.let { if (e is RestrictException) e else if (e.cause is RestrictException) e.cause else null }
                        )
                    ).apply {
                        // The original failure is kept as a suppressed exception so its stack is
                        // not lost.
                        addSuppressed(e)
                    }
                }
            } else if (allowFallback && qqPlayExtraArgs.songType != SongSource.LOCAL) {
                // The requested quality is used only to log that the resolved quality differs from
                // it.
                val requestQuality = QualityLevel.fromValue(uri.getQueryParameter("quality").toInt())
                val actualQuality = qqPlayExtraArgs.quality

                if (actualQuality != requestQuality) {
                    L.info("QQMusicAudioPlayer", "[createDataSourceForQQMusic] play quality changed to $actualQuality because $requestQuality is un-accessible".prefix())
                }

                // The extra args are written back into playArgs before the path lookup, so the
                // provider sees them.
                playArgs.putExtra(qqPlayExtraArgs)
                val path = PlayPathLoader.resolveFirstPath(listOf(ProviderRegistry.create(playArgs.provider, runtime.application)), playArgs, false)
                // Only a ready path without an error record is used; otherwise, or when opening it
                // fails, the code falls through to streaming.
                if (path?.isReady == true) {
                    val cachePath = path.file
                    if (errorManager.errorRecord(cachePath.absolutePath, PlayerType.QQMusic) == null) {
                        // 有文件，直接创建对应的DataSource
                        try {
                            // Type 1 goes to the cache source, and any other type is passed on as
                            // the encryption method, which createLocalDataSource accepts only for
                            // 0, 2 and 3.
                            return if (path.type == 1) createCacheDataSource(playArgs, path.file) else createLocalDataSource(Uri.fromFile(path.file), path.type)
                        } catch (e: DataSourceException) {
                            L.warnException("QQMusicAudioPlayer", e, "[createDataSourceForQQMusic] failed to create createLocalDataSource for cache file: $path. fail back to remote data source.".prefix())
                        }
                    }
                }

                // 没有文件，创建远程的DataSource
                return createStreamDataSource(playArgs)

            } else {
                // Reached when the local file is not expired and either fallback is off or the
                // song type is LOCAL.
                throw DataSourceException(-1, "文件可能损坏，或者不支持此编码格式", null)
            }
        }

        @Throws(DataSourceException::class)
        private fun createCacheDataSource(playArgs: PlayArgs, file: File): IDataSource {
            // Each create method overwrites playComponent, so the last one assigned during a
            // createDataSource call is the one that receives player events.
            playComponent = EfePlaySource(runtime.application, this@QQMusicPlayer, playArgs, file)
            return playComponent.createDataSource()
        }

        @Throws(DataSourceException::class)
        private fun createLocalDataSource(uri: Uri, encryptMethod: Int): IDataSource {
            L.info("QQMusicAudioPlayer", "[createLocalDataSource] crypto method for uri [%s] is [%d]", uri, encryptMethod)
            // Method 1 is rejected because createCacheDataSource handles that type; unknown values
            // also throw, before playComponent is replaced.
            when (encryptMethod) {
                0, 2, 3 -> {
                }
                1 -> {
                    throw DataSourceException(-1, "use createEfeDataSource instead!", null)
                }
                else -> throw DataSourceException(-1, "unknown encrypt method: $encryptMethod", null)
            }

            playComponent = LocalPlaySource(this@QQMusicPlayer, uri, runtime.application, encryptMethod)
            return playComponent.createDataSource()
        }

        @Throws(DataSourceException::class)
        private fun createStreamDataSource(playArgs: PlayArgs): IDataSource {
            // The component is assigned before the restriction and permission checks, so when
            // either throws, playComponent still points to this component and a later stop() calls
            // onStop on it.
            playComponent = OnlinePlayComponent(runtime.application, this@QQMusicPlayer, playArgs)

            try {
                runtime.createManager(INetworkRestrict::class.java).ensureNoRestrict(RestrictScene.MediaPlay)
            } catch (e: Exception) {
                throw DataSourceException(-1, "网络受阻", e)
            }

            // The non-null assertion relies on createQQMusicDataSource having checked
            // StreamingExtraArgs before calling here.
            val suffix = playArgs.getExtra(StreamingExtraArgs::class.java)!!.fileName
            // An empty file name is treated as having no playback right and fails with a
            // DownloadException for the provider.
            if (suffix.isEmpty()) {
                throw DataSourceException(
                    -1,
                    "权限受阻", DownloadException(
                        playArgs.provider, "没有播放权限", playArgs.uri.toString()
                    )
                )
            }
            return playComponent.createDataSource()
        }

        @Throws(DataSourceException::class)
        private fun createRemoteDataSource(uri: Uri): IDataSource {
            // The HTTP component is assigned first. When the repository knows a local path for
            // this URI, createLocalDataSource replaces it, using encryption method 0.
            playComponent = HttpAudioSource(runtime.application, uri, this@QQMusicPlayer)
            // 看看本地有没有
            val localInfo = runtime.createManager(IPlayMediaLocalPathRepo::class.java).get(uri)
            return if (localInfo != null) {
                createLocalDataSource(Uri.fromFile(File(localInfo.localPath)), 0)
            } else {
                playComponent.createDataSource()
            }
        }
    }

    private var playError: TripleKeyException? = null
    /**
     * Set only by message 6 in onMessage and cleared in reset(); while non-null, it suppresses
     * onError's notification.
     */
    private var loadError: PlayerException? = null
    /**
     * Null before the first setDataSource and after release(); release() treats null as already
     * released.
     */
    private var mediaPlayer: NativePlayer? = null

    /**
     * While true, notifyListeners drops every event. It becomes true at the end of release() and
     * false again in reset().
     */
    private var released: Boolean = false

    /**
     * Reported to listeners as the buffered range when message 7 arrives.
     */
    var playStartPosition: Long = 0
    var bufferedPosition: Long = 0

    /**
     * Assigned by DataSourceFactory once the engine asks for a source. stop(), release() and
     * apply() check isInitialized; pausePlayback and resumePlayback run only in state 1, which
     * onPrepared reaches after a source was created.
     */
    private lateinit var playComponent: PlayComponent

    private var wifiLock: WifiManager.WifiLock? = null
    private var wakeLock: PowerManager.WakeLock? = null
    /**
     * A seek stored while playerState is 0, applied and cleared in onPrepared; stop() and
     * release() discard it.
     */
    private var seekPosition: Long = 0
    private var preparedTime: Long = 0
    private var startTime: Long = 0
    /**
     * Kept across setDataSource calls: a URI without range arguments reuses the previous range.
     */
    private var playRange: PlayRange

    override val playbackState: Int
        get() = playerState

    /**
     * Times in milliseconds; -1 means the end is not set, and both ends are checked only when
     * positive.
     */
    class PlayRange(val start: Long = -1L, val end: Long = -1L)

    override val sourceUri: Uri?
        get() = playUri

    inner class PlayRangeListener : NativeEventListener {

        override fun isInterrupted(): Boolean = false

        override fun onAudioInformationReady(itemId: Int, information: AudioInformation, playedDuration: Long) = 0L

        override fun onItemReleased(itemId: Long) {}

        override fun onPlayItemChanged(current: PlayItem, next: PlayItem, playedDuration: Long): Boolean {
            // Stops once the position reaches a positive end. With no engine the position is -1,
            // which never reaches such an end. Returning false leaves the engine's item handling
            // alone.
            if (playRange.end > 0 && (mediaPlayer?.currentPosition() ?: -1L) >= playRange.end) {
                stop()
            }
            return false
        }

        override fun onMediaItemChanged(current: MediaItem, next: MediaItem, playedDuration: Long): Boolean {
            if (playRange.end > 0 && (mediaPlayer?.currentPosition() ?: -1L) >= playRange.end) {
                stop()
            }
            return false
        }

        override fun isEnabled(): Boolean = true

        override fun transformPosition(itemId: Long) = itemId

        override fun onReset() {}
    }

    /**
     * The per-source strategy built by DataSourceFactory. This class forwards prepare, start,
     * seek, pause, stop, completion, error and release events to it, and reads its error and
     * sourceType when reporting.
     */
    interface PlayComponent : UpstreamHandler, FileEditor {

        fun seekTo2(position: Int, fromUser: Boolean)

        fun setReleased(released: Boolean)

        val error: Throwable?

        val sourceType: SourceKind

        fun start()

        fun prepare()

        fun finishPlayback()

        fun onPause()

        fun onStop()

        fun onPlayerError(what: Int, extra: Int)
    }

    /**
     * Cached means the resolver yields StreamingExtraArgs and the cache manager holds some bit
     * rate above QualityLevel.NULL for them.
     */
    override fun isCached(uri: Uri): Boolean {
        val extraArgs = sourceFactory.openAudio(runtime.application, uri)
            .getExtra(StreamingExtraArgs::class.java)
        return extraArgs != null &&
            runtime.createManager(CacheSongManager::class.java).getHighestCacheBitRate(extraArgs) != QualityLevel.NULL
    }

    val mediaDuration: Long
        get() = mediaPlayer?.mediaDuration() ?: 0L

    override val audioSessionId: Int
        get() = mediaPlayer?.audioSessionId() ?: 0

    override val playTime: Long
        get() = mediaPlayer?.playTime ?: 0L

    val hasRetryableError: Boolean
        get() {
            // Uses the second code of the last engine error; with no error, the result is false.
            return playError?.let { MediaUtils.isRetryable(it.second) } ?: false
        }

    val createSeekTable2: SeekTable
        get() {
            // Throws IllegalStateException before the first reset() and after release().
            if (mediaPlayer == null) {
                throw IllegalStateException("player no initialized!")
            }
            return mediaPlayer!!.createSeekTable()
        }

    init {
        // The range starts unset (-1, -1), so no start seek and no end stop happen until a URI
        // carries range arguments.
        playRange = PlayRange()
        bindPlayer(this)
        // Registers a factory under the key "QQMusicSource" each time an instance is constructed;
        // ProviderRegistry.create later builds providers from playArgs.provider.
        ProviderRegistry.register("QQMusicSource", object : ProviderRegistry.ProviderFactory {

            override fun createProvider(context: Context): QQMusicSourceProvider {
                return QQMusicSourceProvider(runtime.application)
            }
        })
    }

    /**
     * Does nothing when no lock object exists.
     */
    fun releaseWakeLock() {
        wakeLock?.release()
    }

    fun releaseWifiLock() {
        wifiLock?.release()
    }

    /**
     * Acquires with no timeout, only when the lock exists and is not already held.
     */
    @SuppressLint("WakelockTimeout")
    fun acquireWakeLock() {
        wakeLock?.let {
            if (!it.isHeld) {
                it.acquire()
            }
        }
    }

    fun acquireWifiLock() {
        wifiLock?.let {
            if (!it.isHeld) {
                it.acquire()
            }
        }
    }

    override fun setMuted(z: Boolean) {
    }

    /**
     * Failures from the engine are logged and reported as 0, as is a missing engine.
     */
    override fun getCurrentPosition(): Long {
        try {
            return mediaPlayer?.currentPosition() ?: 0L
        } catch (ignore: Exception) {
            L.exception("QQMusicAudioPlayer", ignore, "try failed. msg: currentPosition")
        }
        return 0
    }

    override val playDuration: Long
        get() {
            // Same as getCurrentPosition: a missing engine or an engine exception gives 0.
            try {
                return mediaPlayer?.playDuration() ?: 0L
            } catch (ignore: Exception) {
                L.exception("QQMusicAudioPlayer", ignore, "try failed. msg: playDuration")
            }
            return 0
        }

    override var isPlaying: Boolean = false
        set(looping) {
            // Repeated assignments of the same value are ignored, so listeners see only real
            // changes.
            if (field == looping) {
                return
            }
            field = looping
            // Only a prepared engine is paused or resumed; in other states the value is just
            // stored, and onPrepared reads it later.
            if (playbackState == 1) {
                if (looping) {
                    resumePlayback()
                } else {
                    pausePlayback()
                }
            }
            notifyListeners {
                it.onPlaybackStateChanged(looping, playbackState)
            }
        }

    fun reset() {
        // The SDK is initialized on every reset, before the old engine is released and a new one
        // built.
        PlayerSdkInitializer.instance.initialize(runtime.application)

        // release() reports and frees the previous engine and sets released to true, so released
        // has to be cleared again below.
        release()

        playError = null
        loadError = null
        mediaPlayer = NativePlayer(playerCallback)
        released = false
    }

    override fun setDataSource(uri: Uri) {
        // When the URI carries no range arguments, the previous playRange stays in effect.
        val range = parseArgs(uri)
        if (range != null) {
            playRange = range
        }

        playUri = removeArgs(uri)

        L.info("QQMusicAudioPlayer", "[play]".prefix())
        reset()

        // Set after reset(), which left it false, so listeners are notified; the engine starts
        // later in onPrepared.
        isPlaying = true
        startTime = System.currentTimeMillis()
        val player = mediaPlayer!!
        player.setUpstreamHandler(DataSourceFactory())
        player.prepareAsync()
    }

    override fun seekTo(positionMs: Long) {
        L.info("QQMusicAudioPlayer", "[seekTo] $positionMs".prefix())
        // Once prepared or completed, the seek goes to both engine and component with fromUser
        // false; in state 0 it is stored for onPrepared.
        if (playerState != 0) {
            mediaPlayer?.seekTo(positionMs.toInt())
            playComponent.seekTo2(positionMs.toInt(), false)
            seekPosition = 0L
        } else {
            seekPosition = positionMs
        }
    }

    /**
     * Safe before any source exists: the engine call is null-guarded and the component is checked.
     * It ends with state 0 and isPlaying false, both of which notify listeners.
     */
    override fun stop() {
        L.info("QQMusicAudioPlayer", "[stop]".prefix())

        seekPosition = 0
        mediaPlayer?.stop()
        if (::playComponent.isInitialized) {
            playComponent.onStop()
        }

        playerState = 0
        isPlaying = false
    }

    private fun pausePlayback() {
        L.info("QQMusicAudioPlayer", "[pause]".prefix())

        mediaPlayer?.pause()
        playComponent.onPause()
    }

    private fun resumePlayback() {
        L.info("QQMusicAudioPlayer", "[resume]".prefix())

        mediaPlayer?.start()
        playComponent.start()
    }

    /**
     * Must run before the engine reference is nulled. Statistics are collected while the engine
     * can still give currentAudioInformation, and a second call returns early.
     */
    override fun release() {
        if (mediaPlayer == null) {
            // already released.
            return
        }

        L.info("QQMusicAudioPlayer", "[release]".prefix())

        seekPosition = 0
        collectAndReport(this)
        mediaPlayer?.removeEventListener(progressListener)
        mediaPlayer?.release()

        if (::playComponent.isInitialized) {
            val prevSourceType = playComponent.sourceType
            playComponent.setReleased(true)
            // The source type is read before setReleased; only an online source releases the Wi-Fi
            // lock, while the wake lock is released whenever a component exists.
            if (prevSourceType == SourceKind.ONLINE) {
                releaseWifiLock()
            }
            releaseWakeLock()
        }

        mediaPlayer?.let {
            // The engine is also handed to the runtime's manager registry for release before the
            // reference is dropped.
            runtime.managerRegistry.release(it)
        }
        mediaPlayer = null

        playerState = 0
        // Listeners still receive these state changes, because released is set to true only on the
        // next line.
        isPlaying = false
        released = true
    }

    override fun addListener(c: PlayerListener) {
        observers.add(c)
    }

    override fun removeListener(c: PlayerListener) {
        observers.remove(c)
    }

    /**
     * Writes the engine error, audio type, prepare latency and source kind, then lets the
     * component add its own entries.
     */
    override fun apply(e_: PreferenceEditor) {
        playError?.let {
            e_.putInt(PlaybackInfo.playerTypeKey(), PlaybackInfo.Source.QQMUSIC_PLAYER.statValue)
            // The two codes are packed into one long: first 3 and second 42 give 3042.
            e_.putLong(PlaybackInfo.playTimeKey(), it.first * 1000 + it.second)
        }

        mediaPlayer?.let {
            if (it.currentAudioInformation != null) {
                e_.putInt(PlaybackInfo.audioTypeKey(), it.currentAudioInformation.audioType.value)
            }
        }

        // With startTime 1000 and preparedTime 1350, 350 is written; a run that never prepared
        // leaves preparedTime from an earlier run (or 0), and the negative difference is clamped
        // to 0.
        e_.putLong(PlaybackInfo.playDurationKey(), Math.max(0, preparedTime - startTime))

        if (::playComponent.isInitialized) {
            playComponent.apply(e_)
            e_.putInt(PlaybackInfo.sourceKindKey(), playComponent.sourceType.statValue)
        }
    }

    /**
     * Only the component contributes file operations; nothing is added before a source exists.
     */
    override fun apply(e_: EditorSink) {
        if (::playComponent.isInitialized) {
            playComponent.apply(e_)
        }
    }

    /**
     * The collected report reaches listeners as metadata, unless the player is already released.
     */
    override fun onResult(bundle: Bundle) {
        notifyListeners { it.onMetadataChanged(bundle) }
    }

    // 6 carries the load failure as obj
    fun onMessage(what: Int, arg1: Int, arg2: Int, obj: Any?) {
        L.info("QQMusicAudioPlayer", "[onMessage] what $what, arg1 $arg1, arg2 $arg2 ")
        // 1 and 2 turn buffering on and off, 3 and 4 turn loading on and off, 7 sends
        // playStartPosition and bufferedPosition, and 14 sends a generic event; other codes are
        // only logged.
        when (what) {
            1 -> notifyListeners { it.onBufferingChanged(true) }
            2 -> notifyListeners { it.onBufferingChanged(false) }
            3 -> notifyListeners { it.onLoadingChanged(true) }
            4 -> notifyListeners { it.onLoadingChanged(false) }
            6 -> {
                val error = PlayerException("load error", (obj as Throwable).findNetworkExceptionOrNull())
                loadError = error
                notifyListeners { it.onPlayerError(error) }
            }
            7 -> notifyListeners { it.onBufferUpdated(playStartPosition, bufferedPosition) }
            14 -> notifyListeners { it.onPlayerEvent() }
        }
    }

    /**
     * A retryable HttpReadException becomes a new NetworkException; anything else, including null,
     * is returned unchanged.
     */
    private fun Throwable?.findNetworkExceptionOrNull(): Throwable? {
        if (this is HttpReadException) {
            val code = this.resultState
            if (RetryErrorCodes.isRetryableError(code)) {
                return NetworkException()
            }
        }
        return this
    }

    /**
     * Prefixes log text with the current URI path, or "null" when no URI is set.
     */
    private fun String.prefix() = "[${playUri?.path}] $this"

    companion object {
        /**
         * Reads the comma-separated value of qqmusicaudioplayerargs: "ps=1000,pe=5000" gives
         * PlayRange(1000, 5000). Entries without "=" are dropped, a repeated key keeps its last
         * value, and a missing or non-numeric value gives -1. With no such parameter the result is
         * null.
         */
        fun parseArgs(uri: Uri): PlayRange? {
            uri.getQueryParameter("qqmusicaudioplayerargs")?.let {
                val list = it.split(",")
                val map = list.filter { it.contains("=") }.map { it.split("=")[0] to it.split("=")[1] }.toMap()
                return PlayRange(
                    map["ps"]?.toLongOrNull() ?: -1L,
                    map["pe"]?.toLongOrNull() ?: -1L
                )
            } ?: return null
        }

        /**
         * Rebuilds the URI from scheme, authority, path, the remaining query and fragment. Because
         * each name is read with getQueryParameter, a repeated parameter keeps only its first
         * value.
         */
        fun removeArgs(uri: Uri): Uri {
            val parameterNames = uri.queryParameterNames
            val builder = Uri.Builder().scheme(uri.scheme).authority(uri.authority).path(uri.path)

            parameterNames
                .filter { it != "qqmusicaudioplayerargs" }
                .forEach {
                    builder.appendQueryParameter(it, uri.getQueryParameter(it))
                }
            builder.fragment(uri.fragment)

            return builder.build()
        }
    }

    /**
     * Does nothing while released is true, so events raised during teardown after release()
     * finishes never reach listeners.
     */
    private fun notifyListeners(action: (PlayerListener) -> Unit) {
        if (released) {
            L.info("QQMusicAudioPlayer", "[notify] player released")
            return
        }

        observers.forEachItem(action)
    }

    /**
     * Both apply overloads write into the same Bundle, and the second also collects file
     * operations. The result always goes to onResult, but a decode error report is queued only
     * when the last engine error is retryable.
     */
    private fun collectAndReport(listener: BundleListener) {
        val bundle = Bundle()
        val fileOperations = linkedSetOf<FileOperation>()
        listener.apply(BundleParams(bundle))
        listener.apply(CallbackBundleParams(bundle, fileOperations))

        listener.onResult(bundle)

        if (hasRetryableError) {
            runtime.createManager(MediaDecodeErrorManager::class.java).enqueueErrorReport(
                DecodeErrorReport(bundle, fileOperations, PlayerType.QQMusic)
            )
        }
    }

    private fun bindPlayer(player: MediaPlayer2) {
        player.toString()
    }
}
