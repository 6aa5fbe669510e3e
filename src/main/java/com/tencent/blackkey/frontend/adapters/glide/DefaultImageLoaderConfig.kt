package com.tencent.blackkey.frontend.adapters.glide

import android.content.Context
import com.bumptech.glide.c_2
import com.bumptech.glide.d_2
import com.bumptech.glide.j_2
import com.tencent.blackkey.common.frameworks.moduler.Implementation

/**
 * This is the fallback used when no other implementation is bound. Both hooks leave Glide's setup
 * unchanged.
 */
@Implementation
class DefaultImageLoaderConfig : IImageLoaderConfig {
    override fun configGlide(context: Context, builder: d_2) {}

    override fun registerComponents(context: Context, registry: c_2, glide: j_2) {}
}
