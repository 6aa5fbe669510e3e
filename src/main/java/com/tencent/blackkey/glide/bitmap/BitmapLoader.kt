package com.tencent.blackkey.glide.bitmap

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.tencent.blackkey.frontend.adapters.glide.GlideApp
import com.tencent.blackkey.frontend.adapters.glide.monitor.intoTarget
import io.reactivex.Single

object BitmapLoader {

    /**
     * Each load runs twice at most. The first request applies onlyRetrieveFromCache(true) twice. If its target's
     * onLoadFailed fires, a second request runs with options as given. If that one fails too with no
     * error drawable, onFailed runs instead of callback.
     */
    fun loadBitmap(context: Context, uri: String, options: RequestOptions, onFailed: () -> Unit = {}, callback: (Bitmap) -> Unit) {
        // Both override sizes must be positive. They size the fallback bitmap below, and createBitmap
        // throws on a zero or negative dimension.
        require(options.overrideWidth > 0 && options.overrideHeight > 0) { "both width and height must be overridden!" }
        GlideApp.with(context)
            .asBitmap()
            .onlyRetrieveFromCache(true)
            .apply(options.autoClone().onlyRetrieveFromCache(true))
            .load(uri)
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) = callback(bitmap)

                override fun onLoadFailed(drawable: Drawable?) {
                    // The retry uses Glide.with instead of GlideApp and goes through intoTarget.
                    val request = Glide.with(context).asBitmap().apply(options).load(uri)
                    request.intoTarget(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) = callback(bitmap)

                        override fun onLoadFailed(drawable: Drawable?) {
                            if (drawable != null) {
                                // The drawable is drawn at the override size into an ARGB_4444 bitmap, so
                                // callback still receives a bitmap of the requested size.
                                drawable.setBounds(0, 0, options.overrideWidth, options.overrideHeight)
                                val bitmap = Bitmap.createBitmap(options.overrideWidth, options.overrideHeight, Bitmap.Config.ARGB_4444)
                                val canvas = Canvas(bitmap)
                                drawable.draw(canvas)
                                callback(bitmap)
                            } else {
                                onFailed()
                            }
                            // This runs after the callback, so the superclass handling still
                            // applies to this target.
                            super.onLoadFailed(drawable)
                        }
                    })
                }
            })
    }

    /**
     * Each subscription starts a new load. The Single keeps only the first bitmap delivered, and fails
     * when the load fails with no error drawable.
     */
    fun loadBitmapSingle(context: Context, uri: String, options: RequestOptions): Single<Bitmap> {
        return Single.create<Bitmap> { emitter ->
            loadBitmap(context, uri, options, { emitter.onError(RuntimeException("图片载入失败")) }) { emitter.onSuccess(it) }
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
