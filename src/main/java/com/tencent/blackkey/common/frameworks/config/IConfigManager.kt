/*
 * Declares the manager contract for typed config lookup, where each entry is keyed by class and
 * key and built from json by a factory such as ConfigPathResolver.
 */
package com.tencent.blackkey.common.frameworks.config

import com.google.gson.JsonElement
import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.moduler.Import
import io.reactivex.functions.BiFunction

@Import(defaultImpl = EmptyConfigManager::class)
interface IConfigManager : IManager {

    fun <T> getConfig(config: Class<T>, key: String): T?

    fun <T> registerHolder(clazz: Class<T>, key: String, factory: BiFunction<JsonElement, Class<T>, T>)

    fun <T> unregisterHolder(clazz: Class<T>, key: String)

    fun <T> getOrRegister(clazz: Class<T>, key: String, factory: BiFunction<JsonElement, Class<T>, T>): T?
}
