package com.tencent.blackkey.backend.frameworks.statistics

import android.content.Context
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.runtime.modularContext

/**
 * Reports an event through the tracker of the given context's modular context (the running one by
 * default), as succeeded and not forced out at once.
 */
object StatisticsReporter {
    @JvmStatic
    @JvmOverloads
    fun report(event: ITracker.Event, context: Context = BaseContext.get()) =
        modularContext(context).tracker.onEvent(event)

    @JvmStatic
    fun logEvent(event: ITracker.Event, context: Context) = report(event, context)
}

/** The short forms that callers use for StatisticsReporter.report: the event goes to the running tracker. */
fun report(event: ITracker.Event) = StatisticsReporter.report(event)

@JvmName("reportThis")
fun ITracker.Event.report() = StatisticsReporter.report(this)
