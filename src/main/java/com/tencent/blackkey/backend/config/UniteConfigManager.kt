/*
 * Owns the unite config and shares it between processes. On creation it subscribes a verbose
 * logger to config events. The main process then fetches fresh config and registers those events
 * as a sender tagged EVENT_ON_UPDATE. The player process loads the cached config and reloads it
 * whenever that event arrives. Both registrations go into one CompositeDisposable that onDestroy
 * disposes, and valueOf reads single string values from the latest response.
 */
package com.tencent.blackkey.backend.config

import com.tencent.blackkey.backend.adapters.modular.ModularAdapters
import com.tencent.blackkey.backend.usecases.event.EventInterProcessSync
import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.migration.safeSubscribeEvents
import com.tencent.tme.platform.lifecycle.contracts.LifecycleEvent
import io.reactivex.disposables.CompositeDisposable

class UniteConfigManager : IManager {
    private val disposable: CompositeDisposable = CompositeDisposable()
    /**
     * Built by UniteConfigCreator on first access, which is normally the subscription made at the
     * start of onCreate.
     */
    val uniteConfig by lazy(UniteConfigCreator)

    /**
     * Logs every config entity each time the config emits an event.
     */
    private fun schedulePrintConfig() {
        uniteConfig.events.safeSubscribeEvents {
            L.verbose("Config#UniteConfigManager", "[onEvent] ${ModularAdapters.appContext.processInfo.processName} ${it.event}")
            // Reads the response when the event fires, so nothing is logged while no response has
            // loaded.
            uniteConfig.response?.let { config ->
                config.keySet().forEach { entity ->
                    L.verbose("Config#UniteConfigManager", "[onEvent] entity $entity: ${config[entity]}")
                }
            }
        }
    }

    override fun onCreate(context: ModularContext) {
        schedulePrintConfig()
        // The main process requests the config and broadcasts updates; the remote process reloads from cache on each update.
        if (context.processInfo.isMainProcess) {
            uniteConfig.updateConfig()
            disposable.addAll(BaseContext.instance.loadManager(EventInterProcessSync::class.java).registerSender(
                UniteConfigManager::class.java,
                uniteConfig.events,
                EVENT_ON_UPDATE))
        } else if (context.processInfo.isPlayerProcess) {
            uniteConfig.updateConfigFromCache()
            disposable.addAll(BaseContext.instance.loadManager(EventInterProcessSync::class.java).registerHandlerDisposable(
                UniteConfigManager::class.java) { _, event, _ ->
                if (event == EVENT_ON_UPDATE) {
                    L.verbose("Config#UniteConfigManager", "[onEvent] from main process")
                    uniteConfig.updateConfigFromCache()
                }
            }
            )
        }
    }

    override fun onDestroy(context: ModularContext) {
        // Once disposed, the composite disposes anything added later, so this instance cannot
        // register again.
        disposable.dispose()
    }

    override fun onLifeCycle(event: LifecycleEvent) {
        super.onLifeCycle(event)
    }

    /**
     * Gets config value of entity
     */
    fun valueOf(key: String, fallback: String = ""): String {
        // A missing key gives fallback. asString throws for non-primitive values such as objects,
        // arrays or JSON null, and the catch turns that into fallback too. The return inside let
        // exits valueOf directly, so the following fallback is reached only when there is no
        // response.
        return try {
            uniteConfig.response?.let { config ->
                return config[key]?.asString ?: fallback
            }
            fallback
        } catch (t: Throwable) {
            fallback
        }
    }

    companion object {
        const val UNITE_CONFIG_MODULE = "moo.mooConfig.MooUniteConfigServerV2"
        const val UNITE_CONFIG_METHOD = "QueryUniteConfig"

        const val EVENT_ON_UPDATE = "EVENT_ON_UPDATE"
    }
}
