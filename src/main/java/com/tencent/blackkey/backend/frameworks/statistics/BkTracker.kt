package com.tencent.blackkey.backend.frameworks.statistics

import android.content.Context
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.runtime.modularContext

/**
 * The name some callers give the running tracker (TrackerImpl, the ITracker of ModularContext.tracker):
 * track hands the event on to it, sent at once when immediately is set.
 */
object BkTracker {
    @JvmStatic
    @JvmOverloads
    fun track(context: Context = BaseContext.get(), event: ITracker.Event, immediately: Boolean = false) =
        modularContext(context).tracker.onEvent(event, now = immediately)
}
