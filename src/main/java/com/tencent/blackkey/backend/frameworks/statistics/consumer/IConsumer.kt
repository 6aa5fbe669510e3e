/*
 * Contract used by the tracker to hand events to a consumer; DefaultConsumer implements it by
 * delegating to StatisticsManager.
 */
package com.tencent.blackkey.backend.frameworks.statistics.consumer

import android.content.Context
import com.tencent.blackkey.backend.frameworks.statistics.ITracker
import java.io.IOException

interface IConsumer {
    @Throws(IOException::class)
    fun flush()
    fun report(context: Context, event: ITracker.Event, succeed: Boolean, now: Boolean)
    fun sendNow()
}
