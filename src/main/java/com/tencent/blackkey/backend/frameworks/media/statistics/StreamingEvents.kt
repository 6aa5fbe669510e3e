/*
 * Defines tracker events for media streaming. Each event copies selected Bundle entries into its
 * data map as strings, leaves its extra map empty and has event type Other. The audio and video
 * play events differ only in their id, songplay or videoplay, and both keep every bundle key.
 */
package com.tencent.blackkey.backend.frameworks.media.statistics

import android.os.Bundle
import com.tencent.blackkey.backend.frameworks.statistics.ITracker

sealed class StreamingEvents(
    override val id: String,
    override val critical: Boolean = false,
    override val afterUid: Boolean = false
) : ITracker.Event {
    override val type: ITracker.EventType = ITracker.EventType.Other

    abstract class Stream(key: String, bundle: Bundle, contain: (String) -> Boolean) :
        StreamingEvents(key) {
        /**
         * Built once at construction, so later changes to the Bundle are not seen. Keys rejected
         * by contain are skipped and null values are dropped; for example, an Int 3 is stored as
         * "3".
         */
        override val data: Map<String, String> = mutableMapOf<String, String>().apply {
            bundle.keySet().forEach {
                if (!contain(it)) return@forEach
                bundle.get(it)?.also { v -> this[it] = v.toString() }
            }
        }
        override val extra: Map<String, String> = mutableMapOf()
    }

    abstract class MediaPlayStream(key: String, bundle: Bundle) : Stream(key, bundle, { true })
    class AudioPlayStream(bundle: Bundle) : MediaPlayStream("songplay", bundle)
    class VideoPlayStream(bundle: Bundle) : MediaPlayStream("videoplay", bundle)
}
