/*
 * Registers the implementation classes for the IPlayMediaLocalPathRepo and IPlayMediaAttributeRepo
 * manager interfaces, so a lookup by either interface yields PlayMediaLocalPathRepo or
 * PlayMediaAttributeRepo; onInjected does nothing.
 */
package com.tencent.blackkey.backend.frameworks.media.audio

import android.content.Context
import com.tencent.blackkey.backend.frameworks.streaming.audio.IPlayMediaLocalPathRepo
import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.runtime.ManagerMappingInitializer
import com.tencent.tme.platform.inject.contracts.Injector

@Injector
class PlayMediaRepoInject : ManagerMappingInitializer {
    override fun onInjected(context: Context) {}

    override fun initiateMapping(mapping: MutableMap<Class<out IManager>, Class<out IManager>>) {
        mapping[IPlayMediaLocalPathRepo::class.java] = PlayMediaLocalPathRepo::class.java
        mapping[IPlayMediaAttributeRepo::class.java] = PlayMediaAttributeRepo::class.java
    }
}
