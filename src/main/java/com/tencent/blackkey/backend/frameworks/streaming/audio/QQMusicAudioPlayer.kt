/*
 * Plays audio URIs by wrapping a CommonPlayer and choosing one Component as its data source, which
 * also receives the playback lifecycle calls. play() takes optional start and end positions out of
 * the URI and builds a fresh CommonPlayer through initPlayer(), which first releases the old
 * player and sends its stats. It then prepares the player with UriDataSourceFactory, which picks a
 * Component by URI scheme and stores it in playComponent. InnerMediaPlayerListener turns player
 * callbacks into the numeric state (1 on prepare, 2 on completion, 0 on stop or release) and into
 * listener events. A seek made before prepare is held in pendingSeek, and an end position is
 * enforced from the PCM callbacks.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Bundle
import android.os.PowerManager

import com.tencent.blackkey.apn.restrict.AccessType
import com.tencent.blackkey.apn.restrict.INetworkRestrict
import com.tencent.blackkey.backend.frameworks.network.NoNetworkException
import com.tencent.blackkey.backend.frameworks.network.isNetworkNotAvailable
import com.tencent.blackkey.backend.frameworks.streaming.audio.adapter.QQMusicAudioSdkAdapter
import com.tencent.blackkey.backend.frameworks.streaming.audio.cache.CacheSongManager
import com.tencent.blackkey.backend.frameworks.streaming.audio.components.EfePlayComponent
import com.tencent.blackkey.backend.frameworks.streaming.audio.components.HttpComponent
import com.tencent.blackkey.backend.frameworks.streaming.audio.components.LocalPlayComponent
import com.tencent.blackkey.backend.frameworks.streaming.audio.components.OnlinePlayComponent
import com.tencent.blackkey.backend.frameworks.streaming.audio.crypto.PayEncrypt
import com.tencent.blackkey.backend.frameworks.streaming.audio.crypto.SongCryptoBusiness
import com.tencent.blackkey.backend.frameworks.streaming.audio.error.DecodeErrorReport
import com.tencent.blackkey.backend.frameworks.streaming.audio.error.MediaDecodeErrorManager
import com.tencent.blackkey.backend.frameworks.streaming.audio.exceptions.CommonPlayerException
import com.tencent.blackkey.backend.frameworks.streaming.audio.pathload.PlayPathLoader
import com.tencent.blackkey.backend.frameworks.streaming.audio.providers.QQMusicSource
import com.tencent.blackkey.backend.frameworks.streaming.audio.providers.SourceProvider
import com.tencent.blackkey.backend.frameworks.streaming.audio.statistics.PlayStatConstants
import com.tencent.blackkey.backend.frameworks.streaming.audio.statistics.SimpleCollector
import com.tencent.blackkey.backend.frameworks.streaming.audio.statistics.SimpleErrorCollector
import com.tencent.blackkey.backend.frameworks.streaming.audio.statistics.StatCollectible
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.media.player.Collectable
import com.tencent.blackkey.media.player.CryptoMethods
import com.tencent.blackkey.media.player.ErrorUploadCollector
import com.tencent.blackkey.media.player.FileOperation
import com.tencent.blackkey.media.player.PlayArgs
import com.tencent.blackkey.media.player.PlayerInfoCollector
import com.tencent.blackkey.media.player.exceptions.HttpReadException
import com.tencent.blackkey.media.player.exceptions.StreamSourceException
import com.tencent.component.song.definition.SongQuality
import com.tencent.component.song.definition.SongType
import com.tencent.qqmusic.mediaplayer.BaseMediaPlayer
import com.tencent.qqmusic.mediaplayer.BufferInfo
import com.tencent.qqmusic.mediaplayer.CommonPlayer
import com.tencent.qqmusic.mediaplayer.FloatBufferInfo
import com.tencent.qqmusic.mediaplayer.PlayerException
import com.tencent.qqmusic.mediaplayer.PlayerListenerCallback
import com.tencent.qqmusic.mediaplayer.audiofx.IAudioListener
import com.tencent.qqmusic.mediaplayer.seektable.SeekTable
import com.tencent.qqmusic.mediaplayer.upstream.DataSourceException
import com.tencent.qqmusic.mediaplayer.upstream.IDataSource
import com.tencent.qqmusic.mediaplayer.upstream.IDataSourceFactory
import com.tencent.qqmusic.mediaplayer.upstream.INativeDataSource

import java.io.File

import dordara.wave.MediaPlayer
import dordara.wave.MediaPlayerListener
import dordara.wave.PlaybackException

/**
 * A local file is not always used for the custom schema: when it fails and
 * useOnlineMediaIfLocalFailed is false, data source creation throws instead of falling back to
 * cache or network.
 */
