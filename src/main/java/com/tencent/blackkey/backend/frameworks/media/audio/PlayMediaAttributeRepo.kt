/*
 * Caches media attributes by query-less Uri and falls back to the playlist database on a cache
 * miss, where the attributes are the query parameters of the stored media uri. update merges new
 * attributes into each matching record's uri, writes the records back, and refreshes the cache
 * from the merged result. The public methods are @Synchronized around the shared HashMap, and
 * onCreate must run first to set the context and the map.
 */
package com.tencent.blackkey.backend.frameworks.media.audio

import android.net.Uri
import com.tencent.blackkey.backend.frameworks.media.MediaPlayerConfig
import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.moduler.Implementation
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.component.logger.L
import dordara.paradox.data.entity.PlayMediaInfo
import dordara.paradox.data.store.model.MediaRecord

@Implementation
class PlayMediaAttributeRepo : IManager, IPlayMediaAttributeRepo {

    private val TAG = "PlayMediaAttributeRepo"

    private lateinit var memoryCache: MutableMap<Uri, Map<String, String>>
    private lateinit var context: ModularContext

    override fun onCreate(context: ModularContext) {
        this.context = context
        memoryCache = HashMap()
    }

    override fun onDestroy(context: ModularContext) = Unit

    private fun Uri.noQuery(): Uri {
        return buildUpon().clearQuery().build()
    }

    private fun getValue(uri: Uri): Map<String, String> {
        return uri.queryParameterNames
                .associateBy({ it }, { uri.getQueryParameter(it)!! })
    }

    private fun findAudioMediaAttribute(uri: Uri): Map<String, String> {
        // Checks with containsKey so that a cached entry, even an empty one stored by update, is
        // returned without a database query.
        if (memoryCache.containsKey(uri)) {
            return memoryCache[uri]!!
        }

        val media = context
                .getManager(MediaPlayerConfig::class.java)
                .database
                .playlistDao
                .findByUri("$uri?%")

        if (media == null) {
            // 完全有可能找不到的
            L.e(TAG, "[findAudioLocalFileInfo] not PlayMedia was found in database: $uri")
            // A miss is not cached, so the next lookup asks the database again.
            return emptyMap()
        } else {
            val mediaUri = Uri.parse(media.uri)
            val queryMap = getValue(mediaUri)
            // Stored under the query-less key, so later lookups skip the database.
            memoryCache[uri] = queryMap
            return queryMap
        }
    }

    @Synchronized
    override operator fun get(uri: Uri): Map<String, String> {
        return findAudioMediaAttribute(uri.noQuery())
    }

    @Synchronized
    override fun save(list: List<PlayMediaInfo>) {
        list.forEach { stub ->
            memoryCache[stub.uri.noQuery()] = getValue(stub.uri)
        }
    }

    @Synchronized
    override fun update(result: Map<Uri, Map<String, String>>) {
        val dao = context
                .getManager(MediaPlayerConfig::class.java)
                .database
                .playlistDao

        val list = mutableListOf<MediaRecord>()
        result.forEach { (k, v) ->
            val key = k.noQuery()

            // The given map is cached first, so a key with no database record still ends up
            // holding v.
            memoryCache[key] = v

            dao.findByUri("$key?%")?.let {
                val mediaUri = Uri.parse(it.uri)
                // Rebuilds the uri from scheme, authority and path only, which drops the old query
                // before merging.
                val uri = Uri.Builder()
                        .scheme(mediaUri.scheme)
                        .authority(mediaUri.authority)
                        .path(mediaUri.path)

                // An old parameter is kept only when v lacks it, so values in v win; e.g. old
                // ?a=1&b=2 with v {b=3} gives ?a=1&b=3.
                mediaUri.queryParameterNames.forEach { queryKey ->
                    if (!v.containsKey(queryKey)) {
                        uri.appendQueryParameter(queryKey, mediaUri.getQueryParameter(queryKey))
                    }
                }

                v.forEach { (k1, v1) ->
                    uri.appendQueryParameter(k1, v1)
                }

                it.uri = uri.build().toString()
                // Replaces the cached map with the merged parameters, so it holds the old keys as
                // well as those in v.
                memoryCache[key] = getValue(Uri.parse(it.uri))
                list.add(it)
            }
        }
        // All changed records are written in one upsertAll call after the loop; when nothing
        // matched, an empty list is still passed.
        dao.upsertAll(list)
    }
}
