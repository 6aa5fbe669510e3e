/*
 * Routes incoming deep-link URIs to in-app plugin routes, either at once on the current top
 * activity or later, once the app is in front and a suitable activity resumes. handle parses the
 * URI and may record it and a push payload as startup info. It then either calls the route
 * directly, or appends it to a queue, registers a one-shot resume listener and, when the app is
 * not in front, starts MainActivity. On a later resume, handleScheduledStartupUrl drains the queue
 * through call, which wraps each dispatch in a DEEP_LINK RuntimeScope that is unregistered when
 * the route answers. The queue, the listener field and the push-data timer are the state these
 * paths share.
 */
package com.tencent.blackkey.backend.deeplink

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.tencent.blackkey.backend.adapters.modular.ModularAdapters
import com.tencent.blackkey.backend.api.runtime.RuntimeScope
import com.tencent.blackkey.backend.api.runtime.RuntimeScopeManager
import com.tencent.blackkey.backend.frameworks.statistics.lifecycle.ActivityLifecycleDispatcher
import com.tencent.blackkey.backend.frameworks.statistics.lifecycle.ActivityTracker
import com.tencent.blackkey.backend.startup.step.MainViewStartupStep
import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.event.PluginRouter
import com.tencent.blackkey.statistics.event.StartUpEvent
import com.tencent.blackkey.frontend.usecase.main.MainActivity
import com.tencent.blackkey.frontend.usecase.splash.SplashActivity
import com.tencent.blackkey.migration.AsyncRunner
import com.tencent.tme.platform.lifecycle.contracts.LifecycleEvent
import com.tencent.xrouter.callback.PluginCallback
import com.tencent.xrouter.callback.PluginResultListener
import io.reactivex.Single
import java.util.LinkedList
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Holds the queue of scheduled urls and the single resume listener, which handle, the IO task that
 * registers the listener and the resume callback all read or change.
 */
class DeepLinkManager : IManager {

    companion object {
        const val TAG = "DeepLinkManager"

        /**
         * 不执行scheme跳转的界面
         */
        private val BLOCK_ACTIVITIES = arrayOf<Class<*>>(SplashActivity::class.java)
    }

    /**
     * When true, a drain dispatches only the most recently queued url and drops the rest; when
     * false, every queued url is dispatched in order.
     */
    var onlyHandleLastUrl = false

    /**
     * Written by handle only for launch types whose refreshStartUpInfo is true, and read-only
     * outside this class.
     */
    var startUpUrl: BKSchemeUrl? = null
        private set

    /**
     * FIFO of urls waiting for a suitable resumed activity: handle appends,
     * handleScheduledStartupUrl drains, and clearDeepLinkUrl empties it.
     */
    private val scheduledStartUpUrl = LinkedList<BKSchemeUrl?>()

    /**
     * Push payload from the latest startup handle call, consumed and cleared by
     * getAndClearPushData.
     */
    var startUpPushData: Map<String, String>? = null
        private set

    /**
     * Timer started by handle that posts the payload as an ACTION_ON_FOREGROUND StartUpEvent if
     * nobody has consumed it within 500ms.
     */
    var pushDataTimeJob: Job? = null

    /**
     * Non-null while a resume listener is registered, which registerOnResumeOneshotListener uses
     * to avoid adding a second one.
     */
    private var activityResumeListener: ActivityLifecycleDispatcher.LifecycleListener? = null

    /**
     * Starts true, so the resume listener ignores every resume until something sets it to false; a
     * direct call of handleScheduledStartupUrl does not check it.
     */
    var businessBlock = true

    fun clearDeepLinkUrl() = scheduledStartUpUrl.clear()

    /**
     * Returns the stored payload, clears it and cancels the timer so the fallback event is not
     * posted. Example: called 200ms after handle, the event is never sent. Called after 700ms, the
     * event was already posted, but the payload is still returned because the timer does not clear
     * it.
     */
    fun getAndClearPushData(): Map<String, String>? {
        L.info(TAG, "getAndClearPushData")

        startUpPushData.also {
            startUpPushData = null
            pushDataTimeJob?.let { job -> if (!job.isCancelled) job.cancel() }
            return it
        }
    }

