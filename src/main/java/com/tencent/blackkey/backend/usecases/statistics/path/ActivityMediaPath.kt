/*
 * Keeps an ordered list of live activities that implement Statistics.PathElement, with the most
 * recently started one last, and exposes it as a MediaPath. In onCreate it registers
 * application-wide activity lifecycle callbacks: creation appends, start moves the activity to the
 * end, and destruction removes it. MediaPathInterceptor reads the list through mediaPath. The
 * manager starts on StartEvent with no dependencies.
 */
package com.tencent.blackkey.backend.usecases.statistics.path

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.tencent.blackkey.backend.frameworks.statistics.Statistics
import com.tencent.blackkey.backend.frameworks.statistics.path.MediaPath
import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.tme.platform.lifecycle.contracts.LifecycleDependency
import com.tencent.tme.platform.lifecycle.contracts.NoDependency
import com.tencent.tme.platform.lifecycle.contracts.StartEvent

@LifecycleDependency(dependencies = [NoDependency::class], event = StartEvent::class)
class ActivityMediaPath : IManager {

    /**
     * Changed only from lifecycle callbacks, which Android delivers on the main thread; its order
     * becomes the order of the path.
     */
    private val list = ArrayList<Statistics.PathElement>()

    /**
     * Rebuilt from the list on each read, so it reflects the activities alive at that moment.
     */
    val mediaPath: MediaPath
        get() = MediaPath.fromElements(list)

    override fun onCreate(modularContext: ModularContext) {
        val app = modularContext.application
        val applicationContext = app.applicationContext
        (applicationContext as Application).registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
                if (activity is Statistics.PathElement) {
                    list.add(activity)
                }
            }

            override fun onActivityStarted(activity: Activity) {
                if (activity is Statistics.PathElement) {
                    // put the activity to top
                    list.remove(activity)
                    list.add(activity)
                }
            }

            override fun onActivityResumed(activity: Activity) {

            }

            override fun onActivityPaused(activity: Activity) {

            }

            override fun onActivityStopped(activity: Activity) {

            }

            override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {

            }

            override fun onActivityDestroyed(activity: Activity) {
                if (activity is Statistics.PathElement) {
                    // Removing here keeps destroyed activities out of the path and out of memory.
                    list.remove(activity)
                }
            }
        })
    }

    override fun onDestroy(modularContext: ModularContext) {

    }
}
