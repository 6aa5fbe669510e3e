/*
 * Loads a share thumbnail through Glide as an RxJava Single. An optional theme placeholder can
 * stand in when loading fails. Each emitted bitmap is a fresh copy, because the chain recycles it
 * right after success.
 */
package com.tencent.blackkey.backend.frameworks.share.utils

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.tencent.blackkey.frontend.utils.resolveResource
import com.tencent.blackkey.share.R
import io.reactivex.Single
import io.reactivex.functions.Consumer

object ShareThumbMaker {
    fun loadBitmap(context: Context, url: String, targetSizePx: Int): Single<Bitmap> {
        return Single.create<Bitmap> { emitter ->
            val desiredSize = if (targetSizePx == 0) Target.SIZE_ORIGINAL else targetSizePx

            // If the resource lookup throws NotFoundException, the request runs without an error
            // drawable.
            val desiredPicture = try {
                context.getDrawable(R.attr.share_pic_default_square.resolveResource(context, 0))
            } catch (notFound: Resources.NotFoundException) {
                null/* may want to log an error but fallthrough enabled*/
            }

            Glide.with(context)
                .asBitmap()
                .apply(RequestOptions()
                    .format(DecodeFormat.PREFER_RGB_565)
                    .override(desiredSize)
                    .also {
                        // Glide passes this error drawable to onLoadFailed when loading fails.
                        if (desiredPicture != null) {
                            it.error(desiredPicture)
                        }
                    })
                .load(url)
                .into(object : SimpleTarget<Bitmap>(desiredSize, desiredSize) {
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        // Nothing is emitted once the subscriber has disposed.
                        if (!emitter.isDisposed) {
                            // Only a BitmapDrawable placeholder can become a result. Any other
                            // drawable, or none at all, ends the Single with an error.
                            val bitmap = (errorDrawable as? BitmapDrawable)?.bitmap
                                ?: return emitter.onError(RuntimeException("图片载入失败"))

                            // don't return bitmap, user of this function automatically call recycle on origin bitmap
                            emitter.onSuccess(bitmap.copy(bitmap.config ?: Bitmap.Config.RGB_565, false))
                        }
                    }

                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        if (!emitter.isDisposed) {
                            // Copying keeps Glide's own resource out of the recycle in
                            // doAfterSuccess; a null config falls back to RGB_565.
                            emitter.onSuccess(resource.copy(resource.config ?: Bitmap.Config.RGB_565, false))
                        }
                    }
                })
        }.doAfterSuccess(Consumer { it.recycle() })
    }
}
