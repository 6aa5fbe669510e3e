package com.tencent.blackkey.frontend.adapters.glide

import android.content.Context
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

/**
 * Entry to the app's Glide requests. It hands out Glide's own request managers, so it works
 * without a generated Glide API (GlideApp needs one for its cast to GlideRequests).
 */
object PlatformGlide {

    @JvmStatic
    fun with(context: Context): RequestManager = Glide.with(context)

    @JvmStatic
    fun with(view: View): RequestManager = Glide.with(view)
}
