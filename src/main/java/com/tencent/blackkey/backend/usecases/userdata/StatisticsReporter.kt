/*
 * Reports a failed folder import statistic for any value it receives, including null.
 */
package com.tencent.blackkey.backend.usecases.userdata

import com.tencent.blackkey.backend.frameworks.statistics.report
import com.tencent.blackkey.backend.usecases.jsbridge.plugin.actions.other.utils.TrackItem
import com.tencent.blackkey.backend.usecases.statistics.events.EventId
import io.reactivex.functions.Consumer

internal class StatisticsReporter(private val count: Int, private val map: Map<*, *>,
                                  private val trackItems: ArrayList<TrackItem>) : Consumer<Any> {
    /**
     * Unlike the success report in CreateSongListSubscriber, this passes no key list, and the
     * received value t is ignored.
     */
    override fun accept(t: Any?) {
        // result 1: creating the folder failed
        report(EventId.ImportFolder(count, 1, map.size, trackItems.size))
    }
}
