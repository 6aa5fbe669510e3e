/*
 * Walks a dot-separated path through nested JSON objects and deserializes the element found there
 * into OUT with GsonHelper. Its type fits ConfigHolder's parser slot with IN as JsonElement.
 */
package com.tencent.blackkey.common.frameworks.config

import com.google.gson.JsonElement
import com.tencent.blackkey.common.utils.GsonHelper
import io.reactivex.functions.BiFunction

class JsonParser<OUT : Any>(
    private val path: String
) : BiFunction<JsonElement, Class<OUT>, OUT> {

    companion object {
        const val Path_Delimiters = "."
    }

    override fun apply(element: JsonElement, outClass: Class<OUT>): OUT {
        var j = element
        // An empty path deserializes the whole element.
        if (path.isNotEmpty()) {
            val pathKeys = path.split(Path_Delimiters)
            val walkedPaths = arrayListOf<String>()
            // Empty segments are skipped, so "data.list", "data..list" and ".data.list" all read
            // element["data"]["list"].
            pathKeys.filter { it.isNotEmpty() }.forEach { k ->
                val m = j.asJsonObject
                if (m.has(k)) {
                    j = m.get(k)
                    walkedPaths.add(k)
                } else {
                    // The message lists the keys found so far to show where the walk stopped.
                    throw RuntimeException("can't find key: $k, expected path: $path, actual walked path: ${walkedPaths.joinToString(".")}")
                }
            }
        }

        return GsonHelper.fromJson(j, outClass)
    }
}
