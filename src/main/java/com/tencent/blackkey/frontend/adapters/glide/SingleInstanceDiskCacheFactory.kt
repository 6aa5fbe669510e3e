/*
 * Creates one internal-cache DiskCache at construction and returns that same instance from every
 * build() call, so Glide and the URL helpers below share it.
 */
package com.tencent.blackkey.frontend.adapters.glide

import android.content.Context
import com.bumptech.glide.load.engine.cache.DiskCache
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.load.model.GlideUrl
import java.io.File

class SingleInstanceDiskCacheFactory(context: Context) : DiskCache.Factory {

    private val diskCache: DiskCache? = InternalCacheDiskCacheFactory(context).build()

    override fun build(): DiskCache? {
        return diskCache
    }

    /**
     * Both helpers key entries by a GlideUrl built from the string and return null when no cache
     * was built.
     */
    fun getCache(url: String): File? {
        return diskCache?.get(GlideUrl(url))
    }

    fun removeCache(url: String): Unit? {
        return diskCache?.delete(GlideUrl(url))
    }
}
