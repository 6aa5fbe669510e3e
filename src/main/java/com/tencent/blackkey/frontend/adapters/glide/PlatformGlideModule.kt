/*
 * Glide's app-wide module. It first hands setup to the GlideModule config found in the modular
 * context, then adds this program's own parts. applyOptions passes the builder to the config and
 * then installs a GlideMemoryCache as the disk cache. registerComponents passes the registry to
 * the config and then prepends the custom GlideUrl loader.
 */
package com.tencent.blackkey.frontend.adapters.glide

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import com.tencent.blackkey.common.frameworks.runtime.findModularContext
import com.tencent.blackkey.frontend.adapters.glide.http.GlideUrlLoader
import java.io.InputStream

class PlatformGlideModule : AppGlideModule() {

    companion object {
        /**
         * This is assigned in applyOptions. Reading it before Glide initializes throws
         * UninitializedPropertyAccessException.
         */
        lateinit var cacheFactory: GlideMemoryCache
    }

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        context.findModularContext()
            .getConfig(GlideModule::class.javaObjectType)
            .registerComponents(context, builder)

        // The cache is set after the config has run, so it overrides any disk cache the config put
        // on the builder.
        cacheFactory = GlideMemoryCache(context)
        builder.setDiskCache(cacheFactory)

        super.applyOptions(context, builder)
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        super.registerComponents(context, glide, registry)
        context.findModularContext()
            .getConfig(GlideModule::class.javaObjectType)
            .applyOptions(context, glide, registry)

        // prepend places this loader ahead of Glide's built-in GlideUrl-to-InputStream loaders.
        registry.prepend(GlideUrl::class.javaObjectType, InputStream::class.javaObjectType, GlideUrlLoader.Factory(context))
    }
}
