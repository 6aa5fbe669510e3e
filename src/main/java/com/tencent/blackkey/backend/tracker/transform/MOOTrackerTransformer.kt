/*
 * Sends each tracker event through the first registered transformer whose check accepts it, and
 * logs the ids and data before and after once the result is emitted. Events that no transformer
 * claims pass through unchanged.
 */
package com.tencent.blackkey.backend.tracker.transform

import com.tencent.blackkey.backend.frameworks.statistics.ITracker
import com.tencent.blackkey.component.logger.L

import io.reactivex.Single

object MOOTrackerTransformer {

    private const val TAG = "MOOTracker#MOOTrackerTransformer"

    private val transformers = arrayOf(
        LoginTransformer(),
        SongPlayTransformer()
    )

    fun transform(event: ITracker.Event, succeed: Boolean, now: Boolean): Single<Triple<ITracker.Event, Boolean, Boolean>> {
        // Array order sets priority: the first match wins, and later transformers are not
        // consulted.
        transformers.forEach { transformer ->
            if (transformer.check(event, succeed, now)) {
                return transformer.transform(event, succeed, now).doOnSuccess {
                    L.d(TAG, """[transform] from id: ${event.id} data: ${event.data}, to id: ${it.first.id} data: ${it.first.data}""")
                }
            }
        }

        return Single.just(Triple(event, succeed, now))
    }

}
