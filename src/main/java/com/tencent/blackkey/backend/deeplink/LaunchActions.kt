package com.tencent.blackkey.backend.deeplink

import com.tencent.blackkey.backend.frameworks.statistics.lifecycle.ActivityLifecycleDispatcher
import com.tencent.blackkey.backend.frameworks.statistics.lifecycle.ActivityTracker
import com.tencent.blackkey.backend.frameworks.statistics.navigation.ActivityPlugin

/**
 * DeepLinkManager's start: the trackers it reads (ActivityTracker for the resumed activity,
 * TopActivityPlugin for the top one) begin to follow the activities.
 */
object CreateLaunchAction : () -> Unit {
    override fun invoke() {
        ActivityLifecycleDispatcher.addListener(ActivityTracker)
        ActivityPlugin.register(TopActivityPlugin)
    }
}

/** DeepLinkManager's end: the trackers stop following the activities. */
object DestroyLaunchAction : () -> Unit {
    override fun invoke() {
        ActivityLifecycleDispatcher.removeListener(ActivityTracker)
        ActivityPlugin.unregister(TopActivityPlugin)
    }
}

/** Removes a one-shot resume listener once its scheduled urls have been handled. */
class ResumeListenerCleanup(private val listener: ActivityLifecycleDispatcher.LifecycleListener) : () -> Unit {
    override fun invoke() {
        ActivityLifecycleDispatcher.removeListener(listener)
    }
}
