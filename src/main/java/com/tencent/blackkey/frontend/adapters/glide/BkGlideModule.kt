/*
 * Sets up Glide for the app: the memory cache size depends on the runtime low-memory flag, and the
 * disk cache comes from DiskCacheFactory.DEFAULT. It also registers loaders that turn SongId and
 * Moovocer models into InputStreams. A GlideUrl loader is placed ahead of Glide's own GlideUrl
 * handling.
 */
package com.tencent.blackkey.frontend.adapters.glide

import android.app.Application
import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.frontend.adapters.glide.loaders.GlideUrlLoader
import com.tencent.blackkey.frontend.adapters.glide.loaders.SongLoader
import com.tencent.blackkey.frontend.usecases.moovocer.model.Moovocer
import com.tencent.blackkey.frontend.usecases.moovocer.model.MoovocerLoader
import com.tencent.component.song.SongId
import java.io.InputStream

class BkGlideModule : AppGlideModule() {
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // Sizes are in bytes. This gives 1024 * 1024 = 1 MiB when the config reports low memory,
        // otherwise 20 MiB (20,971,520 bytes).
        if (BaseContext.getInstance(context).config.lowMemory) {
            builder.setMemoryCache(LruResourceCache(1024 * 1024))
        } else {
            builder.setMemoryCache(LruResourceCache(1024 * 1024 * 20))
        }
        builder.setDiskCache(DiskCacheFactory.DEFAULT)
        super.applyOptions(context, builder)
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        super.registerComponents(context, glide, registry)

        // append adds these loaders after any already registered for the same model and data type.
        // Each factory gets the application context cast to Application.
        registry.append(SongId::class.java, InputStream::class.java,
                SongLoader.Factory(context.applicationContext as Application))

        registry.append(Moovocer::class.java, InputStream::class.java,
                MoovocerLoader.Factory(context.applicationContext as Application))

        // prepend places this loader before Glide's built-in GlideUrl loader, so GlideUrl requests
        // try GlideUrlLoader first.
        registry.prepend(GlideUrl::class.java, InputStream::class.java, GlideUrlLoader.Factory())
    }
}