    /**
     * 处理以下4种情况：
     *  - 前台、无Activity
     *  - 前台、有Activity
     *  - 后台、无Activity
     *  - 后台、有Activity
     */
    fun handle(activity: Activity, url: Uri?, type: LaunchType, pushData: Map<String, String>? = null): Single<Boolean> {
        // Parsing happens before any branch, so the same value is stored as startUpUrl, queued or
        // dispatched.
        val schemeUrl = BKSchemeUrl.Factory.parseUri(url)

        L.info(TAG, "[handle] schemeUrl: $schemeUrl")

        if (type.refreshStartUpInfo) {
            this.startUpUrl = schemeUrl

            if (pushData != null) {
                L.info(TAG, "[handle] pushData: $pushData")
                this@DeepLinkManager.startUpPushData = pushData

                // The coroutine runs on the main dispatcher and re-reads the field after 500ms, so
                // a getAndClearPushData call in between leaves it null and the event is skipped.
                this.pushDataTimeJob = MainScope().launch {
                    delay(500)
                    this@DeepLinkManager.startUpPushData?.let {
                        L.info(
                            TAG,
                            "[handle] pushData has not been handle after 500ms, postForegroundEvent"
                        )
                        ModularAdapters.instance().statistics
                            .onEvent(
                                StartUpEvent(
                                    "ACTION_ON_FOREGROUND",
                                    it
                                ), now = true
                            )
                    }
                }
            }
        }

        // False means no live top activity or no task move, which sends the url down the
        // queue-and-launch branch below.
        val isFront = tryToMoveTaskToFront(activity)
        val currentTopActivity = TopActivityPlugin.getCurrentTopActivity()

        L.info(TAG, "[handle] url: $url, isFront: $isFront")

        // Both shown LaunchType values have alwaysUseResumePlugin true, so with either of them a
        // front app with a top activity still queues the url rather than calling directly.
        return if (isFront && currentTopActivity != null) {
            if (type.alwaysUseResumePlugin) {
                L.info(TAG, "[handle] currentTopActivity != null, alwaysUseResumePlugin == true, schedule. ")
                AsyncRunner.runOnIo {
                    registerOnResumeOneshotListener()
                }
                scheduledStartUpUrl.add(schemeUrl)
                Single.just(true)
            } else {
                L.info(TAG, "[handle] currentTopActivity != null, call directly. ")
                // The route is dispatched only once the caller subscribes to the returned Single,
                // although call registers the scope right away.
                call(currentTopActivity, schemeUrl)
            }
        } else {
            L.info(TAG, "[handle] schedule. ")
            AsyncRunner.runOnIo {
                registerOnResumeOneshotListener()
            }
            scheduledStartUpUrl.add(schemeUrl)

            // MAIN plus LAUNCHER with NEW_TASK and RESET_TASK_IF_NEEDED starts or brings up
            // MainActivity, whose later resume can drain the queue through the listener.
            val launchIntent = Intent(Intent.ACTION_MAIN)
            launchIntent.addCategory(Intent.CATEGORY_LAUNCHER)
            launchIntent.setClass(
                ModularAdapters.instance().application,
                MainActivity::class.java
            )
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
            activity.startActivity(launchIntent)

            // Success here means only that the url was queued, not that its route ran.
            Single.just(true)
        }
    }

    /**
     * 注册回调，当应用回前台后在调用onActivityResumed的时候去处理之前存起来的 scheme url
     */
    private fun registerOnResumeOneshotListener() {
        // At most one listener exists at a time; later urls join the queue that the existing
        // listener will drain.
        if (activityResumeListener != null) {
            L.warn(TAG, "[registerOnResumeOneshotListener] activityResumeListener != null, skip. ")
            return
        }

        // The listener is not removed here; handleScheduledStartupUrl clears the field and
        // schedules removal after a drain.
        object : ActivityLifecycleDispatcher.LifecycleListener {
            override fun onActivityResumed(activity: Activity) {
                if (businessBlock) {
                    return
                }
                handleScheduledStartupUrl(activity)
            }

            override fun onCreate(activity: Activity) {}

            override fun onActivityStarted(activity: Activity) {}

            override fun onActivityStopped(activity: Activity) {
            }

            override fun onActivityPaused(activity: Activity) {}

            override fun onActivityDestroyed(activity: Activity) {}
        }.also {
            activityResumeListener = it
            ActivityLifecycleDispatcher.addListener(it)
        }
    }

    /**
     * Proceeds only if a url is queued, the resumed activity is the one ActivityTracker reports,
     * it is not in BLOCK_ACTIVITIES, and MainViewStartupStep reports the main view loaded. Any
     * failed check returns early and leaves the queue and listener in place, so a later resume
     * tries again.
     */
    fun handleScheduledStartupUrl(resumedActivity: Activity) {
        if (scheduledStartUpUrl.isEmpty()) {
            L.warn(TAG, "[handleOnResume] no scheduled url. ")
            return
        }
        val currentActivity = ActivityTracker.activity
        if (currentActivity != resumedActivity) {
            L.warn(TAG, "[handleOnResume] not currentStartedActivity. ")
            return
        }

        if (BLOCK_ACTIVITIES.contains(currentActivity.javaClass)) {
            L.warn(TAG, "[handleOnResume] currentActivity is a BLOCK_ACTIVITY, skip. ")
            return
        }

        if (!MainViewStartupStep.isLoaded) {
            L.warn(TAG, "[handleOnResume] StartupBlockManager.hasMainActivityLoaded == false, skip. ")
            return
        }

        L.info(TAG, "[handleOnResume] call. ")
        // Only the tail of the queue (the latest scheduled url) is dispatched; everything else
        // queued is dropped.
        if (onlyHandleLastUrl) {
            call(resumedActivity, scheduledStartUpUrl.pollLast()).subscribe()
            scheduledStartUpUrl.clear() // clear all
        } else {
            // each scheduled url is dispatched 200ms after the previous one
            var i = 0
            while (scheduledStartUpUrl.peek() != null) {
                Single.just(scheduledStartUpUrl.poll())
                    .delay((i * 200).toLong(), TimeUnit.MILLISECONDS)
                    .flatMap { schemeUrl ->
                        call(resumedActivity, schemeUrl)
                    }.subscribe()
                ++i
            }
        }

        activityResumeListener?.also { listener ->
            AsyncRunner.runOnIoDelayed(ResumeListenerCleanup(listener), 0)
        }
        // Clearing the field lets the next scheduled url register a fresh listener; removing the
        // old one is deferred to the UI thread.
        activityResumeListener = null
    }

