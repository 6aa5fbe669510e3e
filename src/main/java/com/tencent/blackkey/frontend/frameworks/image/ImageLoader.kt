/*
 * Loads bitmaps through Glide by first asking only the cache and, on a miss, running a full load
 * with the caller's options. The callback form of cacheFirst does the work, and the Single form
 * wraps it so that a final failure becomes an error. When the full load fails, the error drawable
 * is rendered into a bitmap sized by the request's override width and height. That is why both
 * overrides must be set before any request starts. The other helpers return null instead of
 * throwing.
 */
package com.tencent.blackkey.frontend.frameworks.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.tencent.blackkey.frontend.adapters.glide.PlatformGlide
import com.tencent.blackkey.frontend.adapters.glide.PlatformGlideModule
import com.tencent.blackkey.frontend.adapters.glide.statistics.intoWithMonitor

import io.reactivex.Single

import java.io.File

object ImageLoader {
    /**
     * Result comes straight from the module's cache factory and may be null.
     */
    fun getCache(uri: String): File? {
        return PlatformGlideModule.cacheFactory.getCache(uri)
    }

    /**
     * Any Exception from Glide.with becomes null, so callers must null-check.
     */
    fun with(context: Context): RequestManager? {
        return try {
            Glide.with(context)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Same null-on-exception contract as the Context overload.
     */
    fun with(view: View): RequestManager? {
        return try {
            Glide.with(view)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 先只从缓存获取图片，缓存中没有时再进行图片加载。
     */
    fun cacheFirst(context: Context, uri: String, requestOptions: RequestOptions): Single<Bitmap> {
        // Emits when ready fires, and fails when the load fails with no error drawable.
        return Single.create<Bitmap> { emitter ->
            cacheFirst(context, uri, requestOptions, { emitter.onError(RuntimeException("图片载入失败")) }) {
                // ready is the trailing lambda, so cached, freshly loaded and error-drawable
                // bitmaps all arrive here.
                emitter.onSuccess(it)
            }
        }
    }

    /**
     * failed defaults to a no-op, so callers that omit it get no signal when the load fails
     * without an error drawable.
     */
    fun cacheFirst(context: Context, uri: String, requestOptions: RequestOptions, failed: () -> Unit = {}, ready: (bitmap: Bitmap) -> Unit) {
        // Checked before any request, e.g. an override of 200x0 throws here rather than later when
        // creating a zero-height error bitmap.
        if (!(requestOptions.overrideWidth != 0 && requestOptions.overrideHeight != 0)) {
            throw IllegalArgumentException("both width and height must be overridden!")
        }

        // autoClone makes the following onlyRetrieveFromCache call change a copy, so the fallback
        // request still uses the caller's unmodified options.
        PlatformGlide.with(context).asBitmap()
            .onlyRetrieveFromCache(true)
            .apply(requestOptions.autoClone().onlyRetrieveFromCache(true))
            .load(uri)
            .into(object : SimpleTarget<Bitmap>() {

                // A cache miss surfaces as a load failure, which triggers the second request.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    // 没有取到缓存图片，进行图片加载
                    Glide.with(context)
                        .asBitmap()
                        .apply(requestOptions)
                        .load(uri)
                        .intoWithMonitor(object : SimpleTarget<Bitmap>() {
                            override fun onResourceReady(resource: Bitmap, transition: com.bumptech.glide.request.transition.Transition<in Bitmap>?) {
                                ready(resource)
                            }

                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                // With no error drawable, failed is called instead of ready.
                                if (errorDrawable != null) {
                                    // With an override of 200x150, the drawable is stretched to
                                    // fill a 200x150 ARGB_4444 bitmap.
                                    errorDrawable.setBounds(0, 0, requestOptions.overrideWidth, requestOptions.overrideHeight)
                                    val bitmap = Bitmap.createBitmap(requestOptions.overrideWidth, requestOptions.overrideHeight, Bitmap.Config.ARGB_4444)
                                    val canvas = Canvas(bitmap)
                                    errorDrawable.draw(canvas)
                                    ready(bitmap)
                                } else {
                                    failed()
                                }
                                super.onLoadFailed(errorDrawable)
                            }
                        })
                }

                // Cache hit: ready fires directly and no second request is made.
                override fun onResourceReady(resource: Bitmap, transition: com.bumptech.glide.request.transition.Transition<in Bitmap>?) {
                    ready(resource)
                }
            })
    }
}
