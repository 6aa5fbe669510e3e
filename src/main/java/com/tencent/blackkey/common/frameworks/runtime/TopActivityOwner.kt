/*
 * Tracks the application's most recent foreground Activity through lifecycle callbacks and runs
 * posted jobs against it. Jobs that cannot run yet may be queued and then run when the next
 * activity resumes.
 */
package com.tencent.blackkey.common.frameworks.runtime

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentLinkedDeque

class TopActivityOwner constructor(application: Application) {
  /**
   * Weak, so the tracked activity can still be garbage-collected.
   */
  private var top: WeakReference<Activity>? = null
  private var jobs = ConcurrentLinkedDeque<WeakReference<(Activity) -> Unit>>()

  init {
    application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
      override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        top = WeakReference(activity)
      }

      override fun onActivityDestroyed(activity: Activity) {
        // Only clears the reference when the destroyed activity is still the tracked one.
        if (activity == top?.get()) {
          top?.clear()
        }
      }

      override fun onActivityResumed(activity: Activity) {
        top = WeakReference(activity)
        // Drains queued jobs in insertion order; jobs whose lambda was already collected are
        // skipped.
        while (jobs.isNotEmpty()) {
          jobs.pop().get()?.let {
            execute(it)
          }
        }
      }

      override fun onActivityStarted(activity: Activity) {
        top = WeakReference(activity)
      }

      override fun onActivityPaused(activity: Activity) {
      }

      override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
      }

      override fun onActivityStopped(activity: Activity) {
      }

    })
  }

  private fun execute(job: (Activity) -> Unit): Boolean {
    // A finishing activity is not given the job.
    top?.get()?.takeIf { !it.isFinishing }?.let {
      job(it)
      return true
    }
    return false
  }

  val activity: Activity?
    get() = top?.get()

  /**
   * Returns true only when the job was queued; returns false when it ran at once or was dropped
   * because allowLoss is true.
   */
  fun post(allowLoss: Boolean = true, job: (Activity) -> Unit): Boolean {
    if (!execute(job) && !allowLoss) {
      jobs.add(WeakReference(job))
      return true
    }
    return false
  }

}
