/*
 * Turns media-button intents into playback requests. handle reads the KeyEvent and sends dedicated
 * keys straight to a Handler on key down. Headset-hook and play/pause keys go to handlePlayPause,
 * which counts presses less than 500 ms apart to tell single, double and triple clicks apart.
 * MediaPlayCallback, the Handler's callback, then clears the click count and sends the matching
 * PlaybackControlRequest to the audio play manager. Click state lives in mContinuousClickCount and
 * mLastClickTime, and pending delayed messages are replaced as more presses arrive.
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
import com.tencent.blackkey.common.utils.OemUtil
import com.tencent.blackkey.component.logger.L

import java.util.concurrent.atomic.AtomicInteger

class MediaButtonEventHandler(private val mContext: ModularContext) {
    // interface of ignore media button broadcast
    interface IIgnoreMediaButton {
        fun ignoreMediaButton(context: Context, intent: Intent): Boolean
    }

    /**
     * Number of presses in the current burst beyond the first; each fired single, double or triple
     * click message resets it to 0.
     */
    private val mContinuousClickCount = AtomicInteger(0)
    /**
     * Wall-clock time of the last counted key-up; it starts at 0, so the first press always begins
     * a new burst.
     */
    private var mLastClickTime: Long = 0
    /**
     * Handler(Callback) binds to the looper of the thread that constructs it, so this class must
     * be created on a thread with a Looper, and every request is issued from that thread.
     */
    private val mHandler: Handler = Handler(MediaPlayCallback())
    private val oneClickThresholdMs = 500L
    /**
     * Read once at construction; on MIUI the play/pause key skips click counting.
     */
    private val isMiUi = (OemUtil.os == OemUtil.OS.Miui)

    inner class MediaPlayCallback : Handler.Callback {
        override fun handleMessage(msg: Message): Boolean {
            // The manager is looked up again for each message rather than cached.
            val manager: IMediaPlayManager = mContext.getManager(IAudioMediaPlayManager::class.java)
            // Each message code maps to a fixed request code. The three click messages also clear
            // the burst count so the next press starts fresh, while the other keys leave it
            // untouched.
            val req: PlaybackControlRequest? = when (msg.what) {
                MSG_MEDIA_BUTTON_ONCE_CLICKED -> {
                    L.i(TAG, "ONCE_CLICKED continuousClick:" + mContinuousClickCount.get())
                    mContinuousClickCount.set(0)
                    PlaybackControlRequest(3)
                }
                MSG_MEDIA_BUTTON_DOUBLE_CLICKED -> {
                    L.i(TAG, "DOUBLE_CLICKED continuousClick:" + mContinuousClickCount.get())
                    mContinuousClickCount.set(0)
                    PlaybackControlRequest(6)
                }
                MSG_MEDIA_BUTTON_TRIPLE_CLICKED -> {
                    L.i(TAG, "TRIPLE_CLICKED continuousClick:" + mContinuousClickCount.get())
                    mContinuousClickCount.set(0)
                    PlaybackControlRequest(7)
                }
                MSG_MEDIA_BUTTON_NEXT_CLICKED -> {
                    PlaybackControlRequest(6)
                }
                MSG_MEDIA_BUTTON_PREV_CLICKED -> {
                    PlaybackControlRequest(7)
                }
                MSG_MEDIA_BUTTON_STOP_CLICKED -> {
                    PlaybackControlRequest(4)
                }
                MSG_MEDIA_BUTTON_PAUSE_CLICKED -> {
                    PlaybackControlRequest(2)
                }
                MSG_MEDIA_BUTTON_PLAY_CLICKED -> {
                    PlaybackControlRequest(5)
                }
                else -> null
            }
            // Unknown codes give null and send nothing. A failing request is logged and dropped,
            // and the message still counts as handled.
            req?.let {
                try {
                    manager.mediaRequest(it)
                } catch (e: Exception) {
                    L.e(TAG, "[handleMessage] failed to perform mediaRequest: $it")
                }
            }
            return true
        }
    }

    private fun handlePlayPause(action: Int, keycode: Int): Boolean {
        // PAUSE/RESUME操作
        if (KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE != keycode || !isMiUi) {
            if (KeyEvent.KEYCODE_HEADSETHOOK != keycode && KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE != keycode) return false
            if (KeyEvent.ACTION_UP == action) {
                // 按键抬起事件判断是单击还是双击
                val now = System.currentTimeMillis()
                val clickDuration = now - mLastClickTime
                L.i(TAG, "onReceive() Clicked... clickDuration:$clickDuration continuousClick:${mContinuousClickCount.get()}")
                // A key-up within 1 to 499 ms of the previous one adds to the burst; a slower one
                // reads the count unchanged. Example: after a pause, key-ups 300 ms then 200 ms
                // apart give cc of 0, 1 and 2, so ONCE is queued, then replaced by DOUBLE, and
                // DOUBLE is then replaced by TRIPLE, which is sent at once.
                val cc = if (clickDuration in 1..(oneClickThresholdMs - 1)) {
                    mContinuousClickCount.addAndGet(1)
                } else {
                    mContinuousClickCount.get()
                }
                if (1 > cc) {
                    L.i(TAG, "onReceive() Clicked... ONCE_CLICKED")
                    // Delayed by the threshold so that a second press can still cancel it and
                    // become a double click.
                    mHandler.sendEmptyMessageDelayed(MSG_MEDIA_BUTTON_ONCE_CLICKED, oneClickThresholdMs)
                } else if (1 == cc) {
                    L.i(TAG, "onReceive() Clicked... DOUBLE_CLICKED")
                    // remove ONCE_CLICK message, and then send DOUBLE_CLICK message
                    mHandler.removeMessages(MSG_MEDIA_BUTTON_ONCE_CLICKED, null)
                    mHandler.sendEmptyMessageDelayed(MSG_MEDIA_BUTTON_DOUBLE_CLICKED, oneClickThresholdMs)
                } else if (1 < cc) {
                    L.i(TAG, "onReceive() Clicked... TRIPLE_CLICKED")
                    // remove DOUBLE_CLICK message, and then send TRIPLE_CLICK
                    mHandler.removeMessages(MSG_MEDIA_BUTTON_DOUBLE_CLICKED, null)
                    // Sent without delay because a third press ends the burst.
                    mHandler.sendEmptyMessage(MSG_MEDIA_BUTTON_TRIPLE_CLICKED)
                } else {
                    L.i(TAG, "onReceive() Clicked... CLICKED too much continuousClick:$cc")
                }
                // Recorded after the decision, so the next key-up measures its gap from this one.
                mLastClickTime = now
            }
        } else {
            if (KeyEvent.ACTION_UP == action) {
                // On MIUI the play/pause key-up always acts as a single click right away, with no
                // delay or counting.
                mHandler.sendEmptyMessage(MSG_MEDIA_BUTTON_ONCE_CLICKED)
            }
        }
        // Key-down events of accepted keys also return true, as consumed.
        return true
    }

    /**
     * Returns false when the intent has no KeyEvent or the key is not one this class handles.
     * Otherwise it returns true, even when the event's action is ignored.
     */
    fun handle(intent: Intent): Boolean {
        L.i(TAG, "onReceive() :$intent")

        val keyEvent = intent.getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT) ?: return false
        val keycode: Int = keyEvent.keyCode
        val action: Int = keyEvent.action
        val eventTime = keyEvent.eventTime
        L.i(TAG, "onReceive() action = $action keycode = $keycode isMiUi = $isMiUi eventTime = $eventTime")
        when (keycode) {
            KeyEvent.KEYCODE_MEDIA_PLAY -> {
                // Dedicated media keys act on key down and ignore the matching key up, so each
                // press sends one message.
                if (KeyEvent.ACTION_DOWN == action) {
                    mHandler.sendEmptyMessage(MSG_MEDIA_BUTTON_PLAY_CLICKED)
                }
            }
            KeyEvent.KEYCODE_MEDIA_PAUSE -> {
                if (KeyEvent.ACTION_DOWN == action) {
                    mHandler.sendEmptyMessage(MSG_MEDIA_BUTTON_PAUSE_CLICKED)
                }
            }
            KeyEvent.KEYCODE_MEDIA_NEXT -> {
                if (KeyEvent.ACTION_DOWN == action) {
                    mHandler.sendEmptyMessage(MSG_MEDIA_BUTTON_NEXT_CLICKED)
                }
            }
            KeyEvent.KEYCODE_MEDIA_PREVIOUS -> {
                if (KeyEvent.ACTION_DOWN == action) {
                    mHandler.sendEmptyMessage(MSG_MEDIA_BUTTON_PREV_CLICKED)
                }
            }
            KeyEvent.KEYCODE_MEDIA_STOP -> {
                if (KeyEvent.ACTION_DOWN == action) {
                    mHandler.sendEmptyMessage(MSG_MEDIA_BUTTON_STOP_CLICKED)
                }
            }
            else -> {
                // PAUSE/RESUME操作
                if (!handlePlayPause(action, keycode)) return false
            }
        }
        return true
    }

    companion object {
        /**
         * Message codes for mHandler; removeMessages relies on each click message having its own
         * value.
         */
        private val MSG_MEDIA_BUTTON_ONCE_CLICKED = 0
        private var MSG_MEDIA_BUTTON_DOUBLE_CLICKED = 1
        private var MSG_MEDIA_BUTTON_NEXT_CLICKED = 2
        private var MSG_MEDIA_BUTTON_PREV_CLICKED = 3
        private var MSG_MEDIA_BUTTON_STOP_CLICKED = 4
        private var MSG_MEDIA_BUTTON_PAUSE_CLICKED = 5
        private var MSG_MEDIA_BUTTON_PLAY_CLICKED = 6
        private var MSG_MEDIA_BUTTON_TRIPLE_CLICKED = 7

        private var TAG = "MediaButtonReceiver"
    }
}
