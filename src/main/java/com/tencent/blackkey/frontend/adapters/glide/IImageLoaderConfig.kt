package com.tencent.blackkey.frontend.adapters.glide

import android.content.Context
import com.bumptech.glide.c_2
import com.bumptech.glide.d_2
import com.bumptech.glide.j_2
import com.tencent.blackkey.common.frameworks.moduler.Import

/**
 * These are hooks into Glide setup. DefaultImageLoaderConfig is used when no other implementation
 * is provided.
 */
@Import(defaultImpl = DefaultImageLoaderConfig::class)
interface IImageLoaderConfig {
    fun configGlide(context: Context, builder: d_2)
    fun registerComponents(context: Context, registry: c_2, glide: j_2)
}
