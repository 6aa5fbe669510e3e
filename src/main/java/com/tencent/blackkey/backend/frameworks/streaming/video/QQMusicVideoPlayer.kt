/*
 * Wraps an IjkMediaPlayer behind the MediaPlayer interface: it turns a Uri into a data source and
 * reports playback events and statistics to registered listeners. play builds a fresh player
 * through initPlayer, which first releases the old one, and then routes the uri by scheme. Local
 * resources go straight to the player. http(s) and video-schema uris go through the caching
 * VideoManager proxy, after a downloaded local file and then a remote url list fetched by quality
 * are tried. InnerMediaPlayerListener receives the native callbacks, drives the integer state (0
 * after stop or release, 1 after prepare, 2 after completion) and forwards events as notifications
 * or onMessage codes. Play time accumulates in _playTime from playStartTime spans, and release
 * sends the collected stats as a Bundle before dropping the player.
 */
package com.tencent.blackkey.backend.frameworks.streaming.video

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.Surface

import com.tencent.blackkey.apn.ApnManager
import com.tencent.blackkey.apn.restrict.AccessType
import com.tencent.blackkey.apn.restrict.INetworkRestrict
import com.tencent.blackkey.backend.frameworks.media.video.MvId
import com.tencent.blackkey.backend.frameworks.media.video.IMvUrlManagerConfig
import com.tencent.blackkey.backend.frameworks.media.video.QQVideoStreamingExtraArgs
import com.tencent.blackkey.backend.frameworks.network.NoNetworkException
import com.tencent.blackkey.backend.frameworks.streaming.audio.IPlayMediaLocalPathRepo
import com.tencent.blackkey.backend.frameworks.streaming.audio.exceptions.CommonPlayerException
import com.tencent.blackkey.backend.frameworks.streaming.audio.statistics.ErrorStatistics
import com.tencent.blackkey.backend.frameworks.streaming.audio.statistics.PlayStatConstants
import com.tencent.blackkey.backend.frameworks.streaming.audio.statistics.SimpleCollector
import com.tencent.blackkey.backend.frameworks.streaming.audio.statistics.SimpleErrorCollector
import com.tencent.blackkey.backend.frameworks.streaming.audio.statistics.StatCollectible
import com.tencent.blackkey.common.frameworks.runtime.modularContext
import com.tencent.blackkey.common.utils.Event
import com.tencent.blackkey.common.utils.NetworkUtil
import com.tencent.blackkey.media.player.ErrorUploadCollector
import com.tencent.blackkey.media.player.FileOperation
import com.tencent.blackkey.media.player.PlayerInfoCollector
import com.tencent.blackkey.media.player.exceptions.StreamSourceException
import com.tencent.qqmusic.proxy.ILogger
import com.tencent.qqmusic.proxy.VideoManager
import com.tencent.qqmusic.proxy.VideoProxy
import com.tencent.qqmusiccommon.util.NetworkConnectTest

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.Disposable

import kotlin.math.roundToInt

import dordara.wave.MediaPlayer
import dordara.wave.MediaPlayerListener

import tv.danmaku.ijk.media.player.IMediaPlayer
import tv.danmaku.ijk.media.player.IjkMediaPlayer

/**
 * displayCreator supplies a Surface for each new player and when the surface is recreated. schema
 * decides which uris are video-schema uris and turns them into streaming args.
 */
