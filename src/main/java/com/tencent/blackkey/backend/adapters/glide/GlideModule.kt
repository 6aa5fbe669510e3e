/*
 * Sets up Glide for the app. registerComponents sizes the memory cache according to which process
 * is running. applyOptions registers a loader that turns MooCoverId models into InputStreams.
 */
package com.tencent.blackkey.backend.adapters.glide

import android.app.Application
import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.tencent.blackkey.backend.adapters.modular.ModularAdapters
import com.tencent.blackkey.frontend.adapters.glide.GlideModule as IGlideModule
import com.tencent.blackkey.frontend.usecase.moocover.glide.MooCoverId
import com.tencent.blackkey.frontend.usecase.moocover.glide.MooCoverModelLoader
import java.io.InputStream

class GlideModule : IGlideModule {
    override fun registerComponents(context: Context, glideBuilder: GlideBuilder) {
        // The main process gets a 1 MiB memory cache and every other process 20 MiB. The sizes are
        // in bytes, e.g. 20 * 1024 * 1024 = 20971520.
        if (ModularAdapters.instance.modularContext.processInfo.isMainProcess) {
            glideBuilder.setMemoryCache(LruResourceCache((1 * 1024 * 1024).toLong()))
        } else {
            glideBuilder.setMemoryCache(LruResourceCache((20 * 1024 * 1024).toLong()))
        }
    }

    override fun applyOptions(context: Context, glide: Glide, registry: Registry) {
        // The cast assumes applicationContext is an Application. The loader factory receives that
        // object, not the context passed in.
        val application = context.applicationContext as Application
        registry
                .append(MooCoverId::class.java, InputStream::class.java, MooCoverModelLoader.Factory(application))
    }
}
