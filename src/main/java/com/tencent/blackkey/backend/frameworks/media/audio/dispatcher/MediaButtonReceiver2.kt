/*
 * Turns media-key intents and media-session actions into PlaybackControlRequests for the audio
 * play manager. Every command goes through one Handler, so requests run in post order on that
 * handler's looper thread. Headset-hook releases, and play/pause releases on devices not detected
 * as Xiaomi, are counted into single, double and triple clicks with a 500 ms window. Each click
 * posts a delayed message, and a quicker follow-up click cancels it and posts the next level.
 * lastClickTime and continuousClickCount are shared by both counting branches.
 */
package com.tencent.blackkey.backend.frameworks.media.audio.dispatcher

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.view.KeyEvent
import com.tencent.blackkey.backend.frameworks.media.IMediaPlayManager
import com.tencent.blackkey.backend.frameworks.media.PlaybackControlRequest
import com.tencent.blackkey.backend.frameworks.media.audio.IAudioMediaPlayManager
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.common.utils.DeviceInfo
import com.tencent.blackkey.component.logging.Logger
import java.util.concurrent.atomic.AtomicInteger

class MediaButtonReceiver2(private val context: ModularContext) {
    /**
     * Wall-clock millis of the last counted release. It starts at 0, so the first click always
     * falls outside the window.
     */
    private var lastClickTime: Long = 0
    /**
     * Extra clicks in the current burst: 0 for a single, 1 for a double, 2 for a triple. Only the
     * click messages in handleMessage reset it.
     */
    private val continuousClickCount = AtomicInteger(0)
    /**
     * Serves both as the largest gap allowed between clicks of one burst and as the delay before a
     * single or double click is acted on.
     */
    private val clickInterval: Long = 500
    /**
     * On these devices play/pause releases skip counting and act as a single click at once.
     */
    private val isMiUi = DeviceInfo.RomHelper.getBrand() == DeviceInfo.Brand.Xiaomi

    /**
     * Message codes shared by the key path and the session path. msgDoubleClicked and msgNext
     * build the same request (6), as do msgTripleClicked and msgPrevious (7).
     */
    companion object {
        private val TAG = "MediaButtonReceiver"
        private val msgOnceClicked = 0
        private val msgDoubleClicked = 1
        private val msgNext = 2
        private val msgPrevious = 3
        private val msgStop = 4
        private val msgPause = 5
        private val msgPlay = 6
        private val msgTripleClicked = 7
    }

    inner class MediaButtonMessageCallback : Handler.Callback {
        override fun handleMessage(message: Message): Boolean {
            // The manager is looked up on every message rather than kept in a field.
            val mpm: IMediaPlayManager = context.createManager(IAudioMediaPlayManager::class.java)
            val request: PlaybackControlRequest? = when (message.what) {
                msgOnceClicked -> {
                    Logger.verbose(TAG, "ONCE_CLICKED continuousClick:" + continuousClickCount.toInt())
                    // Resetting here lets the next press start a new burst at 0.
                    continuousClickCount.set(0)
                    PlaybackControlRequest(3)
                }
                msgDoubleClicked -> {
                    Logger.verbose(TAG, "DOUBLE_CLICKED continuousClick:" + continuousClickCount.toInt())
                    continuousClickCount.set(0)
                    PlaybackControlRequest(6)
                }
                msgTripleClicked -> {
                    Logger.verbose(TAG, "TRIPLE_CLICKED continuousClick:" + continuousClickCount.toInt())
                    continuousClickCount.set(0)
                    PlaybackControlRequest(7)
                }
                msgNext -> PlaybackControlRequest(6)
                msgPrevious -> PlaybackControlRequest(7)
                msgStop -> PlaybackControlRequest(4)
                msgPause -> PlaybackControlRequest(2)
                msgPlay -> PlaybackControlRequest(5)
                else -> null
            }
            // Unknown codes build no request. Failures are logged and swallowed, and true is
            // returned for every message so it counts as handled.
            request?.let {
                try {
                    mpm.mediaRequest(it)
                } catch (e: Exception) {
                    Logger.warn(TAG, "[handleMessage] failed to perform mediaRequest: $it")
                }
            }
            return true
        }
    }

    /**
     * Handler(Callback) binds to the looper of the thread that constructs it, so this class must
     * be created on a thread that has a Looper. Every immediate and delayed post runs
     * handleMessage there.
     */
    private val handler = Handler(MediaButtonMessageCallback())