class QQMusicVideoPlayer(
    private val context: Context,
    private val displayCreator: DisplayCreator,
    private val schema: IVideoSchema
) : MediaPlayer, StatCollectible {

    /**
     * Called from initPlayer and from onMessage code 8, so each call must return a Surface usable
     * by the current player.
     */
    interface DisplayCreator {
        fun create(): Surface
    }

    /**
     * Timing, cache, rendering and buffering figures for the current playback. Listener callbacks
     * and onMessage write them, and accept reads them when stats are collected.
     */
    private var report = MVStatVars()

    /**
     * Observers reached through notify; addListener and removeListener change the set.
     */
    private val listeners = Event<MediaPlayerListener>()

    /**
     * Asks the module-wide IMvUrlManagerConfig for the url list of the given args. Nothing is
     * fetched until prepareBkSchema subscribes to the chain.
     */
    private fun createUriLoader(args: QQVideoStreamingExtraArgs): Single<UriList> {
        return context.modularContext()
            .getConfig(IMvUrlManagerConfig::class.java)
            .fetchUrl(args)
    }

    /**
     * Set only by onMessage code 13. When true, prepareRawUri checks INetworkRestrict before
     * streaming an uncached url.
     */
    private var enableNetworkRestrict = false
    /**
     * Kept from the latest successful remote fetch, so an HTTP error report can include the list
     * that the failing url came from.
     */
    internal var lastUriList: UriList? = null

    /**
     * Called only by tryRemoteUri, which then selects the format and quality through findUri.
     */
    private fun createUriLoader(id: MvId, args: QQVideoStreamingExtraArgs): Single<UriList> {
        // the urls of every quality: the caller picks the one asked for (and the page lists them all)
        return createUriLoader(QQVideoStreamingExtraArgs(args.videoId, VideoQuality.NULL))
    }

    /**
     * A single instance is registered for all seven native callbacks in initPlayer. It reads and
     * writes the outer player's state, timing and error fields.
     */
    inner class InnerMediaPlayerListener :
        IMediaPlayer.OnVideoSizeChangedListener,
        IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnBufferingUpdateListener,
        IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnSeekCompleteListener {

        /**
         * Applies a seek that seekTo stored while the state was 0, then starts or pauses according
         * to playWhenReady. Starting opens a play-time span so that playTime measures from this
         * point.
         */
        override fun onPrepared(mp: IMediaPlayer) {
            setState(1)
            // Zero means no pending seek, so a requested seek to position 0 is not replayed here.
            if (pendingSeek != 0L) {
                mp.seekTo(pendingSeek)
                pendingSeek = 0
            }
            if (playWhenReady) {
                playStartTime = SystemClock.elapsedRealtime()
                mp.start()
            } else {
                mp.pause()
            }

            // Wall-clock time, matching prepareStartTime, which is set in play.
            report.prepareEndTime = System.currentTimeMillis()
        }

        override fun onBufferingUpdate(mp: IMediaPlayer, percent: Int) {
            notify(BufferingProgressUpdate(percent))
        }

        /**
         * Closes the current play-time span. If no span was open, playStartTime becomes now and
         * the addition adds zero. Completion is skipped once an error has been recorded, because
         * onError has already moved the state to 0.
         */
        override fun onCompletion(mp: IMediaPlayer) {
            if (playWhenReady) {
                if (playStartTime == 0L) {
                    playStartTime = SystemClock.elapsedRealtime()
                }
                _playTime += SystemClock.elapsedRealtime() - playStartTime
                playStartTime = 0L
            }
            if (playError != null) {
                return
            }
            setState(2)
        }

        /**
         * Closes the play-time span, records the error for accept, stops the player and notifies
         * listeners. Returning false follows the MediaPlayer convention under which completion is
         * then reported, and onCompletion ignores it because playError is set.
         */
        override fun onError(mp: IMediaPlayer, what: Int, extra: Int): Boolean {
            if (playWhenReady) {
                if (playStartTime == 0L) {
                    playStartTime = SystemClock.elapsedRealtime()
                }
                _playTime += SystemClock.elapsedRealtime() - playStartTime
                playStartTime = 0L
            }

            playError = CommonPlayerException(what, extra, 0)
            try {
                // playStartTime was just reset to 0, so the time accounting inside stop adds
                // nothing more.
                stop()
            } catch (ex: IllegalStateException) {
                // in certain condition, stops IllegalState
                setState(0)
            }
            notify(PlayerErrorReport(this@QQMusicVideoPlayer, what, extra))
            return false
        }

        override fun onInfo(mp: IMediaPlayer, what: Int, extra: Int): Boolean {
            // Translates native info codes into onMessage codes, so they share handling with
            // messages sent from outside. Unlisted codes are ignored.
            when (what) {
                // video rendering start
                3 -> onMessage(
                    9,
                    0,
                    0,
                    null
                )
                // buffering start
                701 -> onMessage(
                    1,
                    what,
                    extra,
                    null
                )
                // audio rendering start
                10002 -> onMessage(
                    11,
                    0,
                    0,
                    null
                )
                // buffering end
                702 -> onMessage(
                    2,
                    0,
                    0,
                    null
                )
                // Native info code 6 becomes message 12, which sets report.protecting;
                // onSeekComplete clears it again.
                6 -> onMessage(
                    12,
                    0,
                    0,
                    null
                )
            }

            return false
        }

        /**
         * Clears the flag set through message 12 and passes the player on, so listeners can read
         * the new position.
         */
        override fun onSeekComplete(mp: IMediaPlayer) {
            report.protecting = false
            notify(SeekCompletePosition(mp))
        }

        override fun onVideoSizeChanged(
            mp: IMediaPlayer?,
            width: Int,
            height: Int,
            sarNum: Int,
            sarDen: Int
        ) {
            notify(VideoSizeReport(width, height))
        }
    }

    private var _playTime: Long = 0
    /**
     * Returns when the state equals any listed value. Otherwise it throws IllegalStateException
     * naming the current state, which also happens when no states are given.
     */
    private fun assertState(vararg states: Int) {
        for (s in states) {
            if (state == s) {
                return
            }
        }

        throw IllegalStateException("current state $state")
    }

    // onPrepared 才会启动
    private var state = 0
    /**
     * Copied into each new IjkMediaPlayer in initPlayer and reset to false in release. setLoop
     * changes only the live player, not this field.
     */
    private var loop = false
    /**
     * Seek target held while the state is 0. onPrepared applies it; seekTo in a live state, stop
     * and release clear it.
     */
    private var pendingSeek: Long = 0
    private val mediaPlayerListener = InnerMediaPlayerListener()
    private var uri: Uri? = null

    /**
     * Set by onError and cleared in initPlayer. accept reports its codes, and onCompletion uses it
     * to skip state 2.
     */
    private var playError: CommonPlayerException? = null

    private var playbackTime: Long = 0

    /**
     * Leaving state 1 while playing stamps playbackTime with the current wall time. Every call,
     * including one with an unchanged value, is announced to listeners together with the current
     * playWhenReady.
     */
    private fun setState(value: Int) {
        if (state == 1 && playWhenReady && value != 1) {
            playbackTime = System.currentTimeMillis()
        }
        state = value

        notify {
            it.onPlayerStateChanged(playWhenReady, value)
        }
    }

    /**
     * Repeated values are ignored. In state 1 a change pauses or resumes the live player, which
     * also updates the play-time span. In other states only the flag changes, and onPrepared acts
     * on it later; listeners are told in both cases.
     */
    override var playWhenReady: Boolean = false
        set(value) {
            if (field == value) {
                return
            }
            if (!field && state == 1) {
                playbackTime += System.currentTimeMillis() - playbackTime
            }

            field = value

            if (playbackState == 1) {
                if (value) {
                    internalResume()
                } else {
                    internalPause()
                }
            }

            notify {
                it.onPlayerStateChanged(value, playbackState)
            }
        }

    /**
     * Start of the open play-time span in elapsedRealtime, where 0 means no span is open. Closing
     * code treats 0 as "start now" so that the span adds nothing.
     */
    private var playStartTime = 0L

    /**
     * While the player reports playing, the open span is added to the accumulated total and
     * clamped at 0. Example: with _playTime 5000 and a span started 2000 ms ago, the result is
     * 7000. Otherwise only _playTime is returned.
     */
    override val playTime: Long get() {
        return if (player?.isPlaying == true) {
            Math.max(0L, _playTime + SystemClock.elapsedRealtime() - playStartTime)
        } else {
            _playTime
        }
    }

    override val playbackState: Int get() {
        return state
    }

    override val currentUri: Uri? get() {
        return uri
    }

    override fun removeListener(listener: MediaPlayerListener) {
        listeners.unregister(listener)
    }

    /**
     * In state 1 or 2 the seek happens at once and any pending seek is dropped. In state 0 the
     * target is stored for onPrepared.
     */
    override fun seekTo(positionMs: Long) {
        if (state != 0) {
            player?.seekTo(positionMs)
            pendingSeek = 0
            return
        }
        pendingSeek = positionMs
    }

    /**
     * Duration, position and audio session read 0 while no player exists.
     */
    override val playDuration: Long get() {
        return player?.duration ?: 0
    }

    override val currentPosition: Long get() {
        return player?.currentPosition ?: 0
    }

    override fun setVolume(volume: Float, smooth: Boolean) {
        // The same volume is applied to the left and the right channel.
        player?.setVolume(volume, volume)
    }

    /**
     * Closes the play-time span, drops any pending seek, stops the player and sets state 0 before
     * clearing playWhenReady. Because the state is already 0, the setter does not call
     * internalPause, so the span is not counted twice.
     */
    override fun stop() {
        if (playWhenReady) {
            if (playStartTime == 0L) {
                playStartTime = SystemClock.elapsedRealtime()
            }
            _playTime += SystemClock.elapsedRealtime() - playStartTime
        }
        pendingSeek = 0
        player?.stop()
        setState(0)
        playWhenReady = false
    }

    /**
     * Forwards a filled bundle to listeners; the private overload below fills it first.
     */
    override fun sendStat(bundle: Bundle) {
        notify(SendStatReport(bundle))
    }

    override val audioSessionId: Int get() {
        return player?.audioSessionId ?: 0
    }

    override fun setLoop(loop: Boolean) {
        player?.isLooping = loop
    }

    /**
     * Uris that the schema can turn into streaming args report false. Any other uri is looked up
     * in VideoManager's cache by its string form, after the SDK has been initialized.
     */
    override fun isCached(uri: Uri): Boolean {
        initSdkIfNeeded(context)
        val arg = schema.createVideoStreamingArgs(context.modularContext(), uri)
        return if (arg != null) {
            false
        } else {
            VideoManager.getInstance().isCached(uri.toString())
        }
    }

    /**
     * Returns null for video-schema uris and for uncached ones. For a cached uri it returns the
     * proxy url that VideoManager gives for it.
     */
    fun getCacheUri(uri: Uri): Uri? {
        return if (uri.scheme == schema.getSchema()) {
            null
        } else {
            initSdkIfNeeded(context)
            if (VideoManager.getInstance().isCached(uri.toString())) {
                Uri.parse(VideoManager.getInstance().getUrl(uri.toString()))
            } else {
                return null
            }
        }
    }

    /**
     * Adds the open span to _playTime and pauses. playStartTime is left unchanged because
     * internalResume overwrites it.
     */
    private fun internalPause() {
        if (playStartTime == 0L) {
            playStartTime = SystemClock.elapsedRealtime()
        }
        _playTime += SystemClock.elapsedRealtime() - playStartTime
        player?.pause()
    }

    /**
     * Opens a new span from now and starts the player.
     */
    private fun internalResume() {
        playStartTime = SystemClock.elapsedRealtime()
        player?.start()
    }

    /**
     * Null before the first initPlayer and after release. The prepare paths use !! and therefore
     * rely on initPlayer having run.
     */
    private var player: IjkMediaPlayer? = null

    fun initPlayer() {
        // Cancels any url loading in flight so that its callback cannot reach the new player. It
        // then releases the old player, which sends its stats, clears the last error, and builds a
        // player with this listener on every callback and a fresh Surface.
        initSdkIfNeeded(context)

        uriLoading?.dispose()

        release()

        playError = null

        player = IjkMediaPlayer().apply {
            setOnVideoSizeChangedListener(mediaPlayerListener)
            setOnPreparedListener(mediaPlayerListener)
            setOnBufferingUpdateListener(mediaPlayerListener)
            setOnCompletionListener(mediaPlayerListener)
            setOnErrorListener(mediaPlayerListener)
            setOnSeekCompleteListener(mediaPlayerListener)
            setOnInfoListener(mediaPlayerListener)

            setSurface(displayCreator.create())
            setVideoDecodeMode(1)
            setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 1)
            setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek", 1)
            isLooping = loop
        }
    }

    /**
     * initPlayer calls release, which sets playWhenReady to false and the state to 0, so
     * playWhenReady is set to true afterwards. With state 0 the setter only records the flag, and
     * onPrepared later starts playback.
     */
    override fun play(uri: Uri) {
        this.uri = uri
        report.prepareStartTime = System.currentTimeMillis()
        initPlayer()
        playWhenReady = true
        prepare(uri)
    }

    /**
     * Runs block for each registered listener through Event.fire.
     */
    internal fun notify(block: (MediaPlayerListener) -> Unit) {
        listeners.fire(block)
    }

    /**
     * Fills one Bundle through two collectors, SimpleErrorCollector also getting a set for file
     * operations. The filled bundle then goes to statCollectible.sendStat, which for this player
     * notifies listeners.
     */
    private fun sendStat(statCollectible: StatCollectible) {
        val bundle = Bundle()
        val fileOperations = mutableSetOf<FileOperation>()
        statCollectible.accept(SimpleCollector(bundle))
        statCollectible.accept(
            SimpleErrorCollector(
                bundle,
                fileOperations
            )
        )
        statCollectible.sendStat(bundle)
    }

    override fun addListener(listener: MediaPlayerListener) {
        listeners.register(listener)
    }

    /**
     * Native error codes are written first. When a source read exception is also present, its
     * mapped error and code are written afterwards under the same keys. Report fields follow, and
     * then, when a source uri exists, its host, resolved address and vkey query parameter.
     */
    override fun accept(collector: PlayerInfoCollector) {
        playError?.apply {
            collector.putInt(PlayStatConstants.error, what)
            collector.putLong(PlayStatConstants.errorCode, error.toLong())
        }
        if (playError != null && sourceReadException != null) {
            sourceReadException?.let {
                val report = ErrorStatistics.getErrorReport(it)
                collector.putInt(PlayStatConstants.error, report.error)
                collector.putLong(PlayStatConstants.errorCode, report.errorCode)
            }
        }

        report.report(collector)

        sourceUri?.let {
            collector.putString(PlayStatConstants.cdn, it.host)
            collector.putString(PlayStatConstants.cdnip, NetworkUtil.getInetAddress(it.toString()))
            collector.putString(PlayStatConstants.host, it.host)
            collector.putString(PlayStatConstants.vkey, it.getQueryParameter("vkey"))
        }
    }

    override fun accept(errorUploadCollector: ErrorUploadCollector) {
    }

    /**
     * Does nothing without a player. Stats are sent while sourceUri and sourceReadException still
     * hold this playback's values. The HTTP error listener is then removed and the native player
     * released and passed to the debugger's watchRef. Finally the fields are reset, ending in
     * state 0 with playWhenReady false.
     */
    override fun release() {
        if (player == null) {
            return
        }
        if (playWhenReady) {
            if (playStartTime == 0L) {
                playStartTime = SystemClock.elapsedRealtime()
            }
            _playTime += SystemClock.elapsedRealtime() - playStartTime
        }
        pendingSeek = 0
        sendStat(this)
        sourceUri?.let {
            VideoManager.getInstance().removeHttpErrorListener(it.toString())
        }
        player?.release()
        loop = false
        player?.apply {
            context.modularContext()
                .debugger
                .watchRef(this)
        }
        sourceUri = null
        player = null
        sourceReadException = null
        setState(0)
        playWhenReady = false
    }

    /**
     * Subscription created by prepareBkSchema and disposed in initPlayer.
     */
    private var uriLoading: Disposable? = null

    /**
     * The url handed to the VideoManager proxy. It is used for stats and to remove the HTTP error
     * listener on release.
     */
    internal var sourceUri: Uri? = null
    /**
     * Set by the HTTP error listener. accept writes its codes after the native ones when both
     * exist.
     */
    internal var sourceReadException: Exception? = null

    private fun prepare(uri: Uri) {
        // Clears the previous read error. Uris with any scheme not listed below get no data
        // source, so no prepare callback follows.
        sourceReadException = null
        when (uri.scheme) {
            "http", "https", schema.getSchema() -> {
                prepareBkSchema(uri)
            }
            "android.resource", "content", "file" -> {
                prepareResource(uri)
            }
        }
    }

    private fun prepareResource(uri: Uri) {
        // Content, file and resource uris are opened by the player directly, without the proxy.
        player!!.setDataSource(context, uri)
        player!!.prepareAsync()
    }

    private fun prepareRawUri(uri: Uri) {
        // The player opens the local proxy url that getUrl returns, not rawUrl itself. The cache
        // rate becomes a percentage: for example 0.376 gives 38. The restriction check runs only
        // for uncached urls while it is enabled, and anything it throws propagates to the caller.
        sourceUri = uri
        val rawUrl = uri.toString()
        VideoManager.getInstance().also { manager ->
            if (enableNetworkRestrict && !manager.isCached(rawUrl)) {
                context.modularContext()
                    .getManager(INetworkRestrict::class.java)
                    .ensureNoRestrict(AccessType.MediaPlay)
            }
            val playUrl = manager.getUrl(rawUrl)
            report.cachePercentage =
                (manager.getCachedSizeRate(rawUrl) * 100).roundToInt()
            manager.addHttpErrorListener(
                rawUrl,
                object : VideoProxy.HttpErrorListener {
                    override fun onHttpError(
                        uriString: String,
                        host: String,
                        statusCode: Int,
                        errorCode: Int,
                        body: String?,
                        headers: MutableMap<String, MutableList<String>>?,
                        extraInt: Int,
                        retCode: Long,
                        retSubCode: Long,
                        extra: MutableMap<String, *>
                    ) {
                        // A VideoHttpReadException carrying the url, the list, the host and the
                        // codes is stored when the network is available, and a NoNetworkException
                        // otherwise. The exception is only kept here; accept reports it.
                        sourceReadException = if (ApnManager.isNetworkAvailable()) {
                            VideoHttpReadException(
                                sourceUri?.toString(),
                                lastUriList,
                                "failed to load uri. retCode: $retCode, retSubCode: $retSubCode",
                                host,
                                errorCode,
                                retCode.toInt()
                            )
                        } else {
                            NoNetworkException()
                        }
                        if (retCode != 0L) {
                            if (statusCode == 90 && errorCode != 16 && errorCode != 17) {
                                NetworkConnectTest.test()
                            }
                        }
                    }
                }
            )
            player!!.setDataSource(context, Uri.parse(playUrl))
            player!!.prepareAsync()
        }
    }

    /**
     * Prepares an http(s) uri or one of the video schema.
     */
    private fun prepareBkSchema(uri: Uri) {
        // Uris that the schema converts into args try the local file first and, on any error, the
        // remote list. Plain http(s) uris without args go straight to the proxy. Errors from every
        // path reach PrepareBkSchemaFailureConsumer together with arg, which may be null.
        val arg = schema.createVideoStreamingArgs(context.modularContext(), uri)

        uriLoading = if (arg != null) {
            tryLocalFile(uri, arg)
                .onErrorResumeNext {
                    tryRemoteUri(uri, arg)
                }
        } else {
            Completable.fromAction {
                prepareRawUri(uri)
            }
        }.subscribe(PrepareBkSchemaEmptyAction, PrepareBkSchemaFailureConsumer(this, arg))
    }

    private fun tryRemoteUri(uri: Uri, arg: QQVideoStreamingExtraArgs): Completable {
        // Args with quality NULL throw before any stream exists. Because this runs inside
        // onErrorResumeNext, the exception reaches the subscriber's error consumer.
        if (arg.quality == VideoQuality.NULL) {
            throw StreamSourceException(
                "QQMusicSource",
                "没有播放权限",
                uri.toString()
            )
        }
        // Fetches the list, reports it to listeners and keeps it in lastUriList, then plays the
        // uri that findUri returns for the wanted format and quality. When there is no match, it
        // throws StreamSourceException wrapping the list in NoAvailableVideoUriException.
        return createUriLoader(schema.getVideoId(uri), arg)
            .doOnSuccess { list ->
                notify(TryRemoteUriReport(list))
            }
            .map {
                lastUriList = it
                val item = it.findUri(arg.format, arg.quality, true)
                val orignal = uri.toString()
                val playUri = item?.uri
                if (playUri != null) {
                    prepareRawUri(playUri)
                } else {
                    throw StreamSourceException(
                        "QQMusicSource",
                        "数据源错误",
                        orignal,
                        NoAvailableVideoUriException(
                            "没有对应品质的播放链接(${arg.format}, ${arg.quality})",
                            it
                        )
                    )
                }
            }
            .ignoreElement()
    }

    private fun tryLocalFile(uri: Uri, arg: QQVideoStreamingExtraArgs): Completable {
        return Completable.fromAction {
            // A downloaded file is used only if the repo has one for this uri and its quality
            // compares as not lower than the requested one. Otherwise the throw sends
            // prepareBkSchema to tryRemoteUri. The path bypasses the proxy, so sourceUri is not
            // set.
            val localPath = context.modularContext().getManager(IPlayMediaLocalPathRepo::class.java).get(uri)
            if (localPath == null || VideoQuality.compare(localPath.localQuality, arg.quality.value) < 0) {
                throw RuntimeException("can't play from local file: $localPath")
            }
            player!!.setDataSource(localPath.localPath, null)
            player!!.prepareAsync()
        }
    }

    /**
     * Handles codes from InnerMediaPlayerListener.onInfo and from outside callers; unknown codes
     * are ignored.
     */
    override fun onMessage(what: Int, arg1: Int, arg2: Int, args: Any?) {
        when (what) {
            // buffering start
            1 -> {
                // Buffering counts as second buffering only while playing and after the position
                // has moved past 0, so buffering during the initial load is excluded.
                if (playWhenReady && currentPosition > 0) {
                    report.recordSecondBufferCount(arg1, arg2)
                }
                notify(OnMessageBufferingStarted)
            }
            // buffering end
            2 -> {
                report.surfaceSeekingProtect = false
                notify(OnMessageBufferingStopped)
            }
            6 -> notify(OnMessageLoadError(args))
            7 -> notify(OnMessageProgressReset)
            // recreate the render surface
            8 -> {
                // Only in state 1; otherwise initPlayer creates a new surface for the next player
                // anyway.
                if (state == 1) {
                    player!!.setSurface(displayCreator.create())
                }
            }
            // video rendering start
            9 -> {
                report.videoRendered = true
                notify(OnMessageRenderingStarted)
            }
            10 -> notify(OnMessageRenderingStopped)
            // audio rendering start
            11 -> {
                report.audioRendered = true
            }
            12 -> {
                report.protecting = true
            }
            13 -> {
                // arg1 equal to 1 enables restriction checks for later prepareRawUri calls, and
                // any other value disables them.
                enableNetworkRestrict = arg1 == 1
            }
        }
    }

    companion object {
        /**
         * Shared by every instance in the process. It is set before VideoManager.init runs, so a
         * failed init is not retried by later calls.
         */
        private var sdkInitiated = false

        @Synchronized
        private fun initSdkIfNeeded(context: Context) {
            if (sdkInitiated) {
                return
            }
            sdkInitiated = true
            VideoManager.init(context)
            VideoManager.getInstance().setLogger(object : ILogger {
                override fun d(tag: String, msg: String) {
                    Log.d(tag, msg)
                }

                override fun i(tag: String, msg: String) {
                    Log.i(tag, msg)
                }

                override fun w(tag: String, msg: String) {
                    Log.w(tag, msg)
                }

                override fun e(tag: String, msg: String) {
                    Log.e(tag, msg)
                }
            })
        }

        /**
         * Maps a null receiver to an empty string and returns any other string unchanged.
         */
        fun String?.get(): String = this ?: ""
    }
}
