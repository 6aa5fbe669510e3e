package com.tencent.blackkey.frontend.adapters.glide

import android.content.Context
import com.bumptech.glide.load.p.b0.a
import com.bumptech.glide.load.p.b0.f_2
import com.bumptech.glide.load.q.g_2
import java.io.File

class SingleInstanceDiskCacheFactory(context: Context) : a.a_2 {

    /**
     * The cache is built once here, and build() returns this same instance on every call. If it is
     * null, the URL lookups below return null.
     */
    private val diskCache: a? = f_2(context).build()

    override fun build(): a? {
        return diskCache
    }

    fun getCache(url: String): File? {
        return diskCache?.a(g_2(url))
    }

    fun removeCache(url: String): Unit? {
        return diskCache?.b(g_2(url))
    }
}
