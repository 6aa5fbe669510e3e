/*
 * Turns Android lifecycle callbacks into one stream. The activity callbacks registered in onCreate
 * report each activity. On every FragmentActivity they also register one shared set of fragment
 * callbacks, so its fragments report through the same emit into the subject behind events.
 * onCreate must run before onDestroy, since application is set there. onDestroy unregisters the
 * activity callbacks and completes the stream, after which nothing more is delivered.
 */
package com.tencent.blackkey.frontend.frameworks.navigation

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Tells of the app's navigation: each lifecycle event of an activity or of a page fragment in
 * it, as a [NavigationEvent] on [events].
 */
class NavigationManager : IManager {

    /** [activity] is the page the event is of: an activity, or a fragment shown as a page. */
    data class NavigationEvent(val activity: Any, val lifecycleEvent: Lifecycle.Event)

    /**
     * A PublishSubject keeps no history: a subscriber sees only the events emitted after it
     * subscribes.
     */
    private val subject = PublishSubject.create<NavigationEvent>()

    /**
     * Exposed only as an Observable, so callers can listen but cannot emit.
     */
    val events: Observable<NavigationEvent> get() = subject

    private lateinit var application: Application

    private fun emit(page: Any, event: Lifecycle.Event) = subject.onNext(NavigationEvent(page, event))

    /**
     * One object serves every activity's fragment manager. The fm argument is dropped, so an event
     * does not say which activity the fragment belongs to.
     */
    private val fragmentCallbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) = emit(f, Lifecycle.Event.ON_CREATE)
        override fun onFragmentStarted(fm: FragmentManager, f: Fragment) = emit(f, Lifecycle.Event.ON_START)
        override fun onFragmentResumed(fm: FragmentManager, f: Fragment) = emit(f, Lifecycle.Event.ON_RESUME)
        override fun onFragmentPaused(fm: FragmentManager, f: Fragment) = emit(f, Lifecycle.Event.ON_PAUSE)
        override fun onFragmentStopped(fm: FragmentManager, f: Fragment) = emit(f, Lifecycle.Event.ON_STOP)
        override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) = emit(f, Lifecycle.Event.ON_DESTROY)
    }

    private val activityCallbacks = object : Application.ActivityLifecycleCallbacks {
        // Fragment callbacks are registered before the activity's own ON_CREATE is emitted. The
        // false argument means fragments nested inside other fragments are not reported.
        // Activities that are not FragmentActivity report only their own events.
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            (activity as? FragmentActivity)?.supportFragmentManager?.registerFragmentLifecycleCallbacks(fragmentCallbacks, false)
            emit(activity, Lifecycle.Event.ON_CREATE)
        }
        override fun onActivityStarted(activity: Activity) = emit(activity, Lifecycle.Event.ON_START)
        override fun onActivityResumed(activity: Activity) = emit(activity, Lifecycle.Event.ON_RESUME)
        override fun onActivityPaused(activity: Activity) = emit(activity, Lifecycle.Event.ON_PAUSE)
        override fun onActivityStopped(activity: Activity) = emit(activity, Lifecycle.Event.ON_STOP)
        // No lifecycle event matches saving state, so nothing is emitted.
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {
            (activity as? FragmentActivity)?.supportFragmentManager?.unregisterFragmentLifecycleCallbacks(fragmentCallbacks)
            emit(activity, Lifecycle.Event.ON_DESTROY)
        }
    }

    override fun onCreate(context: ModularContext) {
        application = context.application
        application.registerActivityLifecycleCallbacks(activityCallbacks)
    }

    /**
     * After onComplete the subject drops any further onNext, so this manager reports nothing more
     * even if onCreate runs again.
     */
    override fun onDestroy(context: ModularContext) {
        application.unregisterActivityLifecycleCallbacks(activityCallbacks)
        subject.onComplete()
    }
}
