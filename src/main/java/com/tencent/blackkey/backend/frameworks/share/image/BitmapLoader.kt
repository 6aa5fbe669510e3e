/*
 * Loads a share thumbnail through Glide as an RxJava Single. The work starts only when the Single
 * is subscribed. The image is decoded preferring RGB_565 at a square size, and an immutable copy
 * is emitted. A failed load still succeeds when Glide supplies an error drawable backed by a
 * bitmap; otherwise it emits an error. The emitted bitmap is recycled after each success.
 */
package com.tencent.blackkey.backend.frameworks.share.image

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.tencent.blackkey.R
import com.tencent.blackkey.frontend.utils.ResourceHelper
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.functions.Consumer

object BitmapLoader {

    fun loadBitmap(context: Context, url: String, size: Int): Single<Bitmap> {
        // Recycling runs after the subscriber's onSuccess returns, so a subscriber must finish
        // with the bitmap, or copy it, inside that callback.
        return Single.create(BitmapSingleOnSubscribe(size, context, url)).doAfterSuccess(RecycleConsumer)
    }

    private object RecycleConsumer : Consumer<Bitmap> {
        override fun accept(bitmap: Bitmap) {
            bitmap.recycle()
        }
    }

    private class BitmapSingleOnSubscribe(private val size: Int, private val context: Context, private val url: String) : SingleOnSubscribe<Bitmap> {
        override fun subscribe(emitter: SingleEmitter<Bitmap>) {
            // a size of 0 loads the image at its original size
            val actualSize = if (size == 0) Int.MIN_VALUE else size
            // A missing theme resource leaves the load without a placeholder instead of failing
            // it.
            val placeHolder = try {
                context.getDrawable(ResourceHelper.getThemeResourceId(R.attr.share_pic_default_square, context, 0))
            } catch (e: Resources.NotFoundException) {
                null
            }
            val options = RequestOptions().apply {
                format(DecodeFormat.PREFER_RGB_565)
                override(actualSize)
            }

            placeHolder?.also { options.placeholder(it) }

            Glide.with(context)
                .asBitmap()
                .apply(options)
                .load(url)
                .into(object : SimpleTarget<Bitmap>(actualSize, actualSize) {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        // Once the subscriber has disposed, results are dropped instead of
                        // emitted.
                        if (!emitter.isDisposed) {
                            // Because a copy is emitted, the later recycle hits the copy rather
                            // than Glide's own bitmap. RGB_565 is used when the config is null.
                            val output = resource.copy(resource.config ?: Bitmap.Config.RGB_565, false)
                            emitter.onSuccess(output)
                        }
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        if (!emitter.isDisposed) {
                            // Only an error drawable backed by a bitmap can turn a failure into
                            // success; any other drawable, or null, gives an error.
                            val bitmap = (errorDrawable as? BitmapDrawable)?.bitmap
                            if (bitmap == null) {
                                emitter.onError(RuntimeException("图片载入失败"))
                            } else {
                                emitter.onSuccess(bitmap.copy(bitmap.config ?: Bitmap.Config.RGB_565, false))
                            }
                        }
                    }
                })
        }
    }
}
