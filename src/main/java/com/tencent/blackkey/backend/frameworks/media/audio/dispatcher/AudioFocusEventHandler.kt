/*
 * Ties the audio player to Android audio focus. start() subscribes to play-state changes: a
 * state-2 event requests focus, and any other state abandons it. A focus loss sends
 * PlaybackControlRequest(2), flags the next state change as self-caused so focus is kept, and arms
 * a resume. A later gain sends PlaybackControlRequest(1) only if the resume is still armed and
 * under ten minutes have passed. onCreate must run before start(), because both rely on the
 * lateinit context.
 */
package com.tencent.blackkey.backend.frameworks.media.audio.dispatcher

import android.content.Context
import android.media.AudioManager
import com.tencent.blackkey.backend.frameworks.media.PlaybackControlRequest
import com.tencent.blackkey.backend.frameworks.media.audio.IAudioMediaPlayManager
import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.component.logging.Logger
import com.tencent.tme.platform.lifecycle.contracts.LifecycleEvent
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class AudioFocusEventHandler : IManager {
    private val TAG = "AudioFocusEventHandler"


    /**
     * Stores the context that start() and both focus callbacks use to look up the play manager, so
     * it must run first.
     */
    override fun onCreate(context: ModularContext) {
        this.context = context
        audioManager = context.application.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    override fun onDestroy(context: ModularContext) {
        stop()
    }

    /**
     * The same listener instance goes to both requestAudioFocus and abandonAudioFocus so the two
     * calls match. Any change other than a gain, a loss or a transient loss, such as a may-duck
     * loss, falls into the empty branch and is ignored.
     */
    @Suppress("CheckResult")
    private val audioFocusListener = object : AudioManager.OnAudioFocusChangeListener {
        override fun onAudioFocusChange(focusChange: Int) {
            when (focusChange) {
                AudioManager.AUDIOFOCUS_GAIN -> onGotFocus()
                AudioManager.AUDIOFOCUS_LOSS ->
                    // 长时间失去焦点，pause!
                    onLostFocus()
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> onLostFocus()
                else -> {
                }
            }
        }
    }

    /**
     * Does nothing while focus is not held. On a non-granted result the flag stays true, so a
     * later call tries again.
     */
    private fun abandonFocus() {
        if (!hasAudioFocus) {
            return
        }
        val abandonAudioFocus = audioManager.abandonAudioFocus(audioFocusListener)
        if (abandonAudioFocus == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            hasAudioFocus = false
        } else {
            Logger.error(TAG, "failed to abandon audio focus: $abandonAudioFocus")
        }
    }

    private fun onGotFocus() {
        hasAudioFocus = true
        // 如果已经加了pause的监听器（不论是否有效），unregister
        pauseListener?.dispose()
        // Resumes only when a loss armed the resume and no state-3 event has arrived since. 10 *
        // 60 * 1000 = 600000 ms, so a gain 700000 ms after the loss only logs.
        if (shouldResumeWhenGotFocus) {
            shouldResumeWhenGotFocus = false
            if (System.currentTimeMillis() - focusLostTime > 10 * 60 * 1000) {
                Logger.verbose(TAG, "got focus but too long since lost.")
            } else {
                Logger.verbose(TAG, "got focus and resume")
                try {
                    context.createManager(IAudioMediaPlayManager::class.java).mediaRequest(PlaybackControlRequest(1))
                } catch (e: Exception) {
                    Logger.error(TAG, e, "[onGotFocus] failed to resume")
                }
            }
        } else {
            Logger.verbose(TAG, "got focus and do nothing")
        }
    }

    /**
     * The flags are set before the request so the play-state event it triggers reaches start()'s
     * subscriber with pausingByLostFocus set. That keeps focus, and with it this listener,
     * registered for a later gain.
     */
    private fun onLostFocus() {
        Logger.verbose(TAG, "lost focus and pause")
        hasAudioFocus = false
        shouldResumeWhenGotFocus = true
        focusLostTime = System.currentTimeMillis()
        pausingByLostFocus = true
        try {
            context.createManager(IAudioMediaPlayManager::class.java).mediaRequest(PlaybackControlRequest(2))
        } catch (e: Exception) {
            Logger.warn(TAG, "[onLostFocus] failed to pause")
        }
        // Watches only the next play-state event; state 3 cancels the pending resume. Each loss
        // overwrites this reference.
        pauseListener = context.createManager(IAudioMediaPlayManager::class.java).eventDispatcher.playStateChanged().take(1).subscribe { state ->
            if (state.playState == 3) {
                shouldResumeWhenGotFocus = false
            }
        }
    }

    /**
     * Skipped while focus is held, so repeated state-2 events make one request. On failure the
     * flag stays false and the next state-2 event retries.
     */
    private fun requestFocus() {
        if (hasAudioFocus) {
            return
        }
        val requestAudioFocus = audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
        if (requestAudioFocus == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            hasAudioFocus = true
        } else {
            Logger.error(TAG, "failed to request audio focus: $requestAudioFocus")
        }
    }

    override fun onLifeCycle(event: LifecycleEvent) {
        super.onLifeCycle(event)
    }

    private var hasAudioFocus = false
    /**
     * Set by onLostFocus and cleared by the next play-state event in start(), so exactly that one
     * event skips abandonFocus.
     */
    private var pausingByLostFocus = false
    /**
     * Armed on a focus loss and cleared by a gain or by a state-3 event seen through
     * pauseListener.
     */
    private var shouldResumeWhenGotFocus = false
    /**
     * Wall-clock millis of the last loss, compared against the 600000 ms resume window.
     */
    private var focusLostTime = 0L
    private var pauseListener: Disposable? = null

    /**
     * Every state other than 2 abandons focus, except the single state change that follows a focus
     * loss, which only clears the flag.
     */
    fun start() {
        disposable = CompositeDisposable(context.createManager(IAudioMediaPlayManager::class.java).eventDispatcher.playStateChanged().subscribe { state ->
            if (state.playState == 2) {
                requestFocus()
            } else {
                if (!pausingByLostFocus) {
                    abandonFocus()
                }
                pausingByLostFocus = false
            }
        })
    }

    fun stop() {
        disposable.dispose()
        pauseListener?.dispose()
    }

    private lateinit var context: ModularContext
    private lateinit var audioManager: AudioManager
    private lateinit var disposable: Disposable
}