    /**
     * Returns false when the intent carries no KeyEvent or the key code is not listed below.
     * Otherwise it returns true, even when the action was ignored.
     */
    fun handleMediaButtonIntent(intent: Intent): Boolean {
        Logger.verbose(TAG, "onReceive() :$intent")
        val event = intent.getParcelableExtra<KeyEvent>("android.intent.extra.KEY_EVENT") ?: return false
        val keyCode = event.keyCode
        val action: Int = event.action
        val eventTime = event.eventTime

        Logger.verbose(TAG, "onReceive() action = ${action} keycode = ${keyCode} isMiUi = ${isMiUi} eventTime = ${eventTime}")

        // Discrete media keys act on ACTION_DOWN, while hook and play/pause act on ACTION_UP, so
        // each press counts once.
        when (keyCode) {
            KeyEvent.KEYCODE_MEDIA_PLAY -> {
                if (action == KeyEvent.ACTION_DOWN) {
                    handler.sendEmptyMessage(msgPlay)
                }
            }
            KeyEvent.KEYCODE_MEDIA_PAUSE -> {
                if (action == KeyEvent.ACTION_DOWN) {
                    handler.sendEmptyMessage(msgPause)
                }
            }
            KeyEvent.KEYCODE_MEDIA_NEXT -> {
                if (action == KeyEvent.ACTION_DOWN) {
                    handler.sendEmptyMessage(msgNext)
                }
            }
            KeyEvent.KEYCODE_MEDIA_PREVIOUS -> {
                if (action == KeyEvent.ACTION_DOWN) {
                    handler.sendEmptyMessage(msgPrevious)
                }
            }
            KeyEvent.KEYCODE_MEDIA_STOP -> {
                if (action == KeyEvent.ACTION_DOWN) {
                    handler.sendEmptyMessage(msgStop)
                }
            }
            KeyEvent.KEYCODE_HEADSETHOOK -> {
                if (action == KeyEvent.ACTION_UP) {
                    val clickTime = System.currentTimeMillis()
                    val clickDuration = clickTime - lastClickTime
                    Logger.verbose(TAG, "onReceive() Clicked... clickDuration:$clickDuration continuousClick:" +
                        continuousClickCount.toInt())
                    // A gap of 1 to 499 ms extends the burst; a gap of 0 or of at least 500 ms
                    // reads the count without changing it. Trace: a first release after a long gap
                    // gives c = 0 and posts msgOnceClicked for 500 ms later. A second release 200
                    // ms later gives c = 1, cancels that message and posts msgDoubleClicked. A
                    // third release 200 ms after that gives c = 2, cancels the double and sends
                    // msgTripleClicked at once.
                    val c =
                        if (clickDuration < 1 || clickDuration > clickInterval - 1) {
                            continuousClickCount.get()
                        } else {
                            continuousClickCount.addAndGet(1)
                        }
                    when {
                        c < 1 -> {
                            Logger.verbose(TAG, "onReceive() Clicked... ONCE_CLICKED")
                            handler.sendEmptyMessageDelayed(msgOnceClicked, clickInterval)
                        }
                        c == 1 -> {
                            Logger.verbose(TAG, "onReceive() Clicked... DOUBLE_CLICKED")
                            handler.removeMessages(msgOnceClicked, null)
                            handler.sendEmptyMessageDelayed(msgDoubleClicked, clickInterval)
                        }
                        c > 1 -> {
                            Logger.verbose(TAG, "onReceive() Clicked... TRIPLE_CLICKED")
                            handler.removeMessages(msgDoubleClicked, null)
                            handler.sendEmptyMessage(msgTripleClicked)
                        }
                        else -> {
                            Logger.verbose(TAG, "onReceive() Clicked... CLICKED too much continuousClick:$c")
                        }
                    }
                    // Updated on every release, so each gap is measured from the previous click,
                    // not from the first click of the burst.
                    lastClickTime = clickTime
                }
            }
            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> {
                // Uses the same counting and the same shared state as the headset-hook branch,
                // except on Xiaomi devices, where each release is a single click.
                if (isMiUi) {
                    if (action == KeyEvent.ACTION_UP) {
                        // Sent with no delay and without touching the counter, though
                        // handleMessage still resets it.
                        handler.sendEmptyMessage(msgOnceClicked)
                    }
                } else {
                    if (action == KeyEvent.ACTION_UP) {
                        val clickTime = System.currentTimeMillis()
                        val clickDuration = clickTime - lastClickTime
                        Logger.verbose(TAG, "onReceive() Clicked... clickDuration:$clickDuration continuousClick:" +
                            continuousClickCount.toInt())
                        val c =
                            if (clickDuration < 1 || clickDuration > clickInterval - 1) {
                                continuousClickCount.get()
                            } else {
                                continuousClickCount.addAndGet(1)
                            }
                        when {
                            c < 1 -> {
                                Logger.verbose(TAG, "onReceive() Clicked... ONCE_CLICKED")
                                handler.sendEmptyMessageDelayed(msgOnceClicked, clickInterval)
                            }
                            c == 1 -> {
                                Logger.verbose(TAG, "onReceive() Clicked... DOUBLE_CLICKED")
                                handler.removeMessages(msgOnceClicked, null)
                                handler.sendEmptyMessageDelayed(msgDoubleClicked, clickInterval)
                            }
                            c > 1 -> {
                                Logger.verbose(TAG, "onReceive() Clicked... TRIPLE_CLICKED")
                                handler.removeMessages(msgDoubleClicked, null)
                                handler.sendEmptyMessage(msgTripleClicked)
                            }
                            else -> {
                                Logger.verbose(TAG, "onReceive() Clicked... CLICKED too much continuousClick:$c")
                            }
                        }
                        lastClickTime = clickTime
                    }
                }
            }
            else -> return false
        }

        return true
    }

    interface MediaButtonListener {
        fun onMediaButton(context: Context, intent: Intent): Boolean
    }

    /**
     * Session-side commands, each mapped to one discrete message code in
     * handleMediaSessionCallback.
     */
    enum class PlaybackAction {
        PLAY, PAUSE, SKIP_TO_NEXT, SKIP_TO_PREVIOUS, STOP
    }

    /**
     * Posts through the same handler as key events, so session commands and key presses are
     * handled in post order on one thread. None of these commands touch the click counter.
     */
    fun handleMediaSessionCallback(action: PlaybackAction) {
        Logger.verbose(TAG, "[handleMediaSessionCallback] $action")
        when (action) {
            PlaybackAction.PLAY -> { handler.sendEmptyMessage(msgPlay) }
            PlaybackAction.PAUSE -> { handler.sendEmptyMessage(msgPause) }
            PlaybackAction.SKIP_TO_NEXT -> { handler.sendEmptyMessage(msgNext) }
            PlaybackAction.SKIP_TO_PREVIOUS -> { handler.sendEmptyMessage(msgPrevious) }
            PlaybackAction.STOP -> { handler.sendEmptyMessage(msgStop) }
        }
    }
}
