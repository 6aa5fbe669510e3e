/*
 * Sends each statistics event through the first registered KeyRefreshGate whose shouldReport
 * accepts it, and returns a Single of the (event, succeed, now) triple. The array order sets
 * priority, so LoginTransformer is asked before SongPlayTransformer. A matched result is logged on
 * success and on error through the two nested consumers. An event that nothing matches is wrapped
 * unchanged and is not logged.
 */
package com.tencent.blackkey.songplay

import com.tencent.blackkey.backend.frameworks.statistics.Statistics
import com.tencent.blackkey.component.logger.L
import io.reactivex.Single
import io.reactivex.functions.Consumer

object TransformerRegistry {
    /**
     * An event accepted by both gates is only handled by the earlier one in this array.
     */
    private val transformers = arrayOf<KeyRefreshGate>(
            LoginTransformer(),
            SongPlayTransformer()
    )

    // The first matching transformer rewrites the event; otherwise it passes through unchanged.
    fun transform(event: Statistics.Event, succeed: Boolean, now: Boolean): Single<Triple<Statistics.Event, Boolean, Boolean>> {
        for (transformer in transformers) {
            if (transformer.shouldReport(event, succeed, now)) {
                return transformer.observeReport(event, succeed, now)
                        .doOnSuccess(TransformSuccessLogger(event))
                        .doOnError(TransformErrorLogger(event))
            }
        }
        return Single.just(Triple<Statistics.Event, Boolean, Boolean>(event, succeed, now))
    }

    private class TransformSuccessLogger(private val event: Statistics.Event) : Consumer<Triple<Statistics.Event, Boolean, Boolean>> {
        override fun accept(triple: Triple<Statistics.Event, Boolean, Boolean>) {
            // Logs the original and the rewritten id and data side by side.
            L.info("MOOTracker#MOOTrackerTransformer", "[transform] from id: ${event.id} data: ${event.data}, to id: ${triple.first.id} data: ${triple.first.data}")
        }
    }

    private class TransformErrorLogger(private val event: Statistics.Event) : Consumer<Throwable> {
        override fun accept(e: Throwable) {
            L.error("MOOTracker#MOOTrackerTransformer", "[transform] from id: ${event.id} data: ${event.data}", e)
        }
    }
}
