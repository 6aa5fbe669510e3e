/*
 * Keeps an in-memory map from media uris, with their query removed, to local file info. A lookup
 * returns the info only when its path is non-empty and names an existing regular file. onCreate
 * creates the map, so it must run before any other call; get, save and update are synchronized on
 * the instance.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio

import android.net.Uri
import android.text.TextUtils
import com.tencent.blackkey.common.frameworks.moduler.Implementation
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import java.io.File
import java.util.HashMap
import dordara.paradox.data.entity.PlayMediaInfo
import dordara.paradox.data.store.model.LocalFileInfo

@Implementation
class InMemoryPlayMediaLocalPathRepo : IPlayMediaLocalPathRepo {
    /**
     * Uris that differ only in their query share one entry, e.g. x?a=1 and x?a=2.
     */
    private fun noQuery(uri: Uri): Uri = uri.buildUpon().clearQuery().build()

    private var context: ModularContext? = null

    private lateinit var memoryCache: MutableMap<Uri, LocalFileInfo?>

    private fun findAudioLocalFileInfo(noQueryUri: Uri) =
        memoryCache[noQueryUri]?.let { if (TextUtils.isEmpty(it.localPath)) null else it }

    @Synchronized
    override fun get(uri: Uri) = findAudioLocalFileInfo(noQuery(uri))?.let { info ->
        File(info.localPath).run { if (exists() && isFile) info else null }
    }

    @Synchronized
    override fun save(list: List<PlayMediaInfo>) {
        list.mapNotNull { item -> item.info?.let { noQuery(item.uri) to it } }.forEach {
            memoryCache[it.first] = it.second
        }
        // Items whose info is null are skipped above but removed here, so saving a null info
        // deletes any existing entry.
        update(list.associate { it.uri to it.info })
    }

    @Synchronized
    override fun update(data: Map<Uri, LocalFileInfo?>) {
        data.entries.forEach {
            val uri = noQuery(it.key)
            val info = it.value
            if (info == null) memoryCache.remove(uri)
            else memoryCache[uri] = info
        }
    }

    override fun onCreate(context: ModularContext) {
        this.context = context
        memoryCache = HashMap()
    }

    override fun onDestroy(context: ModularContext) {}

    override fun saveWithoutUpdate(list: List<PlayMediaInfo>) {}
}
