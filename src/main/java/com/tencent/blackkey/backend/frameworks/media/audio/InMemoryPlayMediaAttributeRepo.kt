/*
 * Keeps media attributes in a HashMap keyed by each media Uri with its query removed, where the
 * values are that Uri's query parameters. save parses the parameters out of each PlayMediaInfo
 * uri, update stores the given maps directly, and get strips the query before lookup. onCreate
 * must run before any other call because the map is lateinit, and onDestroy empties it.
 */
package com.tencent.blackkey.backend.frameworks.media.audio

import android.net.Uri
import com.tencent.blackkey.common.frameworks.moduler.Implementation
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import dordara.paradox.data.entity.PlayMediaInfo

@Implementation
class InMemoryPlayMediaAttributeRepo : IPlayMediaAttributeRepo {

    private lateinit var memoryCache: MutableMap<Uri, Map<String, String>>

    override fun onCreate(context: ModularContext) {
        memoryCache = HashMap()
    }

    private fun Uri.noQuery(): Uri {
        return buildUpon().clearQuery().build()
    }

    private fun getValue(uri: Uri): Map<String, String> {
        return uri.queryParameterNames
                .associateBy({ it }, { uri.getQueryParameter(it)!! })
    }

    private fun findAudioMediaAttribute(uri: Uri): Map<String, String> {
        // A missing entry yields an empty map, never null.
        return memoryCache[uri] ?: emptyMap()
    }

    override fun get(uri: Uri): Map<String, String> {
        return findAudioMediaAttribute(uri.noQuery())
    }

    override fun onDestroy(context: ModularContext) {
        memoryCache.clear()
    }

    override fun save(list: List<PlayMediaInfo>) {
        list.forEach { stub ->
            memoryCache[stub.uri.noQuery()] = getValue(stub.uri)
        }
    }

    override fun update(result: Map<Uri, Map<String, String>>) {
        result.forEach { (k, v) ->
            memoryCache[k.noQuery()] = v
        }
    }
}
