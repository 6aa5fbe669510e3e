/*
 * Keeps per-song MainExtraInfo entries under storage version 2 and starts loading its saved file
 * as soon as it is created.
 */
package com.tencent.blackkey.backend.frameworks.media.extra

import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.tme.platform.lifecycle.contracts.LifecycleDependency
import com.tencent.tme.platform.lifecycle.contracts.StopEvent

@LifecycleDependency(event = StopEvent::class)
class AudioMainExtraInfoManager : ExtraInfoManager<MainExtraInfo>() {

    override fun getDataVersion() = 2
    override fun getId() = "AudioMainExtraInfo"

    override fun onCreate(context: ModularContext) {
        super.onCreate(context)
        // Must follow super.onCreate, which sets the path and map this load reads.
        loadExtraInfoAsync()
    }
}
