package com.tencent.blackkey.frontend.frameworks.baseactivity

import android.app.Activity
import com.tencent.blackkey.common.frameworks.runtime.BaseContext

/**
 * The activity on top of the app's stack (the one last created, started or resumed and not yet
 * destroyed), as the runtime context tracks it; null when none is.
 */
object ActivityStack {

    @JvmStatic
    fun getTopActivity(): Activity? = BaseContext.instance().topActivityOwner.activity

    @JvmStatic
    fun currentActivity(): Activity? = getTopActivity()
}
