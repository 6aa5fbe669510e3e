/*
 * Resolves a config value by walking a dot-separated key path down nested json objects and
 * converting the element it reaches into the requested class; an empty path converts the whole
 * json.
 */
package com.tencent.blackkey.common.frameworks.config

import com.google.gson.JsonElement
import com.tencent.blackkey.common.utils.fromJson
import io.reactivex.functions.BiFunction

/**
 * Walks the dot-separated path from the given json and converts the element found there.
 */
class ConfigPathResolver<OUT : Any>(private val path: String) : BiFunction<JsonElement, Class<OUT>, OUT> {

    override fun apply(json: JsonElement, clazz: Class<OUT>): OUT {
        var traceJson = json
        if (path.isNotEmpty()) {
            val keys = path.split(".").filter { it.isNotEmpty() }
            val walkedKeys = mutableListOf<String>()
            keys.forEach {
                // Each step needs an object, so Gson's asJsonObject throws if a primitive or array
                // is reached before the last key.
                val jsonObject = traceJson.asJsonObject
                traceJson = if (jsonObject.has(it)) {
                    walkedKeys.add(it)
                    jsonObject[it]
                } else {
                    // The message shows how far the walk got: for path "a.b.c" with no "b" under
                    // "a", the walked path reads "a".
                    throw RuntimeException("can't find key: $it, expected path: $path, actual walked path: ${walkedKeys.joinToString(".")}")
                }
            }
        }
        return traceJson.fromJson(clazz)
    }
}
