/*
 * Two calls each take a statistics event and two flags; one returns a boolean, the other a Single
 * of an event and two booleans.
 */
package com.tencent.blackkey.songplay;

import com.tencent.blackkey.backend.frameworks.statistics.Statistics;

import io.reactivex.Single;

import kotlin.Triple;

public interface KeyRefreshGate {
    boolean shouldReport(Statistics.Event event, boolean state, boolean abortBecauseErr);
    Single<Triple<Statistics.Event, Boolean, Boolean>> observeReport(Statistics.Event event, boolean state, boolean abortBecauseErr);
}
