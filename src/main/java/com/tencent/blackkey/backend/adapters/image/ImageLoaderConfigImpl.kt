package com.tencent.blackkey.backend.adapters.image

/**
 * The image loader config that ModularConfigMapping binds to ImageLoaderConfig: the app's Glide
 * set-up (memory cache by process, the cover loader).
 */
typealias ImageLoaderConfigImpl = com.tencent.blackkey.backend.adapters.glide.GlideModule
