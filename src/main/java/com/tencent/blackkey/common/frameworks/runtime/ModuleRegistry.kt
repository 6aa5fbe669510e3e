package com.tencent.blackkey.common.frameworks.runtime

import android.app.Activity
import android.content.Context

/**
 * The other version's registry of the running modules, as its callers use it: the application's
 * context and the activity on top (the context's [ActivityTracker]).
 */
class ModuleRegistry(private val context: ModularContext) {
    fun getContext(): Context = context.application

    fun topActivity(): Activity? = context.activityTracker.currentActivity

    fun getTopActivity(): Activity? = topActivity()

    fun getActivity(): Activity? = topActivity()

    fun currentActivity(): Activity? = topActivity()
}
