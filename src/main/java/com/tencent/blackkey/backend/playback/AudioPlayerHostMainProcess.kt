/*
 * Hosts audio playback support in the main process: it wires the visualizer plugin to the remote
 * play manager, asks for the record-audio permission, and keeps a queue of radio-start tasks.
 * onCreate must run first, since it sets the lateinit context that the preference, the permission
 * flow and the service start all read. Play-state, content and error events from the remote
 * manager drive the visualizer's session id, a one-time service start, and the refresh of song
 * rights. Permission checks start from the visualizer's create callback and are repeated on
 * activity resume until they are granted. onDestroy clears the subscriptions, the queue and the
 * resume listener.
 */
package com.tencent.blackkey.backend.playback

import android.app.Activity
import android.content.Intent
import app.prefs.BooleanPreference
import com.tencent.blackkey.backend.adapters.ipc.MusicProcess
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.backend.frameworks.media.PlaybackControlRequest
import com.tencent.blackkey.backend.frameworks.media.audio.IAudioMediaPlayManager
import com.tencent.blackkey.backend.frameworks.media.audio.radio.IRadioEventDispatcher
import com.tencent.blackkey.backend.frameworks.statistics.lifecycle.ActivityLifecycleDispatcher
import com.tencent.blackkey.backend.frameworks.streaming.audio.s.StreamException
import com.tencent.blackkey.backend.playback.trial.SongTrialManager
import com.tencent.blackkey.backend.service.TaskRemovedMonitorService
import com.tencent.blackkey.backend.songinfo.SongRightRepository
import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.common.frameworks.runtime.findModularContext
import com.tencent.blackkey.common.utils.ThrowableUtils
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.migration.AsyncRunner
import com.tencent.blackkey.migration.getLogCallback
import com.tencent.blackkey.migration.resolveSongId
import com.tencent.blackkey.migration.safeSubscribeEvents
import com.tencent.blackkey.permission.PermissionCallback
import com.tencent.blackkey.permission.PermissionHelper
import com.tencent.blackkey.permission.PermissionHelper2
import com.tencent.blackkey.visualizer2.AudioVisualizerPlugin
import com.tencent.component.song.definition.SongQualityFlags
import com.tencent.qqmusic.module.ipcframework.toolbox.IPC
import com.tencent.tme.platform.lifecycle.contracts.LifecycleEvent
import java.util.LinkedList
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class AudioPlayerHostMainProcess() : IManager {
    companion object {
        const val TAG = "AudioPlayerHostMainProcess"

        const val SP_NAME = "com.tencent.blackkey.permissions"
        const val SP_KEY_RECORD_PERMISSION_HAS_DENIED = "recordPermissionHasDenied"

        /**
         * Each of the three teardown stages has its own try, so a failure in one is logged and the
         * later stages still run. The final init call sits outside any try, so an exception there
         * reaches the caller.
         */
        fun resetPlaySession(playManager: IAudioMediaPlayManager) {
            // try force stop
            try {
                playManager.mediaRequest(PlaybackControlRequest(2))
                playManager.mediaRequest(PlaybackControlRequest(4))
            } catch (e: Throwable) {
                L.error(TAG, "[resetPlaySession->stop]", e)
            }

            // try clear playlist
            try {
                playManager.clearAll()
            } catch (e: Throwable) {
                L.error(TAG, "[resetPlaySession->clearAll]", e)
            }

            // try release
            try {
                playManager.mediaRequest(PlaybackControlRequest(8))
            } catch (e: Throwable) {
                L.error(TAG, "[resetPlaySession->release]", e)
            }

            playManager.init(1, false)
        }
    }

    /**
     * Runs at most one radio task at a time and keeps at most one waiting task. A started task
     * stays at the head until a radio status event with its id arrives or the IPC connection
     * changes. Only then does the next task start.
     */
    class RadioLoadingQueue {
        companion object {
            private const val TAG = "RadioLoadingQueue"
        }

        private val compositeDisposable = io.reactivex.disposables.CompositeDisposable()

        private val taskQueue = LinkedList<Pair<Long, () -> Unit>>()
        private val lock = ReentrantLock()

        /**
         * Peeks without removing, so the running task stays at the head and blocks new tasks until
         * markTaskFinished takes it out. The task runs later on a computation thread, after the
         * lock has been released.
         */
        private fun runFirstTask() {
            lock.withLock {
                val firstTask = taskQueue.peek()
                AsyncRunner.runOnComputation {
                    firstTask?.second?.invoke()
                }
            }
        }

        /**
         * Every status except Searching ends the task whose id matches the queue head. If the
         * dispatcher or its stream is null, nothing is subscribed. Errors are swallowed, and under
         * RxJava rules the stream delivers nothing after an error.
         */
        fun subscribeRadioEvents(playManager: IAudioMediaPlayManager) {
            playManager.getRadioEventDispatcher()?.radioStatus?.subscribe(
                    { event ->
                        L.info(TAG, "[radioStatus->subscribe] ${event.status} ${event.id}")
                        if (event.status != IRadioEventDispatcher.RadioStatus.Searching) {
                            markTaskFinished(event.id)
                        }
                    }, {
                // do nothing
            }
            )?.let { compositeDisposable.add(it) }
        }

        /**
         * Clearing the composite leaves it usable, so subscribeRadioEvents can subscribe again
         * later.
         */
        fun dispose() {
            compositeDisposable.clear()
            MusicProcess.removeConnectListener(ipcConnectionListener)
        }

        /**
         * Connecting and disconnecting are handled the same way: the head is dropped and the whole
         * queue is cleared, so no waiting task starts.
         */
        private val ipcConnectionListener = object : IPC.IPCConnectListener {
            override fun onConnected() {
                L.info(TAG, "[ipcConnectListener->onConnected]")
                markTaskFinished(breakOnConnectionStatusChanges = true)
            }

            override fun onDisconnected() {
                L.info(TAG, "[ipcConnectListener->onDisconnected]")
                markTaskFinished(breakOnConnectionStatusChanges = true)
            }
        }

        fun registerIpcListener() {
            MusicProcess.addConnectListener(ipcConnectionListener)
        }

        /**
         * Trace: head A is running and B is waiting. Posting C makes the size 3, so index 1 (B) is
         * removed and the queue becomes [A, C]. The newest waiting task replaces the older one,
         * and the running head is never touched.
         */
        fun postPlayRadioTask(taskId: Long, task: () -> Unit) {
            lock.withLock {
                taskQueue.add(taskId to task)
                L.info(TAG, "[postPlayRadioTask] id: $taskId, pool size: ${taskQueue.size}")
                if (taskQueue.size == 1) {
                    runFirstTask()
                } else if (taskQueue.size > 2) {
                    val (id, _) = taskQueue.removeAt(1)
                    L.error(TAG, "[postPlayRadioTask] REMOVE task $id! ")
                }
            }
        }

        /**
         * A null taskId removes the head whatever its id. With an id, the head is removed only if
         * its id matches, and otherwise nothing changes. Once the head is removed, the head of what
         * remains is started, unless the queue is being cleared.
         */
        private fun markTaskFinished(taskId: Long? = null, breakOnConnectionStatusChanges: Boolean = false) {
            lock.withLock {
                if (taskQueue.isEmpty()) {
                    return
                }

                // Trace: with head id 5, an event for id 7 returns with the queue unchanged. An
                // event for id 5 removes the head and starts the next task, if one exists.
                val peek = taskQueue.peek()
                if (taskId == null || peek?.first == taskId) {
                    taskQueue.remove()
                } else {
                    return
                }

                L.info(TAG, "[markTaskFinished] id: ${peek.first}, pool size: ${taskQueue.size}")

                if (breakOnConnectionStatusChanges) {
                    taskQueue.clear()
                } else {
                    if (taskQueue.isNotEmpty()) {
                        runFirstTask()
                    }
                }
            }
        }
    }

    /**
     * showPermissionDialogOnce and permissionPermitted live only in memory for this instance.
     * permissionHasDenied is stored through BooleanPreference, so it outlives the process.
     */
    private var showPermissionDialogOnce = false
    private var isTaskRemovedMonitorServiceStarted = false
    private var permissionPermitted = false
    private var activityResumeListener: ActivityLifecycleDispatcher.LifecycleListener? = null

    /**
     * The application is read through a lambda because context is lateinit and only set in
     * onCreate.
     */
    private var permissionHasDenied: Boolean by BooleanPreference({ context.application }, SP_NAME, false, SP_KEY_RECORD_PERMISSION_HAS_DENIED)

    /**
     * Either in-memory flag stops the check at once. Once a request has been made without an
     * immediate grant, every later call, including those from the resume listener, returns at the
     * first check.
     */
    private fun checkPermission(activity: Activity) {
        if (showPermissionDialogOnce) {
            L.error(TAG, "Permission Dialog Showed this time, skip. ")
            return
        }

        if (permissionPermitted) {
            L.error(TAG, "Recorder permission has permitted")
            return
        }

        val permissionRequest = PermissionHelper2.recordAudioPermission()
        permissionRequest.setTip(
            2, "MOO音乐需要申请麦克风（录音）权限，用于计算并展示正在播放的实时频谱。\n请在【设置-应用-MOO音乐-权限】中管理相关权限，以完整体验MOO音乐。"
        )
        permissionRequest.setAlwaysShowTips(true)
        // Both callbacks keep the visualizer flag, the stored denial and the in-memory flag in
        // step. Only a grant removes the resume listener.
        permissionRequest.setCallback(object : PermissionCallback {
            override fun onGranted() {
                L.error(TAG, "Recorder permission granted")
                AudioVisualizerPlugin.sessionState.postValue(AudioVisualizerPlugin.sessionState.value) // 手动触发一次audioSessionId
                AudioVisualizerPlugin.hasRecordPermission = true
                permissionHasDenied = false
                permissionPermitted = true
                unregisterResumeListener()
            }

            override fun onDenied(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
                L.error(TAG, "Recorder permission denied")
                AudioVisualizerPlugin.hasRecordPermission = false
                permissionHasDenied = true
                permissionPermitted = false
            }
        })

        // After a stored denial, no new request is made unless the permission is already held. If
        // it was granted elsewhere, for example in system settings, the flow goes on and records
        // the grant.
        if (permissionHasDenied == true) {
            if (!PermissionHelper.hasPermissions(activity, permissionRequest)) {
                L.error(TAG, "Recorder permission has denied")
                return
            }
        }

        // The resume listener is registered before the request, so coming back to an activity
        // after the dialog runs checkPermission again. A true result from checkAndRequest means no
        // dialog is needed, and it is handled like onGranted.
        AsyncRunner.runOnIo {
            registerOnResumeOneshotListenerForPermission()

            if (PermissionHelper.checkAndRequest(activity, permissionRequest)) {
                L.error(TAG, "Recorder permission granted before")

                AudioVisualizerPlugin.hasRecordPermission = true
                AudioVisualizerPlugin.sessionState.postValue(AudioVisualizerPlugin.sessionState.value) // 手动触发一次audioSessionId
                permissionPermitted = true
                permissionHasDenied = false
                unregisterResumeListener()
            } else {
                showPermissionDialogOnce = true
            }
        }
    }

    /**
     * The flag is set before the start is posted, so repeated play-state events start the service
     * once per instance.
     */
    private fun ensureTaskRemovedMonitorService() {
        if (!isTaskRemovedMonitorServiceStarted) {
            isTaskRemovedMonitorServiceStarted = true
            L.info(TAG, "[ensureTaskRemovedMonitorService] start service. ")
            AsyncRunner.runOnIo {
                context.application.startService(Intent(context.application, TaskRemovedMonitorService::class.java))
            }
        }
    }

    /**
     * 用于重注册或监听页面onResume的方法
     */
    private fun registerOnResumeOneshotListenerForPermission() {
        // Only one resume listener is kept at a time. A second register call does nothing until
        // unregisterResumeListener clears the field.
        if (activityResumeListener != null) {
            L.error(TAG, "[registerOnResumeOneshotListener] activityResumeListener != null, skip. ")
            return
        }

        val listener = object : ActivityLifecycleDispatcher.LifecycleListener {
            override fun onCreate(activity: Activity) {

            }

            // Checks the tracker's current activity rather than the activity argument, and does
            // nothing when the tracker has none.
            override fun onActivityResumed(activity: Activity) {
                val activityInfo = context.activityTracker.currentActivity
                if (activityInfo != null) {
                    checkPermission(activityInfo)
                }
            }

            override fun onActivityStopped(activity: Activity) {

            }

            override fun onActivityPaused(activity: Activity) {

            }

            override fun onActivityDestroyed(activity: Activity) {

            }

            override fun onActivityStarted(activity: Activity) {

            }
        }

        activityResumeListener = listener
        ActivityLifecycleDispatcher.addListener(listener)
    }

    /**
     * The field is cleared at once, so a later register call is not skipped. Removal from the
     * dispatcher is posted to the UI thread with zero delay instead of being done inline.
     */
    fun unregisterResumeListener() {
        activityResumeListener?.let {
            AsyncRunner.runOnIoDelayed({ ActivityLifecycleDispatcher.removeListener(it) }, 0L)
        }
        activityResumeListener = null
    }



    private val disposable = io.reactivex.disposables.CompositeDisposable()
    private lateinit var context: ModularContext

    override fun onCreate(context: ModularContext) {
        this.context = context

        // 在创建 Manager 之前可以对 Visualizer 进行一些设置。
        AudioVisualizerPlugin.logger = getLogCallback()
        // Screen density becomes the visualizer's scale factor.
        AudioVisualizerPlugin.scaleFactor = BaseContext.get().baseContext.resources.displayMetrics.density
        // Every visualizer creation starts a permission check against the current activity, if
        // there is one.
        AudioVisualizerPlugin.createCallback = {
            context.activityTracker.currentActivity?.let { activity ->
                checkPermission(activity)
            }
        }

        // The IPC listener is added before the remote manager is requested, so connection changes
        // clear the radio queue from the start.
        radioLoadingQueue.registerIpcListener()

        // The map step only subscribes to the manager's event streams once the remote manager is
        // delivered. Only the outer subscription is added to disposable.
        disposable.add(
                BaseContext.get().findModularContext().createRemoteManager(IAudioMediaPlayManager::class.java)
                        .map { manager ->
                            radioLoadingQueue.subscribeRadioEvents(manager)

                            manager.eventDispatcher.playStateChanged().safeSubscribeEvents { event ->
                                if (event.playState == 2) {
                                    // The session id is posted only when it differs from the
                                    // current value. Example: a current value of 17 and a new id
                                    // of 17 posts nothing, while 17 and 23 posts 23.
                                    val audioSessionId = manager.audioSessionId
                                    L.info(TAG, "[onCreate->currentPlayState->subscribe] set audioSessionId: $audioSessionId")
                                    val oldId = AudioVisualizerPlugin.sessionState.value
                                    if (oldId == null || oldId != audioSessionId) {
                                        AudioVisualizerPlugin.sessionState.postValue(audioSessionId)
                                    }

                                    ensureTaskRemovedMonitorService()
                                }
                            }

                            // A type 0 event with empty data sets the visualizer session to
                            // Int.MIN_VALUE, a value kept apart from the ids posted on play.
                            manager.eventDispatcher.contentChanged().safeSubscribeEvents { event ->

                                if (event.type == 0 && event.data.isEmpty()) {
                                    L.info(TAG, "[onCreate->playListContentChangedEventSubject->subscribe] reset audioSessionId. ")
                                    AudioVisualizerPlugin.sessionState.postValue(Int.MIN_VALUE)
                                }
                            }

                            // The root cause is unwrapped first, so a matching StreamException is
                            // found even when it is wrapped in other exceptions.
                            manager.eventDispatcher.errors().safeSubscribeEvents { event ->
                                val rootThrowable = ThrowableUtils.getRootCause(event.error)

                                if (rootThrowable is StreamException && rootThrowable.code == 104003) {
                                    AsyncRunner.runOnBackground {
                                        try {
                                            // If no song id can be resolved, nothing is expired or
                                            // fetched. Exceptions thrown before the fetch
                                            // subscribes are caught below and only logged.
                                            val songId = event.playMediaInfo?.let { resolveSongId(it) }
                                            if (songId != null) {
                                                L.error(TAG, "[playErrorEvent->expire] message: ${rootThrowable.message}, songId: $songId")
                                                // The order is: expire the cached right, drop the
                                                // trial quota, then fetch the song and its right
                                                // again from the server. The result and any failure
                                                // are only logged.
                                                BaseContext.get().loadManager(SongRightRepository::class.java).expire(songId)
                                                BaseContext.get().loadManager(SongTrialManager::class.java).removeQuota(listOf(songId))
                                                BaseContext.get().loadManager(SongRightRepository::class.java)
                                                        .song(songId, isAllExpired = true)
                                                        .subscribe(
                                                                { song ->
                                                                    L.error(TAG, "[playErrorEvent->expire->song] songId: $songId, switch: ${song.qualityLevel}, canPlay: ${SongQualityFlags.hasBasicFlag(song.qualityLevel)}")
                                                                },
                                                                { t ->
                                                                    L.error(TAG, "[playErrorEvent->expire->song]", t)
                                                                }
                                                        )
                                            }
                                        } catch (t: Throwable) {
                                            L.error(TAG, "[playErrorEvent->expire]", t)
                                        }
                                    }
                                }
                            }
                        }
                        .subscribe()
        )
    }

    /**
     * Ends the remote event subscriptions, then the radio queue's subscriptions and IPC listener,
     * then any pending resume listener.
     */
    override fun onDestroy(context: ModularContext) {
        disposable.clear()

        radioLoadingQueue.dispose()
        unregisterResumeListener()
    }

    override fun onLifeCycle(event: LifecycleEvent) {
        super.onLifeCycle(event)
    }

    /**
     * Created with the instance, so it exists before onCreate registers its IPC listener. It is
     * public so that other code can post radio tasks.
     */
    val radioLoadingQueue = RadioLoadingQueue()
}
