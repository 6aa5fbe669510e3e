/*
 * Holds a table of custom environment entries keyed by host type and applies it to the networking
 * layer. The table is persisted as JSON in MMKV and kept in step between the main process and the
 * player process. onCreate first restores the saved table. The main process then registers the
 * source and clearSource subjects as inter-process senders, and the player process registers a
 * handler that replays updates and clears locally. The map is plain and unsynchronized, so callers
 * share it directly through getDevopsConfigData.
 */
package com.tencent.blackkey.backend.adapters.network

import android.util.Log
import com.google.gson.reflect.TypeToken
import com.tencent.blackkey.backend.adapters.mmkv.MMKVManager
import com.tencent.blackkey.backend.adapters.modular.ModularAdapters
import com.tencent.blackkey.backend.usecases.event.EventInterProcessSync
import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.frontend.usecase.setting.debug.DebugHostTypeManager
import com.tencent.blackkey.frontend.usecase.setting.devops.EnvItem
import com.tencent.blackkey.frontend.widget.ToastHelper
import com.tencent.qqmusiccommon.util.parser.GsonHelper
import com.tencent.tme.platform.lifecycle.contracts.LifecycleEvent
import app.cyclone.Cyclone
import domain.switcher.DomainSwitchItem
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import java.util.HashMap

class CycloneDevopsConfigManager : IManager {
    companion object {
        private const val TAG = "CycloneDevopsManager"
        private const val UPDATE_DEVOPS_EVENT = "UPDATE_DEVOPS"
        private const val CLEAR_DEVOPS_EVENT = "CLEAR_DEVOPS"
    }

    /**
     * A named TypeToken subclass keeps the generic HashMap<Int, EnvItem> type, so Gson can rebuild
     * the map.
     */
    private class DevopsMapTypeToken : TypeToken<HashMap<Int, EnvItem>>()
    private val devopsConfigData = HashMap<Int, EnvItem>()
    /**
     * BehaviorSubject replays the latest event to a new subscriber, so a sender registered after
     * an emission still sees it.
     */
    val source = BehaviorSubject.create<SettingDevopsEvent>()
    private val clearSource = BehaviorSubject.create<SettingDevopsEvent>()
    private val disposable = CompositeDisposable()

    fun getDevopsConfigData(): Map<Int, EnvItem> = devopsConfigData

    /**
     * The whole map is passed to updateCustomDebug, which persists it, pushes it to the host
     * handler and, in the main process, emits it; the new key then becomes the selected host type.
     */
    fun addSelfDefineDevops(key: Int, envItem: EnvItem) {
        devopsConfigData[key] = envItem
        updateCustomDebug(devopsConfigData)
        BaseContext.getInstance().loadManager(DebugHostTypeManager::class.java)
            .setHostType(key)
    }

    fun clearDevopsConfigData() {
        // After clearing, the empty map is written as JSON, the host handler's custom entries are
        // dropped, and host type 1 is selected.
        devopsConfigData.clear()
        BaseContext.getInstance().loadManager(MMKVManager::class.java)
            .writeData("KEY_SETTING_DEV_OPS_CONFIG_MAP", GsonHelper.toJsonString(devopsConfigData))
        Cyclone.networkConfig.handlerMap["k.y.qq.com"]?.confirmCustom()?.clear()
        BaseContext.getInstance().loadManager(DebugHostTypeManager::class.java)
            .setHostType(1)
        // 切换的时候只在主进程下设置播放进程的Domain的数据
        if (ModularAdapters.getInstance().processInfo.isMainProcess) {
            // Both the update and the clear event carry the now-empty map; in the player process
            // the update merges nothing and the clear empties its own table.
            source.onNext(SettingDevopsEvent(devopsConfigData))
            clearSource.onNext(SettingDevopsEvent(devopsConfigData))
            ToastHelper.show("清除成功，并且切换为测试环境")
        }
    }

    fun findDevopsEnvName(): String {
        // Example: after a clear the host type is 1 and the map is empty, so this returns "".
        return devopsConfigData[BaseContext.getInstance().loadManager(DebugHostTypeManager::class.java).getHostType()]?.envName
            ?: ""
    }

