/*
 * Configures Glide for this app. It sizes the memory cache by which process is running, and it
 * registers a loader that turns a MooCoverId model into an InputStream.
 */
package com.tencent.blackkey.backend.adapters.image

import android.app.Application
import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.frontend.adapters.glide.IImageLoaderConfig
import com.tencent.blackkey.frontend.usecase.moocover.adapter.MooCoverId
import com.tencent.blackkey.frontend.usecase.moocover.adapter.MooCoverLoader
import java.io.InputStream

class MOOImageLoaderConfig : IImageLoaderConfig {
    override fun configGlide(context: Context, glideBuilder: GlideBuilder) {
        // The player process gets 1 MiB (1 * 1024 * 1024 = 1,048,576 bytes) and every other
        // process gets 20 MiB.
        if (BaseContext.get().processInfo.isPlayerProcess) {
            glideBuilder.setMemoryCache(LruResourceCache(1 * 1024 * 1024))
        } else {
            glideBuilder.setMemoryCache(LruResourceCache(20 * 1024 * 1024))
        }
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // The cast throws ClassCastException if the application context is not an Application.
        val app = context.applicationContext as Application
        // append puts this loader after the loaders already registered, so Glide tries those first
        // for matching model and data types.
        registry.append(
            MooCoverId::class.java,
            InputStream::class.java,
            MooCoverLoader.Factory(app)
        )
    }
}
