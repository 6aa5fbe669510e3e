/*
 * Answers config lookups without storing anything. The lifecycle hooks, registerHolder and
 * unregisterHolder do nothing. getConfig and getOrRegister both ignore the key and the factory and
 * defer to nonNullJson, so every key gets the same answer.
 */
package com.tencent.blackkey.backend.adapters.config

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.tencent.blackkey.common.frameworks.config.IConfigManager
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.tme.platform.lifecycle.contracts.LifecycleEvent
import io.reactivex.functions.BiFunction

class MOOConfigManager : IConfigManager {

    override fun onCreate(context: ModularContext) {
    }

    override fun onDestroy(context: ModularContext) {
    }

    override fun onLifeCycle(event: LifecycleEvent) {
        super.onLifeCycle(event)
    }

    override fun <T> getConfig(config: Class<T>, key: String): T? = config.nonNullJson()

    override fun <T> getOrRegister(clazz: Class<T>, key: String, factory: BiFunction<JsonElement, Class<T>, T>): T? = clazz.nonNullJson()

    override fun <T> registerHolder(clazz: Class<T>, key: String, factory: BiFunction<JsonElement, Class<T>, T>) {
    }

    override fun <T> unregisterHolder(clazz: Class<T>, key: String) {
    }

    /**
     * Returns a new empty JsonObject when the requested class is exactly JsonElement, which the
     * unchecked cast hands back as T. Any other class, including JsonObject itself, yields null.
     */
    private fun <T> Class<T>.nonNullJson(): T? = if (this == JsonElement::class.java) {
        try {
            JsonObject() as T?
        } catch (e: Throwable) {
            null
        }
    } else {
        null
    }
}
