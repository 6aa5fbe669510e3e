/*
 * configGlide receives a GlideBuilder, and registerComponents receives the Glide instance and its
 * Registry; the Import annotation names DefaultImageLoaderConfig as defaultImpl.
 */
package com.tencent.blackkey.frontend.adapters.glide

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.tencent.blackkey.common.frameworks.moduler.Import

@Import(defaultImpl = DefaultImageLoaderConfig::class)
interface IImageLoaderConfig {
    fun configGlide(context: Context, builder: GlideBuilder)
    fun registerComponents(context: Context, glide: Glide, registry: Registry)
}
