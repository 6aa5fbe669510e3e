/*
 * Plays media through android.media.MediaPlayer and registers itself as each of that player's six
 * callback listeners. setDataSource drives loading: reset replaces the HandlerThread and
 * MediaPlayer, the source is set, and prepareAsync is called. onPrepared then sets state 1 and
 * posts work that applies any pending seek and starts playback when playWhenReady is set. Error,
 * seek and prepare follow-ups run on the handler thread. Most state is guarded by the instance
 * lock, while listeners use their own lock.
 */
package app.player

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.os.Binder
import android.os.Handler
import android.os.HandlerThread
import android.os.SystemClock
import com.tencent.blackkey.component.logger.L
import java.io.File
import java.io.FileInputStream
import java.io.IOException

class AndroidMediaPlayer(private val context: Context) : Binder(), MediaPlayer2, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnInfoListener, MediaPlayer.OnCompletionListener {

    /**
     * A new pair is created by each reset. The handler is used with !! in onError, onPrepared and
     * onSeekComplete, so reset must run first.
     */
    private var handlerThread: HandlerThread? = null
    private var handler: Handler? = null

    /**
     * positionBaseMs is the play time summed over earlier pauses, and playStartTime is
     * elapsedRealtime at the latest start. Only release zeroes the base.
     */
    private var positionBaseMs: Long = 0
    private var playStartTime: Long = 0

    /**
     * Set by release and cleared at the end of reset. While it is true, notifyListeners delivers
     * nothing.
     */
    private var released: Boolean = false
    private var player: MediaPlayer? = null

    override val bufferedPosition: Long
        get() {
            if (player == null || !player!!.isPlaying) {
                return positionBaseMs
            }
            // Example: a base of 5000 with a start at 100000, read at 102500, gives 7500. maxOf
            // keeps the result from going below 0.
            return maxOf(0L, positionBaseMs + SystemClock.elapsedRealtime() - playStartTime)
        }

    override var sourceUri: Uri? = null
        private set

    override val audioSessionId: Int
        @Synchronized get() = player?.audioSessionId ?: 0

    override val currentPosition: Long
        /**
         * Returns 0 when there is no player or when the platform call throws.
         */
        @Synchronized get() = safeCurrentPosition(player)

    // Playback state: 0 idle, 1 prepared, 2 completed.
    override var playbackState = 0
        @Synchronized get
        /**
         * An unchanged value is still assigned and still notifies listeners, together with the
         * current playWhenReady.
         */
        private set(value) {
            if (playbackState == value) {
                L.error(TAG, "Suspicious call of [setState] because newState equals to oldState: %d", playbackState)
            }
            field = value
            notifyListeners { onPlaybackStateChanged(playWhenReady, value) }
        }

    override fun isCached(uri: Uri): Boolean {
        // Returns false for every uri.
        return false
    }

    override val duration: Long
        @Synchronized get() = player?.duration?.toLong() ?: 0L

    @get:Synchronized
    @set:Synchronized
    override var playWhenReady: Boolean = false
        set(value) {
            // An unchanged flag returns without notifying anyone.
            if (field == value) {
                return
            }
            field = value
            // The platform player is only started or paused in state 1. In other states the flag
            // is just stored, and onPrepared reads it later.
            if (playbackState == 1) {
                if (field) {
                    playStartTime = SystemClock.elapsedRealtime()
                    player?.start()
                } else {
                    // Example: a start at 100000 and a pause at 103000 add 3000 to the base.
                    positionBaseMs += SystemClock.elapsedRealtime() - playStartTime
                    player?.pause()
                }
            }
            notifyListeners { onPlaybackStateChanged(field, playbackState) }
        }

    @Synchronized
    override fun setLoop(loop: Boolean) {
        player?.isLooping = loop
    }

    /**
     * Guarded by its own lock rather than the instance lock.
     */
    private val listeners = ArrayList<PlayerListener>()
    /**
     * A seek requested in state 0, applied by onPrepared's posted work. A value of 0 means none is
     * pending.
     */
    private var seekPositionMs = 0L

    @Synchronized
    fun reset() {
        // The old MediaPlayer and thread are let go before new ones replace them.
        release()

        HandlerThread("AndroidMediaPlayer").apply {
            start()
            handler = Handler(this.looper)
            handlerThread = this
        }

        player = MediaPlayer().apply {
            setOnBufferingUpdateListener(this@AndroidMediaPlayer)
            setOnErrorListener(this@AndroidMediaPlayer)
            setOnPreparedListener(this@AndroidMediaPlayer)
            setOnSeekCompleteListener(this@AndroidMediaPlayer)
            setOnInfoListener(this@AndroidMediaPlayer)
            setOnCompletionListener(this@AndroidMediaPlayer)
        }
        // Cleared last, so notifications resume only once the new player exists.
        released = false
    }

    override fun onBufferingUpdate(mediaPlayer: MediaPlayer, percent: Int) {

    }

    override fun onInfo(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        return false
    }

    @Synchronized
    override fun onCompletion(mediaPlayer: MediaPlayer) {
        // Once state is 2, a later onPrepared is ignored.
        playbackState = 2
    }

