/*
 * Defines the contract for rewriting a tracker event: check decides whether an implementation
 * applies, and transform emits the replacement event with its succeed and now flags.
 */
package com.tencent.blackkey.backend.tracker.transform

import com.tencent.blackkey.backend.frameworks.statistics.ITracker

import io.reactivex.Single

interface ITrackerTransformer {
    fun check(originalEvent: ITracker.Event, succeed: Boolean, now: Boolean): Boolean

    fun transform(event: ITracker.Event, succeed: Boolean, now: Boolean): Single<Triple<ITracker.Event, Boolean, Boolean>>
}
