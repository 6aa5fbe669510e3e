/*
 * Binds four manager interfaces to their concrete manager classes for the modular runtime. Unlike
 * the config mapping, both sides are typed Class<out IManager>, so only manager classes fit into
 * the map. A later assignment to the same key replaces the earlier one. onInjected does no work.
 */
package com.tencent.blackkey.backend.adapters.modular

import android.content.Context
import com.tencent.blackkey.apn.restrict.INetworkRestrict
import com.tencent.blackkey.backend.adapters.config.MOOConfigManager
import com.tencent.blackkey.backend.adapters.playback.MOOPlayErrorDispatcher
import com.tencent.blackkey.backend.adapters.songinfo.MOOSongUrlManager
import com.tencent.blackkey.backend.api.executors.network.MOONetworkRestrict
import com.tencent.blackkey.backend.frameworks.streaming.common.ISongUrlManager
import com.tencent.blackkey.common.frameworks.config.IConfigManager
import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.runtime.ManagerMappingInitializer
import com.tencent.blackkey.frontend.frameworks.media.IPlayErrorDispatcher

class ModularManagerMapping : ManagerMappingInitializer {
    override fun initiateMapping(mapping: MutableMap<Class<out IManager>, Class<out IManager>>) {
        // Each key is an interface or base class, and its value is the class loaded for it.
        mapping[ISongUrlManager::class.java] = MOOSongUrlManager::class.java
        mapping[INetworkRestrict::class.java] = MOONetworkRestrict::class.java
        mapping[IConfigManager::class.java] = MOOConfigManager::class.java
        mapping[IPlayErrorDispatcher::class.java] = MOOPlayErrorDispatcher::class.java
    }

    override fun onInjected(context: Context) {

    }
}
