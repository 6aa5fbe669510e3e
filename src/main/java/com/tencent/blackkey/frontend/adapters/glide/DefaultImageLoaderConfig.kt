/*
 * No-op implementation of IImageLoaderConfig that leaves Glide's builder and registry untouched;
 * the interface names it as its defaultImpl.
 */
package com.tencent.blackkey.frontend.adapters.glide

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.tencent.blackkey.common.frameworks.moduler.Implementation

@Implementation
class DefaultImageLoaderConfig : IImageLoaderConfig {
    override fun configGlide(context: Context, builder: GlideBuilder) {}

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {}
}
