/*
 * Keeps SongInfoHolder objects in memory, keyed by a long id, behind get and set operators and a
 * remove method; onDestroy empties the map, and onCreate does nothing.
 */
package com.tencent.blackkey.backend.frameworks.songinfo

import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.tme.platform.lifecycle.contracts.LifecycleEvent
import gnu.trove.map.hash.TLongObjectHashMap

class SongInfoRuntimeExtraInfoManager : IManager {
    /**
     * A Trove map keyed by primitive longs, so ids are not boxed; get returns null for an id that
     * has no holder.
     */
    private val map = TLongObjectHashMap<SongInfoHolder>()

    operator fun get(id: Long) = map.get(id)

    /**
     * Putting a second holder under the same id replaces the first.
     */
    operator fun set(id: Long, holder: SongInfoHolder) {
        map.put(id, holder)
    }

    fun remove(key: Long) {
        map.remove(key)
    }

    override fun onLifeCycle(event: LifecycleEvent) {
        super.onLifeCycle(event)
    }

    override fun onCreate(context: ModularContext) {
    }

    override fun onDestroy(context: ModularContext) {
        map.clear()
    }
}
