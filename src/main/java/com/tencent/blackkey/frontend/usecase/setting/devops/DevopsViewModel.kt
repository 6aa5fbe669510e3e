/*
 * Holds the environment map, turns it into DevopsItem rows for the list and handles row clicks.
 * setEnvItems replaces the map and rebuilds every row. filterCells rebuilds rows from a matching
 * subset and leaves the map untouched. Both end in load(), and createSource hands back the shared
 * cellItems list.
 */
package com.tencent.blackkey.frontend.usecase.setting.devops

import android.app.Application
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.frontend.usecase.setting.debug.DebugHostTypeManager
import com.tencent.blackkey.adapter.SelectableItem
import com.tencent.blackkey.h.b.list.BaseListViewModel
import io.reactivex.Single

class DevopsViewModel(application: Application) :
    BaseListViewModel<DevopsListConfig>(application) {

    /**
     * Full, unfiltered map. Filtering never changes it, so refreshCells can bring back every row.
     */
    private val envItems = HashMap<Int, EnvItem?>()
    private val cellItems = mutableListOf<DevopsItem>()

    init {
        // Clicks with id 99 on a DevopsItem switch the debug host type to the item's type and are
        // consumed by returning true. All other clicks pass through.
        rootCell.addClickInterceptor { _, _, id, item ->
            var ret = false
            if (id == 99 && item is DevopsItem) {
                val hostType = BaseContext.getInstance()
                    .loadManager(DebugHostTypeManager::class.java)
                hostType.setHostType(item.type)

                ret = true
            }
            ret
        }
    }

    /**
     * Null entries are skipped. Each row's subtitle joins creator and ip with a dash, and the row
     * carries the map key along with it.
     */
    private fun buildCells(envItemBuildIns: Map<Int, EnvItem?>) {
        cellItems.clear()
        for (entry in envItemBuildIns) {
            val envItem = entry.value
            envItem?.let {
                cellItems.add(DevopsItem(it.envName, "${it.creator}-${it.ip}", entry.key))
            }
        }

        load()
    }

    fun setEnvItems(envItemBuildIns: Map<Int, EnvItem?>) {
        envItems.clear()
        envItems.putAll(envItemBuildIns)
        refreshCells()
    }

    override fun createSource(): Single<List<SelectableItem>> {
        return Single.just<List<SelectableItem>>(cellItems)
    }

    fun refreshCells() {
        buildCells(envItems)
    }
    override fun createRootCell(): DevopsListConfig {
        return DevopsListConfig()
    }

    fun filterCells(keyword: String) {
        // LinkedHashMap keeps matches in the order they are found while walking envItems.
        val filterMapBuildIns = LinkedHashMap<Int, EnvItem?>()
        for (entry in envItems) {
            val target = entry.value
            // The match ignores case only because callers pass an already lowercased keyword. A
            // null envName never matches.
            val filterResult = target?.envName?.lowercase()?.contains(keyword) ?: false
            if (filterResult) {
                filterMapBuildIns[entry.key] = entry.value
            }
        }
        buildCells(filterMapBuildIns)
    }
}
