package com.tencent.blackkey.backend.frameworks.songinfo

import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.tme.platform.lifecycle.contracts.LifecycleEvent
import h.a.e.d.c_2

/**
 * Keeps SongInfoHolder entries in memory only, keyed by a Long song id.
 */
class SongInfoRuntimeExtraInfoManager : IManager {
    private val map = c_2<SongInfoHolder>()

    operator fun get(id: Long) = map.c(id)

    operator fun set(id: Long, holder: SongInfoHolder) {
        map.a(id, holder)
    }

    fun remove(key: Long) {
        map.f(key)
    }

    override fun onLifeCycle(event: LifecycleEvent) {
        super.onLifeCycle(event)
    }

    /**
     * Nothing to set up; the store is created along with the manager.
     */
    override fun onCreate(context: ModularContext) {
    }

    override fun onDestroy(context: ModularContext) {
        map.c()
    }
}
