/*
 * Glide model loader that serves GlideUrl models as InputStreams through GlideUrlFetcher. The
 * Factory gives every loader it builds the same ModelCache, so equal URLs resolve to one cached
 * GlideUrl instance. Each load takes its timeout from the request options.
 */
package com.tencent.blackkey.frontend.adapters.glide.http

import android.content.Context
import com.bumptech.glide.load.Option
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelCache
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import java.io.InputStream

/**
 * A simple model loader for fetching media over http/https.
 */
class GlideUrlLoader(
    private val context: Context,
    private val loaderCache: ModelCache<GlideUrl, GlideUrl>?
) : ModelLoader<GlideUrl, InputStream> {

    override fun buildLoadData(model: GlideUrl, width: Int, height: Int, options: Options): ModelLoader.LoadData<InputStream>? {
        // Reuse the cached url for this model, or cache the model itself.
        var useUrl = model
        loaderCache?.let {
            // Width and height are fixed at 0, so the cache key depends only on the URL. On a
            // miss, the model is stored as its own value and used as is.
            useUrl = loaderCache.get(model, 0, 0) ?: model.also { loaderCache.put(it, 0, 0, it) }
        }

        // When unset, Options.get falls back to TIMEOUT's default of 2500.
        val timeout: Int = options.get(TIMEOUT)!!
        return ModelLoader.LoadData<InputStream>(useUrl, GlideUrlFetcher(context, useUrl, timeout))
    }

    override fun handles(model: GlideUrl): Boolean {
        // Claims every GlideUrl, whatever its scheme.
        return true
    }

    class Factory(private val context: Context) : ModelLoaderFactory<GlideUrl, InputStream> {

        /**
         * Holds up to 500 entries, lives as long as the factory, and is shared by every loader the
         * factory builds.
         */
        private val loaderCache = ModelCache<GlideUrl, GlideUrl>(500)

        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<GlideUrl, InputStream> {
            return GlideUrlLoader(context, loaderCache)
        }

        override fun teardown() {}
    }

    companion object {
        /**
         * Reuses the key of Glide's own HTTP timeout option, so a timeout set under that key also
         * applies here.
         */
        private val TIMEOUT = Option.memory("com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout", 2500)
    }
}
