/*
 * Judges a host entry stale once its score drops below -5, so a score of exactly -5 still counts
 * as fresh.
 */
package com.tencent.qqmusicplayerprocess.network.filter

import com.tencent.qqmusic.net.hostscore.HostEntry
import java.util.concurrent.TimeUnit

class ExpiryPolicy {

    companion object {
        private const val DECAY_BEGIN_THRESHOLD = -5
        private val shouldRemoveThreshold = TimeUnit.MINUTES.toMillis(10)

        fun isStale(hostEntry: HostEntry): Boolean {
            return hostEntry.score < DECAY_BEGIN_THRESHOLD
        }
    }
}
