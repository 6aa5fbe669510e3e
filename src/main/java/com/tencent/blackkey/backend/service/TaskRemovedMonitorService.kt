/*
 * When the app's task is removed, gets the audio play manager through the modular context and, if
 * it is playing, sends it a playback control request. The subscription is held in a
 * CompositeDisposable that onDestroy disposes, so a manager that arrives after the service is
 * destroyed is never acted on. Successful results are dropped and errors are only logged.
 */
package com.tencent.blackkey.backend.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.tencent.blackkey.backend.frameworks.media.PlaybackControlRequest
import com.tencent.blackkey.backend.frameworks.media.audio.IAudioMediaPlayManager
import com.tencent.blackkey.common.frameworks.runtime.findModularContext
import com.tencent.blackkey.component.logger.L
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

class TaskRemovedMonitorService : Service() {
    /**
     * Holds every subscription made in onTaskRemoved so that onDestroy can cancel any that are
     * still pending.
     */
    private val disposables = CompositeDisposable()

    override fun onDestroy() {
        L.debug(TAG, "[onDestroy]")
        super.onDestroy()
        disposables.dispose()
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        L.debug(TAG, "[onTaskRemoved]")
        disposables.add(findModularContext(this)
                .createRemoteManager(IAudioMediaPlayManager::class.java)
                .map(PausePlayingAction)
                .subscribe(NoOpUnitConsumer, LogErrorConsumer))
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // START_NOT_STICKY tells the system not to recreate the service after killing it, and the
        // service does no work when started.
        return START_NOT_STICKY
    }

    private object PausePlayingAction : Function<IAudioMediaPlayManager, Unit> {
        override fun apply(t: IAudioMediaPlayManager) {
            // Sends the request with code 2 only while the manager reports a playing state;
            // otherwise nothing is sent.
            if (t.isPlayingState) {
                t.mediaRequest(PlaybackControlRequest(2))
                L.debug(TAG, "[onTaskRemoved] isPlaying, invoke. ")
            }
        }
    }

    private object NoOpUnitConsumer : Consumer<Unit> {
        override fun accept(t: Unit) {
        }
    }

    private object LogErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            L.error(TAG, "[onTaskRemoved]", t)
        }
    }

    companion object {
        private const val TAG = "TaskMonitorService"
    }
}