    @Synchronized
    override fun onError(mediaPlayer: MediaPlayer, what: Int, extra: Int): Boolean {
        // Listeners are notified later on the handler thread. Returning true marks the error as
        // handled, so MediaPlayer does not go on to call onCompletion.
        stop()
        handler!!.post {
            // what and extra become the two error codes and also appear in the message, for
            // example what 1 and extra -1004 give "(1:-1004)".
            val exception = PlayerException(
                    "播放错误($what:$extra)",
                    null,
                    longArrayOf(
                            what.toLong(),
                            extra.toLong()
                    )
            )
            notifyListeners {
                onPlayerError(exception)
            }
        }
        return true
    }

    @Synchronized
    override fun onPrepared(mediaPlayer: MediaPlayer) {
        if (playbackState == 2) {
            return
        }
        playbackState = 1

        handler!!.post { synchronized(this@AndroidMediaPlayer) {
            // This runs later on the handler thread, and stop or release may have reset the state
            // since it was posted.
            if (playbackState != 1) {
                return@post
            }
            // The pending seek is applied before start, so playback begins there. It is then
            // cleared so it is not applied twice.
            if (seekPositionMs != 0L) {
                player!!.seekTo(seekPositionMs.toInt())
                seekPositionMs = 0
            }
            if (playWhenReady) {
                playStartTime = SystemClock.elapsedRealtime()
                player!!.start()
            }
        } }
    }

    override fun onSeekComplete(mediaPlayer: MediaPlayer) {
        // The position is read on the handler thread through safeCurrentPosition, so an exception
        // becomes 0.
        handler!!.post {
            notifyListeners {
                onPositionChanged(safeCurrentPosition(mediaPlayer))
            }
        }
    }

    @Synchronized
    override fun release() {
        seekPositionMs = 0L
        positionBaseMs = 0L
        player?.release()
        player = null
        handlerThread?.quitSafely()
        // released is set last, so these state and flag changes still reach listeners.
        playbackState = 0
        playWhenReady = false
        released = true
    }

    @Synchronized
    override fun seekTo(position: Long) {
        // Seeks in state 1 or 2 go straight to the player. In state 0, including while preparing
        // after setDataSource, the seek is stored for onPrepared.
        if (playbackState != 0) {
            player!!.seekTo(position.toInt())
            seekPositionMs = 0
        } else {
            seekPositionMs = position
        }
    }

    @Synchronized
    override fun stop() {
        seekPositionMs = 0
        player?.stop()
        // The state goes to 0 before playWhenReady is cleared, so the setter neither pauses nor adds
        // to positionBaseMs.
        playbackState = 0
        playWhenReady = false
    }

    @Synchronized
    override fun setDataSource(uri: Uri) {
        // Recorded before reset, and release does not clear it, so it stays set even when loading
        // fails.
        this.sourceUri = uri
        try {
            reset()

            // State is 0 here, so the setter only stores the flag and notifies. Playback starts in
            // onPrepared.
            this.playWhenReady = true

            val file = File(uri.toString())

            // The File is used only to choose a route. A name with an extension goes through
            // context and uri. Otherwise the string is opened as a path and its descriptor is
            // passed, falling back to context and uri when opening throws.
            if (file.extension.isNotEmpty()) {
                player!!.setDataSource(context, uri)
            } else {
                try {
                    // for '/proc/self/fd/80'
                    FileInputStream(file).use { player!!.setDataSource(it.fd) }
                } catch (e: Exception) {
                    // for 'content://'
                    player!!.setDataSource(context, uri)
                }

            }
            // Returns at once, and onPrepared follows when preparation ends.
            player!!.prepareAsync()
        } catch (e: IOException) {
            // Each failure releases the partly built player and thread before rethrowing.
            // IllegalStateException is rethrown with code -1.
            release()
            throw PlayerException.fromIOException(e)
        } catch (e: SecurityException) {
            release()
            throw PlayerException.fromIOException(IOException(e))
        } catch (e: IllegalStateException) {
            release()
            throw PlayerException.fromThrowable(e, -1)
        }

    }

    override fun addListener(listener: PlayerListener) {
        synchronized(listeners) {
            // A listener already present is not added twice.
            if (!listeners.contains(listener)) {
                listeners.add(listener)
            }
        }
    }

    private fun notifyListeners(function: PlayerListener.() -> Unit) {
        if (released) {
            return
        }
        synchronized(listeners) {
            val iterator = listeners.iterator()
            while (iterator.hasNext()) {
                // Callbacks run while holding the listeners lock, so add and remove calls on other
                // threads wait until the loop ends.
                iterator.next().function()
            }
        }
    }

    override fun removeListener(listener: PlayerListener) {
        synchronized(listeners) {
            listeners.remove(listener)
        }
    }

    private fun safeCurrentPosition(player: MediaPlayer?): Long {
        return try {
            player?.currentPosition?.toLong() ?: 0L
        } catch (exception: Exception) {
            L.error(TAG, "[currentPositionSafe] exception is: ", exception)
            0L
        }

    }

    companion object {
        private const val TAG = "AndroidMediaPlayer"
    }
}