    /**
     * Each call gets its own RuntimeScope, whose id is passed to the route and which is registered
     * with RuntimeScopeManager before dispatch. It is unregistered at once with result false when
     * the url is null or its method has no route. Otherwise it is unregistered when the route
     * reports a result, with result true whatever the result text.
     */
    private fun call(activity: Activity, schemeUrl: BKSchemeUrl?): Single<Boolean> {
        val scope = RuntimeScope(activity, platform = RuntimeScopeManager.ScopeType.DEEP_LINK)
        BaseContext.instance().createManager(RuntimeScopeManager::class.java).register(scope)

        L.info(DeepLinkManager.TAG, "[call] schemeUrl: $schemeUrl")

        if (schemeUrl == null || !PluginRouter.hasRoute(schemeUrl.method)) {
            L.info(DeepLinkManager.TAG, "[call] method not supported: ${schemeUrl?.method}")
            BaseContext.instance().createManager(RuntimeScopeManager::class.java).unregister(scope)
            return Single.just(false)
        }
        // If the route never calls onResult, the Single never emits and the scope stays
        // registered.
        return Single.create<Boolean> { emitter ->
            val pluginCallback = PluginCallback(object : PluginResultListener {
                override fun onResult(key: String, target: String, result: String) {
                    L.info(DeepLinkManager.TAG, "[call] result: $result")
                    BaseContext.instance().createManager(RuntimeScopeManager::class.java).unregister(scope)
                    emitter.onSuccess(true)
                }

            })
            schemeUrl.dispatch(scope.id, pluginCallback)
        }
    }

    /**
     * Startup and teardown work is delegated to CreateLaunchAction and DestroyLaunchAction on the
     * IO runner.
     */
    override fun onCreate(modularContext: ModularContext) {
        AsyncRunner.runOnIo(CreateLaunchAction)
    }

    override fun onDestroy(modularContext: ModularContext) {
        AsyncRunner.runOnIo(DestroyLaunchAction)
    }

    override fun onLifeCycle(event: LifecycleEvent) {
        super.onLifeCycle(event)
    }

    /**
     * No live top activity gives false. A non-null ActivityTracker activity is taken as already in
     * front and gives true. Otherwise the top activity's task is moved forward together with home,
     * and the result is true only if moveTaskToFront was reached without throwing.
     */
    private fun tryToMoveTaskToFront(activity: Activity): Boolean {
        val currentTopActivity = TopActivityPlugin.getCurrentTopActivity()
        if (currentTopActivity == null || currentTopActivity.isFinishing) {
            L.info(
                TAG,
                "currentTopActivity == null || currentTopActivity.isFinishing == true"
            )
            return false
        }
        val isActivityFront = ActivityTracker.activity != null
        if (isActivityFront) {
            L.info(TAG, "isBackground == false")
            return true
        }
        L.info(TAG, "isBackground == true")
        var isInvokeMethodAndroidActivityMoveTaskToFront = false
        try {
            val activityManager = activity.getSystemService(Context.ACTIVITY_SERVICE)
            val am = activityManager as? ActivityManager
            val index = currentTopActivity.taskId
            if (am != null) {
                am.moveTaskToFront(index, ActivityManager.MOVE_TASK_WITH_HOME)
                L.info(TAG, "moveTaskToFront invoked! ")
                isInvokeMethodAndroidActivityMoveTaskToFront = true
            }
        } catch (exp: Throwable) {
            L.error(TAG, "error message = " + exp.message)
        }

        return isInvokeMethodAndroidActivityMoveTaskToFront
    }

    /**
     * refreshStartUpInfo decides whether handle overwrites startUpUrl and push data, and
     * alwaysUseResumePlugin decides whether a front app still queues the url. INTENT_HANDLER does
     * both; SPLASH_LANDING_PAGE only queues.
     */
    enum class LaunchType(val refreshStartUpInfo: Boolean, val alwaysUseResumePlugin: Boolean) {
        INTENT_HANDLER(true, true),
        SPLASH_LANDING_PAGE(false, true)
    }
}
