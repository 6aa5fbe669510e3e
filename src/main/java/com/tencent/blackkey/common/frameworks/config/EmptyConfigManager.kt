/*
 * Provides a config manager that holds nothing: every lookup returns null, and registration,
 * unregistration and the create and destroy callbacks do nothing. IConfigManager's @Import
 * annotation names it as the defaultImpl.
 */
package com.tencent.blackkey.common.frameworks.config

import com.google.gson.JsonElement
import com.tencent.blackkey.common.frameworks.moduler.Implementation
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.tme.platform.lifecycle.contracts.LifecycleEvent
import io.reactivex.functions.BiFunction

@Implementation
class EmptyConfigManager : IConfigManager {
    override fun onCreate(context: ModularContext) {

    }

    override fun onDestroy(context: ModularContext) {
    }

    override fun onLifeCycle(event: LifecycleEvent) {
        super.onLifeCycle(event)
    }

    override fun <T> getConfig(config: Class<T>, key: String): T? {
        return null
    }

    /**
     * Returns null without calling the factory, so callers must handle a missing config even after
     * registering one.
     */
    override fun <T> getOrRegister(clazz: Class<T>, key: String, factory: BiFunction<JsonElement, Class<T>, T>): T? {
        return null
    }

    override fun <T> registerHolder(clazz: Class<T>, key: String, factory: BiFunction<JsonElement, Class<T>, T>) {
    }

    override fun <T> unregisterHolder(clazz: Class<T>, key: String) {
    }
}
