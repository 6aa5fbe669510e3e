/*
 * Builds a SimpleCollector over a given Bundle and fills it when constructed. It first adds the
 * device and network fields through getDeviceInfo, then gives error and errorCode a zero default
 * when the bundle does not already hold them.
 */
package com.tencent.blackkey.backend.frameworks.media.statistics

import android.os.Bundle
import com.tencent.blackkey.backend.frameworks.streaming.audio.statistics.PlayStatConstants
import com.tencent.blackkey.backend.frameworks.streaming.audio.statistics.SimpleCollector
import com.tencent.blackkey.common.frameworks.runtime.ModularContext

class CollectorWithCommInfo(context: ModularContext, bundle: Bundle) : SimpleCollector(bundle) {
    init {
        getDeviceInfo(context, this)

        // A value the caller already put in the bundle is kept, and zero is written only when the
        // key is absent; error is stored as an Int and errorCode as a Long.
        if (!bundle.containsKey(PlayStatConstants.error)) {
            putInt(PlayStatConstants.error, 0)
        }
        if (!bundle.containsKey(PlayStatConstants.errorCode)) {
            putLong(PlayStatConstants.errorCode, 0)
        }
    }
}