    override fun onCreate(context: ModularContext) {
        val configJson = BaseContext.getInstance().loadManager(MMKVManager::class.java)
            .readData("KEY_SETTING_DEV_OPS_CONFIG_MAP", "")
        if (!configJson.isNullOrEmpty()) {
            GsonHelper.safeFromJsonType<HashMap<Int, EnvItem>>(
                configJson,
                DevopsMapTypeToken().type
            )?.let {
                // false stops the restored table from being sent back out as an update while
                // starting up.
                updateCustomDebug(it, false)
            }
        }

        if (context.processInfo.isMainProcess) {
            Log.i(TAG, "onCreate: isMainProcess call")
            disposable.addAll(
                BaseContext.getInstance().loadManager(EventInterProcessSync::class.java)
                    .registerSender(this::class.java, source, UPDATE_DEVOPS_EVENT),
                BaseContext.getInstance().loadManager(EventInterProcessSync::class.java)
                    .registerSender(this::class.java, clearSource, CLEAR_DEVOPS_EVENT)
            )
        } else if (context.processInfo.isPlayerProcess) {
            Log.i(TAG, "onCreate: playerProcess call")
            disposable.addAll(
                BaseContext.getInstance().loadManager(EventInterProcessSync::class.java)
                    .registerHandlerDisposable(this::class.java) { event, command, _ ->
                        Log.i(TAG, "onCreate: playerProcess invoke")
                        if (command == UPDATE_DEVOPS_EVENT) {
                            if (event is SettingDevopsEvent) {
                                Log.i(TAG, "onCreate: playerProcess invoke event.devopsMap = ${event.devopsMap}")
                                // Outside the main process updateCustomDebug never emits, so
                                // replaying an update here cannot echo back.
                                updateCustomDebug(event.devopsMap as Map<Int, EnvItem>)
                            }
                        } else if (command == CLEAR_DEVOPS_EVENT) {
                            // In the player process this skips the emit and toast branch, so it
                            // only resets local state, storage and host type.
                            clearDevopsConfigData()
                        }
                    }
            )
        }
    }

    override fun onDestroy(context: ModularContext) {
        devopsConfigData.clear()
        disposable.dispose()
    }

    /**
     * Creates the handler's custom map on first use, so later writes always have a map to fill.
     */
    private fun DomainSwitchItem.confirmCustom(): MutableMap<String, String?> {
        if (custom == null) {
            custom = HashMap()
        }
        return custom as MutableMap<String, String?>
    }

    /**
     * @param refreshToPlayProcess 默认为true，只有取MMKV的数据的时候设置为false
     */
    fun updateCustomDebug(data: @kotlin.UnsafeVariance Map<Int, EnvItem>, refreshToPlayProcess: Boolean = true) {
        Log.i(TAG, "onCreate: updateCustomDebug call")
        // putAll merges: keys missing from data stay, and keys already present are overwritten.
        devopsConfigData.putAll(data)
        // Each entry becomes a string pair, the host-type key as text mapped to the entry's ip as
        // text, in the handler's custom map; the handler is looked up under a fixed host key.
        Cyclone.networkConfig.handlerMap["k.y.qq.com"]?.confirmCustom()?.let { domain ->
            devopsConfigData.forEach { entry ->
                entry.value?.let { domain[entry.key.toString()] = entry.value.ip.toString() }
            }
        }
        // The full merged table is saved, not just data, so a restart restores everything added so
        // far.
        val jsonString = GsonHelper.toJsonString(devopsConfigData)
        BaseContext.getInstance().loadManager(MMKVManager::class.java)
            .writeData("KEY_SETTING_DEV_OPS_CONFIG_MAP", jsonString)
        if (ModularAdapters.getInstance().processInfo.isMainProcess && refreshToPlayProcess) {
            Log.i(TAG, "onCreate: updateCustomDebug onNext call")
            // Only data is emitted, not the merged table; the player process merges it into its
            // own copy.
            source.onNext(SettingDevopsEvent(data))
        }
    }

    override fun onLifeCycle(event: LifecycleEvent) {
        super.onLifeCycle(event)
    }
}
