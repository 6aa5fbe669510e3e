package com.tencent.blackkey.glide.bitmap

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.t.h_2
import com.bumptech.glide.t.l.g_2
import com.bumptech.glide.t.m.b
import com.tencent.blackkey.frontend.adapters.glide.GlideApp
import com.tencent.blackkey.frontend.adapters.glide.monitor.intoTarget
import io.reactivex.Single

object BitmapLoader {

    /**
     * Each load runs twice at most. The first request applies a(true) twice. If its target's
     * a(Drawable?) fires, a second request runs with options as given.
     */
    fun loadBitmap(context: Context, uri: String, options: h_2, callback: (Bitmap) -> Unit) {
        // Both n() and m() must be nonzero. They size the fallback bitmap below, and createBitmap
        // throws on a zero dimension.
        require(options.n() != 0 && options.m() != 0) { "both width and height must be overridden!" }
        GlideApp.with(context)
            .asBitmap()
            .a(true)
            .apply((options.b() as h_2).a(true))
            .load(uri)
            .into(object : g_2<Bitmap>() {
                override fun a(bitmap: Bitmap, transition: b<in Bitmap>?) = callback(bitmap)

                override fun a(drawable: Drawable?) {
                    // The retry uses Glide.with instead of GlideApp and goes through intoTarget.
                    val request = Glide.with(context).asBitmap().apply(options).load(uri)
                    request.intoTarget(object : g_2<Bitmap>() {
                        override fun a(bitmap: Bitmap, transition: b<in Bitmap>?) = callback(bitmap)

                        override fun a(drawable: Drawable?) {
                            if (drawable != null) {
                                // The drawable is drawn at n() by m() into an ARGB_4444 bitmap, so
                                // callback still receives a bitmap of the requested size.
                                drawable.setBounds(0, 0, options.n(), options.m())
                                val bitmap = Bitmap.createBitmap(options.n(), options.m(), Bitmap.Config.ARGB_4444)
                                val canvas = Canvas(bitmap)
                                drawable.draw(canvas)
                                callback(bitmap)
                            }
                            // This runs after the callback, so the superclass handling still
                            // applies to this target.
                            super.a(drawable)
                        }
                    })
                }
            })
    }

    /**
     * Each subscription starts a new load. The Single keeps only the first bitmap delivered.
     */
    fun loadBitmapSingle(context: Context, uri: String, options: h_2): Single<Bitmap> {
        return Single.create<Bitmap> { emitter ->
            loadBitmap(context, uri, options) { emitter.onSuccess(it) }
        }
    }

    /**
     * Returns null instead of propagating any exception from Glide.with for this view.
     */
    fun findRequestManager(view: View): RequestManager? {
        return try {
            Glide.with(view)
        } catch (e: Exception) {
            null
        }
    }
}
