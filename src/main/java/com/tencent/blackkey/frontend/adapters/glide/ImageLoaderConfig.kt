package com.tencent.blackkey.frontend.adapters.glide

/**
 * The name the config mapping binds the image loader's hooks under: the [GlideModule] config that
 * [PlatformGlideModule] reads when Glide is set up.
 */
typealias ImageLoaderConfig = GlideModule