class QQMusicAudioPlayer(
    private val mContext: ModularContext,
    private val schema: IAudioSchema,
    private val useOnlineMediaIfLocalFailed: Boolean = true
) : MediaPlayer, StatCollectible {

    /**
     * Positions in the unit CommonPlayer.seekTo takes; -1 (or any value not above 0) means the
     * bound is not set.
     */
    class PlayerArgument(
        val playStartPosition: Long = -1L,
        val playEndPosition: Long = -1L
    )

    companion object {
        private const val PLAYER_ARGUMENT_KEY = "qqmusicaudioplayerargs"
        private const val TAG = "QQMusicAudioPlayer"

        /**
         * Runs block and returns o if any Exception is thrown, logging a warning; used so position
         * and duration reads never throw.
         */
        private inline fun <T> tryOr(o: T, errorMsg: String, block: () -> T): T = try {
            block()
        } catch (e: Exception) {
            L.w(TAG, e, "try failed. msg: $errorMsg")
            o
        }

        /**
         * Encodes both bounds into one query parameter, e.g. start 1000 and end 5000 become
         * qqmusicaudioplayerargs=ps=1000,pe=5000 (the builder URL-encodes the value).
         */
        fun appendPlayArgs(uri: Uri, argument: PlayerArgument) = uri.buildUpon()
            .appendQueryParameter(
                PLAYER_ARGUMENT_KEY,
                "ps=${argument.playStartPosition},pe=${argument.playEndPosition}"
            ).build()

        /**
         * Returns null when the parameter is absent. Pieces without '=' are dropped, and a missing
         * or non-numeric value becomes -1, so "ps=abc,pe=5000" gives start -1 and end 5000.
         */
        fun getPlayArgs(uri: Uri): PlayerArgument? = uri.getQueryParameter(PLAYER_ARGUMENT_KEY)?.let {
            val subParams = it.split(",").filter { it.contains("=") }.map {
                it.split("=")[0] to it.split("=")[1]
            }.toMap()
            PlayerArgument(
                playStartPosition = subParams["ps"]?.toLongOrNull() ?: -1L,
                playEndPosition = subParams["pe"]?.toLongOrNull() ?: -1L
            )
        }

        /**
         * Rebuilds the URI with every query parameter except the player-argument key, keeping
         * scheme, authority, path and fragment, so data sources and play-args parsing never see
         * the key.
         */
        fun stripOffPlayArgs(uri: Uri): Uri {
            val queryParameterNames = uri.queryParameterNames
            val builder = Uri.Builder().scheme(uri.scheme).authority(uri.authority)
                .path(uri.path)
            queryParameterNames.forEach {
                if (it != PLAYER_ARGUMENT_KEY) builder.appendQueryParameter(it, uri.getQueryParameter(it))
            }
            builder.fragment(uri.fragment)
            return builder.build()
        }
    }

    /**
     * Runs on every construction, so the "QQMusicSource" provider is registered again each time;
     * the factory ignores its own context argument and uses mContext.rootContext.
     */
    init {
        @Suppress("LeakingThis")
        proguard(this)
        SourceProvider.addSource("QQMusicSource") { context ->
            QQMusicSource(mContext.rootContext)
        }
    }

    private fun proguard(player: MediaPlayer) {
        player.toString()
    }

    /**
     * Listener registry; every event goes through notify(), which drops events while released is
     * true.
     */
    private val listeners = com.tencent.blackkey.common.utils.Event<MediaPlayerListener>()

    /**
     * Lifecycle hooks the player calls: onPrepare after prepare(), onPlay on resume and on
     * onStarted, onPause, onCompleted, onStop, onError, onSeek (initial is true only for seeks
     * applied in onPrepared) and onClose(true) in release(). loadException is read in onError to
     * report a load failure instead of the player error.
     */
    interface Component : IDataSourceFactory, Collectable {

        val playType: PlayStatConstants.PlayType

        fun onPrepare()

        fun onPlay()

        fun onPause()

        fun onResume()

        fun onCompleted()

        fun onStop()

        fun onError(what: Int, extra: Int)

        fun onSeek(pos: Int, initial: Boolean)

        fun onClose(releasePower: Boolean)

        val loadException: Throwable?
    }

    /**
     * Assigned as a side effect by the create*DataSource methods while CommonPlayer builds its
     * source, so code that can run before that checks isInitialized first.
     */
    private lateinit var playComponent: Component

    /**
     * 0 after stop, release or an error, 1 once prepared, 2 once completed; exposed as
     * playbackState.
     */
    private var state = 0
    /**
     * Set in onError and cleared in initPlayer; drives the error stats and
     * hasDecodeErrorOccurred().
     */
    private var playError: CommonPlayerException? = null

    /**
     * Read when message 7 arrives; nothing in this class writes these two fields.
     */
    var mBufferedPosition = 0L
    var mSourceLength = 0L

    private var mediaPlayer: CommonPlayer? = null

    private var mWakeLock: PowerManager.WakeLock? = null
    private var mWifiLock: WifiManager.WifiLock? = null

    private var mPrepareStartTime = 0L
    private var mPrepareEndTime = 0L
    /**
     * True from the end of release() until the next initPlayer(); while set, notify() drops every
     * listener event.
     */
    private var released = false

    private var uri: Uri? = null

    /**
     * The value survives across prepare: onPrepared reads it to decide whether to start. In state
     * 0 or 2 the setter only records it and notifies.
     */
    override var playWhenReady: Boolean = false
        set(value) {
            if (field == value) return

            field = value

            // only a prepared player is paused or resumed directly
            if (playbackState == 1) {
                if (value) {
                    internalResume()
                } else {
                    internalPause()
                }
            }

            notify { onPlayerStateChanged(value, playbackState) }
        }

    override val currentUri: Uri?
        get() = uri

    override val playbackState: Int
        get() = state

    /**
     * Falls back to 0 when there is no player or the read throws.
     */
    override val currentPosition: Long
        get() = tryOr(0L, "currentPosition") {
            mediaPlayer?.currentPosition ?: 0
        }

    private fun assertState(vararg validStates: Int) {
        if (validStates.find { state == it } == null) {
            throw IllegalStateException("current state ${state}")
        }
    }

    override val playTime: Long
        get() = mediaPlayer?.curPlayTime ?: 0

    override fun setLoop(loop: Boolean) {
    }

    override val audioSessionId: Int
        get() = mediaPlayer?.sessionId ?: 0

    /**
     * Prefixes log lines with the current URI path, e.g. "[null] message" before any play().
     */
    private fun getLog(message: String): String {
        return "[${uri?.path}] $message"
    }

    override val playDuration: Long
        get() = tryOr(0L, "playDuration") {
            mediaPlayer?.duration ?: 0
        }

    val decodeTime: Long
        get() = mediaPlayer?.decodePosition ?: 0

    /**
     * The player is paused first and the component told afterwards; internalResume keeps the same
     * order.
     */
    private fun internalPause() {
        L.i(TAG, getLog("[pause]"))
        mediaPlayer?.pause()
        playComponent.onPause()
    }

    private fun internalResume() {
        L.i(TAG, getLog("[resume]"))
        mediaPlayer?.start()
        playComponent.onPlay()
    }

    private var pendingSeek = 0L

    /**
     * A URI without player arguments keeps the previous currentPlayerArgument, so start and end
     * bounds carry over to the next play() until a URI sets new ones.
     */
    override fun play(uri: Uri) {
        currentPlayerArgument = getPlayArgs(uri) ?: currentPlayerArgument

        this@QQMusicAudioPlayer.uri = stripOffPlayArgs(uri)
        L.i(TAG, getLog("[play]"))

        // initPlayer() has just released any previous player, which resets state to 0, so setting
        // playWhenReady below only records the flag and notifies; it does not start an unprepared
        // player.
        initPlayer()

        playWhenReady = true

        // Start of the prepare timing; mPrepareEndTime is set in onPrepared and both feed
        // prepareTime in accept().
        mPrepareStartTime = System.currentTimeMillis()
        mediaPlayer!!.run {
            setDataSource(UriDataSourceFactory())
            // 不调用start, 等onPrepared回调再start
            prepare()
        }

        // Called after prepare(), by which point createDataSource may already have replaced
        // playComponent with the component chosen for this URI.
        playComponent.onPrepare()
    }

    /**
     * Every state change is reported together with the current playWhenReady.
     */
    private fun setState(state: Int) {
        this.state = state
        notify { onPlayerStateChanged(playWhenReady, state) }
    }

    inner class InnerMediaPlayerListener : PlayerListenerCallback {

        /**
         * Moves to state 2 after telling the component; onPrepared checks for 2 so a late prepare
         * callback does not restart a finished track.
         */
        override fun onCompletion(basePlayer: BaseMediaPlayer?) {
            L.i(TAG, getLog("[onCompletion] play time: ${basePlayer?.curPlayTime}. pos: ${basePlayer?.currentPosition}"))
            playComponent.onCompleted()
            setState(2)
        }

        /**
         * Prefers the component's load failure over the player error: a no-network HTTP read
         * becomes NoNetworkException, any other loadException is passed on as is, and only when it
         * is null is playError used.
         */
        override fun onError(basePlayer: BaseMediaPlayer, what: Int, error: Int, extra: Int) {
            L.i(TAG, getLog("[onError] pos: ${basePlayer.currentPosition}. $what-$error-$extra"))
            playError = CommonPlayerException(what, error, extra)
            playComponent.onError(what, extra)

            val exception = tryGetNoNetworkException(playComponent.loadException) ?: playError
            // stop() can throw IllegalStateException from the player; the state is then reset to 0
            // by hand so listeners still see the player stopped before the error event.
            try {
                this@QQMusicAudioPlayer.stop()
            } catch (e: IllegalStateException) {
                L.w(TAG, e, "[onError] failed to stop player")
                setState(0)
            }
            notify { onPlayerError(PlaybackException("load error", exception)) }
        }

        /**
         * A pending seek from seekTo() wins over the start argument. Because 0 means no pending
         * seek, a seek to 0 before prepare falls through to the start argument. The audio listener
         * that enforces the end bound is attached only in the start-argument branch.
         */
        override fun onPrepared(basePlayer: BaseMediaPlayer) {
            L.i(TAG, getLog("[onPrepared]"))
            mPrepareEndTime = System.currentTimeMillis()
            if (state == 2) {
                // already completed, do not start again
                return
            }
            setState(1)
            if (pendingSeek != 0L) {
                basePlayer.seekTo(pendingSeek.toInt())
                playComponent.onSeek(pendingSeek.toInt(), true)
                pendingSeek = 0L
            } else if (currentPlayerArgument.playStartPosition > 0L) {
                basePlayer.addAudioListener(audioListener)
                basePlayer.seekTo(currentPlayerArgument.playStartPosition.toInt())
                playComponent.onSeek(currentPlayerArgument.playStartPosition.toInt(), true)
            }
            if (playWhenReady) {
                basePlayer.start()
            }
        }

        override fun onSeekComplete(basePlayer: BaseMediaPlayer?, position: Int) {
            L.i(TAG, getLog("[onSeekComplete] $position"))
            notify { onSeekComplete(position.toLong()) }
        }

        /**
         * Each start reported by the player counts as play for the component, in addition to the
         * onPlay call in internalResume().
         */
        override fun onStarted(basePlayer: BaseMediaPlayer?) {
            L.i(TAG, getLog("[onStarted]"))

            playComponent.onPlay()
        }

        override fun onBufferingUpdate(basePlayer: BaseMediaPlayer, percent: Int) {
        }

        override fun onStateChanged(basePlayer: BaseMediaPlayer, newState: Int) {
        }
    }

    /**
     * Maps an HttpReadException whose result state means no network to NoNetworkException;
     * anything else, including null, is returned unchanged.
     */
    private fun tryGetNoNetworkException(readError: Throwable?): Throwable? {
        return if (readError is HttpReadException && readError.resultState.isNetworkNotAvailable()) NoNetworkException() else readError
    }

    /**
     * Called by CommonPlayer during prepare(); each branch both returns a source and replaces
     * playComponent with the component that made it.
     */
    inner class UriDataSourceFactory : IDataSourceFactory {

        @Throws(DataSourceException::class)
        override fun createDataSource(): IDataSource {
            if (uri == null) {
                throw DataSourceException(-5, "no uri to play!", null)
            }
            // Branches are checked in order, so the custom schema only needs to differ from the
            // content, resource and file schemes; no scheme or file uses the decrypt method
            // derived from the path, while content and resource URIs always use method 0.
            return when (val scheme = uri!!.scheme) {
                null, "" -> createLocalDataSource(
                    uri!!,
                    SongCryptoBusiness.getDecryptMethod(uri!!.path)
                )
                ContentResolver.SCHEME_CONTENT -> createLocalDataSource(uri!!, 0)
                ContentResolver.SCHEME_ANDROID_RESOURCE -> createLocalDataSource(
                    uri!!,
                    0
                )
                ContentResolver.SCHEME_FILE -> createLocalDataSource(
                    uri!!,
                    SongCryptoBusiness.getDecryptMethod(uri!!.path)
                )
                schema.getSchema() -> createDataSourceForQQMusic(uri!!)
                "http", "https" -> createDirectUriDataSource(uri!!)
                else -> throw DataSourceException(
                    -1,
                    "Unsupported schema: $scheme",
                    null
                )
            }
        }

        @Throws(DataSourceException::class)
        @SuppressLint("NewApi")
        private fun createDataSourceForQQMusic(playUri: Uri): IDataSource {
            val playArgs = schema.createPlayArgs(mContext.rootContext, playUri)
            val qqMusicStreamingArgs = playArgs.getExtra(QQMusicStreamingExtraArgs::class.java)
                ?: throw DataSourceException(-1, "没有设置流媒体参数", null)

            var localFileExpired = false

            val recordManager = mContext.getManager(MediaDecodeErrorManager::class.java)

            // 如果有本地播放文件, 则优先使用本地播放
            mContext.getManager(IPlayMediaLocalPathRepo::class.java).get(playUri)?.let { localFileInfo ->
                if (PayEncrypt.isExpired(localFileInfo.localPath, qqMusicStreamingArgs.canDownload)) {
                    L.w(TAG, "local file is expired")
                    localFileExpired = true
                } else if (recordManager.errorRecord(localFileInfo.localPath, PlayerType.QQMusic) == null) {
                    try {
                        return createLocalDataSource(
                            Uri.fromFile(File(localFileInfo.localPath)),
                            SongCryptoBusiness.getDecryptMethod(localFileInfo.localPath)
                        )
                    } catch (e: DataSourceException) {
                        L.e(
                            TAG, e,
                            getLog("[createDataSourceForQQMusic] failed to create createLocalDataSource for local file info: $localFileInfo. finding another source.")
                        )
                    }
                } else {
                    L.w(TAG, getLog("local file has error record: $localFileInfo"))
                }
            }

            if (localFileExpired) {
                // 本地文件已过期, 只尝试在线播放
                try {
                    return createRemoteDataSource(playArgs)
                } catch (e: Exception) {
                    // The network failure is attached as a suppressed exception, so the reported
                    // cause stays the expired local file.
                    val ex = DataSourceException(-1, "本地文件过期，", StreamSourceException("QQMusicSource", "本地文件过期", playUri.toString()))
                    ex.addSuppressed(e)
                    throw ex
                }
            }

            if (!useOnlineMediaIfLocalFailed || (qqMusicStreamingArgs.songType == SongType.LOCAL)) {
                throw DataSourceException(-1, "文件可能损坏，或者不支持此编码格式", null)
            }

            // Requires a numeric "quality" query parameter; the quality stored in the streaming
            // args may differ, and the mismatch is only logged.
            val quality = SongQuality.of(Integer.parseInt(playUri.getQueryParameter("quality")))
            val originQuality = qqMusicStreamingArgs.quality

            if (originQuality !== quality) {
                L.i(TAG, getLog("[createDataSourceForQQMusic] play quality changed to $originQuality because $quality is un-accessible"))
            }

            // 检查换质量后有没有缓存文件可以直接播放
            playArgs.putExtra(qqMusicStreamingArgs)
            val sources = listOf(
                SourceProvider.provide(playArgs.provider, mContext.rootContext)
            )

            val cacheFile = PlayPathLoader.getCacheFile(sources, playArgs, false)

            if (cacheFile?.isValid == true && recordManager.errorRecord(cacheFile.localFile.absolutePath, PlayerType.QQMusic) == null) {
                try {
                    // Encrypt method 1 needs playArgs as well as the file, so it goes through
                    // EfePlayComponent; other methods use the local path, and a failure in either
                    // falls back to the network.
                    return if (cacheFile.encryptMethod == 1) {
                        createEfeDataSource(playArgs, cacheFile.localFile)
                    } else {
                        createLocalDataSource(Uri.fromFile(cacheFile.localFile), cacheFile.encryptMethod)
                    }
                } catch (e: DataSourceException) {
                    L.e(
                        TAG, e,
                        getLog("[createDataSourceForQQMusic] failed to create createLocalDataSource for cache file: $cacheFile. fail back to remote data source.")
                    )
                }
            }

            return createRemoteDataSource(playArgs)
        }

        @Throws(DataSourceException::class)
        private fun createEfeDataSource(playArgs: PlayArgs, file: File): IDataSource {
            playComponent = EfePlayComponent(
                mContext.rootContext,
                this@QQMusicAudioPlayer,
                playArgs,
                file
            )
            return playComponent.createDataSource()
        }

        @Throws(DataSourceException::class)
        @SuppressLint("NewApi")
        private fun createDirectUriDataSource(uri: Uri): IDataSource {
            playComponent = HttpComponent(mContext.rootContext, uri)
            return playComponent.createDataSource()
        }

        @Throws(DataSourceException::class)
        private fun createLocalDataSource(localUri: Uri, @CryptoMethods crypto: Int): IDataSource {
            L.i(
                TAG, "[createLocalDataSource] crypto method for uri [%s] is [%d]", localUri, crypto
            )
            when (crypto) {
                0, 2, 3 -> {
                    playComponent = LocalPlayComponent(
                        this@QQMusicAudioPlayer,
                        localUri,
                        mContext.rootContext,
                        crypto
                    )
                    return playComponent.createDataSource()
                }
                1 -> {
                    throw DataSourceException(
                        -1,
                        "use createEfeDataSource instead!",
                        null
                    )
                }
                else -> throw DataSourceException(
                    -1,
                    "unknown encrypt method: $crypto",
                    null
                )
            }
        }

        @Throws(DataSourceException::class)
        private fun createRemoteDataSource(playArgs: PlayArgs): IDataSource {
            playComponent = OnlinePlayComponent(mContext.rootContext, this@QQMusicAudioPlayer, playArgs)
            try {
                mContext.getManager(INetworkRestrict::class.java).ensureNoRestrict(AccessType.MediaPlay)
            } catch (e: Exception) {
                throw DataSourceException(-1, "网络受阻", e)
            }
            val musicArgs = playArgs.getExtra(QQMusicStreamingExtraArgs::class.java)!!
            if (musicArgs.getFileName().isEmpty()) {
                throw DataSourceException(
                    -1, "权限受阻", StreamSourceException(
                        playArgs.provider, "没有播放权限", playArgs.uri.toString()
                    )
                )
            }
            return playComponent.createDataSource()
        }

        /**
         * No native source is given, so all reading goes through createDataSource().
         */
        override fun createNativeDataSource(): INativeDataSource? {
            return null
        }
    }

    /**
     * Start and end bounds for the current URI; left in place when a new URI has no player
     * arguments.
     */
    private var currentPlayerArgument: PlayerArgument = PlayerArgument()

    /**
     * Any state other than 0 seeks now, including a completed player. In state 0 the position
     * waits in pendingSeek for onPrepared, and a later seek before prepare replaces it.
     */
    override fun seekTo(position: Long) {
        L.i(TAG, getLog("[seekTo] $position"))
        var pending = position
        if (state != 0) {
            mediaPlayer?.seekTo(position.toInt())
            playComponent.onSeek(position.toInt(), false)
            pending = 0L
        }
        // 在prepared前调用seek无效, 先记下来等prepared后再seek
        pendingSeek = pending
    }

    /**
     * Final step of the private sendStat(): the filled bundle goes to listeners as a playback
     * report.
     */
    override fun sendStat(bundle: Bundle) {
        notify { onPlaybackReportAvailable(bundle) }
    }

    /**
     * smooth is not used; both channels get the same volume.
     */
    override fun setVolume(volume: Float, smooth: Boolean) {
        mediaPlayer?.setVolume(volume, volume)
    }

    /**
     * Clears the pending seek so a later prepare does not jump. The component is told only if a
     * data source was ever created. The state becomes 0 before playWhenReady is cleared, so the
     * setter does not call pause on a stopped player.
     */
    override fun stop() {
        L.i(TAG, getLog("[stop]"))

        pendingSeek = 0L

        mediaPlayer?.stop()

        if (this::playComponent.isInitialized) {
            playComponent.onStop()
        }

        setState(0)
        playWhenReady = false
    }

    /**
     * Does nothing once the player is gone, so repeated calls are harmless. Stats are sent before
     * the player is released because accept() reads the live player's audio information.
     */
    override fun release() {
        mediaPlayer ?: return
        L.i(TAG, getLog("[release]"))

        pendingSeek = 0L

        sendStat(this)

        this.mediaPlayer?.removeAudioListener(audioListener)
        this.mediaPlayer?.release()

        if (this::playComponent.isInitialized) {
            val playType = playComponent.playType
            playComponent.onClose(true)

            // The Wi-Fi lock is released only for online playback; the wake lock for any
            // component.
            if (playType === PlayStatConstants.PlayType.ONLINE) {
                releaseWifiLock()
            }

            releaseWakeLock()
        }

        mediaPlayer?.let { mContext.debugger.watchRef(it) }

        this.mediaPlayer = null

        // Listeners still get this state change because released is only set afterwards, which
        // silences every later event until initPlayer().
        setState(0)
        playWhenReady = false

        released = true
    }

    override fun addListener(listener: MediaPlayerListener) {
        listeners.register(listener)
    }

    override fun removeListener(listener: MediaPlayerListener) {
        listeners.unregister(listener)
    }

    private fun notify(block: MediaPlayerListener.() -> Unit) {
        if (released) {
            return
        }

        listeners.fire(block)
    }

    /**
     * The error code packs both numbers as what * 1000 + error, e.g. what 2 and error 31 give
     * 2031. prepareTime is clamped at 0 when no prepare finished after the latest start, e.g. end
     * 0 and start 1000 gives 0.
     */
    override fun accept(collector: PlayerInfoCollector) {
        this.playError?.let {
            collector.putInt(
                PlayStatConstants.error,
                PlayStatConstants.Errors.QQMUSIC_PLAYER.statValue
            )
            collector.putLong(PlayStatConstants.errorCode, (it.what * 1000 + it.error).toLong())
        }

        this.mediaPlayer?.apply {
            currentAudioInformation?.let {
                collector.putInt(
                    PlayStatConstants.filetype,
                    it.audioType.value
                )
            }
        }

        collector.putLong(
            PlayStatConstants.prepareTime,
            Math.max(0, mPrepareEndTime - mPrepareStartTime)
        )

        if (this::playComponent.isInitialized) {
            this.playComponent.accept(collector)
            collector.putInt(PlayStatConstants.playType, playComponent.playType.statValue)
        }
    }

    override fun accept(errorUploadCollector: ErrorUploadCollector) {
        if (this::playComponent.isInitialized) {
            this.playComponent.accept(errorUploadCollector)
        }
    }

    /**
     * Both collectors write into one bundle, and the error collector also records which file
     * operations it added. The bundle goes to listeners through sendStat(Bundle) and, after a
     * decode error, is queued again as a decode error report.
     */
    private fun sendStat(statCollectible: StatCollectible) {
        val pushedExtraKeys = mutableSetOf<FileOperation>()

        val repo = Bundle()
        val collector: PlayerInfoCollector =
            SimpleCollector(repo)

        statCollectible.accept(collector)

        statCollectible.accept(
            SimpleErrorCollector(repo, pushedExtraKeys)
        )

        statCollectible.sendStat(repo)

        if (hasDecodeErrorOccurred()) {
            mContext.getManager(MediaDecodeErrorManager::class.java).enqueueErrorReport(
                DecodeErrorReport(
                    repo, pushedExtraKeys,
                    PlayerType.QQMusic
                )
            )
        }
    }

    /**
     * The old player is released first, which sends its stats and sets released; released is
     * cleared only after the new CommonPlayer exists, so its events reach listeners.
     */
    fun initPlayer() {
        QQMusicAudioSdkAdapter.initSdkIfNeeded(mContext.rootContext)

        this.release()

        playError = null
        mediaPlayer = CommonPlayer(mediaPlayerListener)

        released = false
    }

    private val mediaPlayerListener = InnerMediaPlayerListener()

    /**
     * Both lock acquirers skip a lock that is already held; the release functions call release()
     * without that check.
     */
    @SuppressLint("WakelockTimeout")
    fun acquireWakeLock() {
        mWakeLock?.apply {
            if (!isHeld) {
                acquire()
            }
        }
    }

    fun acquireWifiLock() {
        mWifiLock?.apply {
            if (!isHeld) {
                acquire()
            }
        }
    }

    fun releaseWakeLock() {
        mWakeLock?.release()
    }

    fun releaseWifiLock() {
        mWifiLock?.release()
    }

    /**
     * True only when the last player error's error code counts as a decode error by
     * PlayerException.isDecodeError.
     */
    fun hasDecodeErrorOccurred(): Boolean {
        playError?.let {
            return PlayerException.isDecodeError(it.error)
        }

        return false
    }

    /**
     * Cached means the URI yields streaming args and the cache manager holds some bit rate for
     * them.
     */
    override fun isCached(uri: Uri): Boolean {
        val qqMusicArgs = schema.createPlayArgs(
            mContext.rootContext,
            uri
        ).getExtra(QQMusicStreamingExtraArgs::class.java)
        return qqMusicArgs != null && mContext.getManager(CacheSongManager::class.java)
            .getHighestCacheBitRate(qqMusicArgs) != SongQuality.NULL
    }

    /**
     * Messages from components become listener events; unknown codes are ignored. Code 6 requires
     * args to be a non-null Throwable, or the cast throws.
     */
    override fun onMessage(what: Int, arg1: Int, arg2: Int, args: Any?) {
        when (what) {
            7 -> notify {
                onSourceLoadProgress(
                    mBufferedPosition,
                    mSourceLength
                )
            }
            6 -> notify {
                onPlayerError(
                    PlaybackException(
                        "load error",
                        tryGetNoNetworkException(args as Throwable)
                    )
                )
            }
            3 -> notify { onSourceBufferingStart() }
            4 -> notify { onSourceBufferingEnd() }
            1 -> notify { onStartCacheFile() }
            2 -> notify { onCacheFinished() }
            14 -> notify { onSourceLoadFinished() }
        }
    }

    /**
     * Throws IllegalStateException when no player exists, i.e. before play() or after release().
     */
    fun createSeektable(): SeekTable {
        return mediaPlayer?.createSeekTable() ?: throw IllegalStateException("player no initialized!")
    }

    /**
     * Both audio-listener methods require an existing player and throw otherwise.
     */
    fun addAudioListener(listener: IAudioListener) {
        mediaPlayer!!.addAudioListener(listener)
    }

    fun removeAudioListener(listener: IAudioListener) {
        mediaPlayer!!.removeAudioListener(listener)
    }

    /**
     * Attached in onPrepared when a start bound is set, and removed in release().
     */
    private val audioListener = InnerAudioListener()

    inner class InnerAudioListener : IAudioListener {

        override fun onPlayerReady(
            sourceSampleBitsPerSample: Long,
            sourceSampleRate: Int,
            sourceChannels: Int
        ): Long {
            return 0
        }

        override fun onPlayerSeekComplete(curPlayTime: Long) {
        }

        override fun onPlayerStopped() {
        }

        // Stops playback once the position reaches the end bound, e.g. end 5000 stops at the first
        // buffer seen at position 5000 or later. Returning false leaves the buffer untouched.
        override fun onPcm(first: BufferInfo?, second: BufferInfo?): Boolean {
            if (this@QQMusicAudioPlayer.currentPlayerArgument.playEndPosition > 0L) {
                if ((mediaPlayer?.currentPosition ?: -1L) >= this@QQMusicAudioPlayer.currentPlayerArgument.playEndPosition) {
                    stop()
                }
            }
            return false
        }

        // Same end-bound check for float PCM buffers.
        override fun onPcm(first: FloatBufferInfo?, second: FloatBufferInfo?): Boolean {
            if (this@QQMusicAudioPlayer.currentPlayerArgument.playEndPosition > 0L) {
                if ((mediaPlayer?.currentPosition ?: -1L) >= this@QQMusicAudioPlayer.currentPlayerArgument.playEndPosition) {
                    stop()
                }
            }
            return false
        }

        override fun isTerminal(): Boolean {
            return false
        }

        override fun isEnabled(): Boolean {
            return true
        }
    }
}
