/*
 * Data-binding adapters that set ImageView content and tint. The string variant builds Glide
 * request options from the attributes (scale type, placeholder and error image, round or circle
 * crop, blur), resolves the source into a loadable URI, and starts a monitored load unless the
 * hosting activity is destroyed. Bitmap and resource variants set the image directly, and the tint
 * adapters apply theme or explicit colors.
 */
package com.tencent.blackkey.frontend.adapters.databinding

import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.widget.ImageViewCompat
import androidx.databinding.BindingAdapter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.frontend.adapters.glide.statistics.intoWithMonitor
import com.tencent.blackkey.frontend.adapters.glide.transition.withCrossFade
import com.tencent.blackkey.frontend.frameworks.image.ImageLoader
import com.tencent.blackkey.frontend.utils.CoverUtil
import com.tencent.blackkey.frontend.utils.alpha
import com.tencent.blackkey.frontend.utils.copy
import com.tencent.blackkey.frontend.utils.getActivity
import com.tencent.blackkey.frontend.utils.resolveColor
import com.tencent.blackkey.frontend.utils.resolveResource
import com.tencent.tme.platform.tools_databinding.R
import jp.wasabeef.glide.transformations.BlurTransformation
import java.io.File

object ImageBindingAdapters {

    private const val TAG = "ImageBindingAdapters"

    @BindingAdapter("android:src")
    @JvmStatic
    fun setImage(view: ImageView, @DrawableRes src: Int) {
        // A resource id of 0 clears the image instead of being loaded.
        if (src != 0)
            view.setImageResource(src)
        else
            view.setImageDrawable(null)
    }

    @BindingAdapter("android:src", "app:roundRadius", "app:defaultImage", "app:defaultImageAttr", "app:useLastForDefault", "app:blurRadius", "app:scaleType", "app:listener", requireAll = false)
    @JvmStatic
    fun setImageResource(
            view: ImageView,
            src: String?,
            roundRadius: Float = 0.0f,
            @DrawableRes defaultImage: Int = 0,
            @AttrRes defaultImageAttr: Int = 0,
            useLastForDefault: Boolean = false,
            blurRadius: Int = 0,
            scaleType: String? = null,
            listener: RequestListener<Drawable>? = null
    ) {
        var theDefault = defaultImage

        // The default image is chosen as the explicit resource, else the resource of
        // defaultImageAttr from the theme, else that of pic_default_square; resolving yields 0
        // when nothing is found.
        if (theDefault == 0) {
            theDefault = if (defaultImageAttr != 0) {
                defaultImageAttr.resolveResource(view.context, 0)
            } else {
                R.attr.pic_default_square.resolveResource(view.context, 0)
            }
        }

        val option = RequestOptions().let { option ->
            when (scaleType) {
                "centerInside" -> option.centerInside()

                "centerCrop" -> option.centerCrop()

                "fitCenter" -> option.fitCenter()

                // A missing scaleType falls back to centerCrop; any unknown value throws rather
                // than being ignored.
                null -> option.centerCrop()

                else -> throw IllegalArgumentException("attribute app:scaleType must be one of these values: centerCrop, fitCenter, centerInside")
            }

            when {
                // With useLastForDefault, a copy of the current drawable becomes the placeholder,
                // so the old picture stays during loading; the default image is still used as the
                // error image whenever it is nonzero.
                useLastForDefault && view.drawable != null -> option.placeholder(
                        view.drawable.copy(view.context))

                theDefault != 0 -> option.placeholder(theDefault)

                else -> option
            }.let {
                if (theDefault != 0) it.error(theDefault) else it
            }
        }.run {
            when {
                // GIF sources skip shape transforms. A negative radius means a circle crop, and a
                // positive one rounds corners to whole pixels, so 3.6 becomes 4.
                src != null && src.endsWith(".gif") -> {
                    this
                }

                roundRadius < 0 -> {
                    this.circleCrop()
                }

                roundRadius > 0 -> {
                    this.transform(RoundedCorners(Math.round(roundRadius)))
                }

                else -> {
                    this
                }
            }
        }.run {
            if (blurRadius > 0) {
                // Blur is added after the shape transform, with a sampling factor of 4.
                this.transform(BlurTransformation(blurRadius, 4))
            } else {
                this
            }
        }

        // Null or empty sources load "". Sources starting with http, or naming an existing file,
        // pass through unchanged. Anything else is turned into a URL by CoverUtil from the view's
        // picture size, and any failure there logs and falls back to the raw string.
        val imageUri = if (src.isNullOrEmpty()) {
            ""
        } else {
            if (!src.startsWith("http") && !File(src).isFile) {
                try {
                    CoverUtil.getPictureSize(view).let {
                        CoverUtil.getPictureUrl(src, it)
                    }
                } catch (e: Throwable) {
                    L.w(TAG, "failed to image uri: $src")
                    src
                }
            } else {
                src
            }
        }

        // no need to reload view if activity abort.

        view.getActivity()?.run {
            // Returning here leaves the view's current image untouched.
            if (isDestroyed) {
                return@setImageResource
            }
        }

        // When ImageLoader.with returns null, nothing is loaded. Cross-fade is skipped for GIFs.
        ImageLoader.with(view)?.load(imageUri)?.also {
            if (src?.endsWith(".gif") != true) {
                it.withCrossFade()
            }
        }?.apply(option)?.listener(listener)?.intoWithMonitor(view)
    }

    @BindingAdapter("android:tintAlpha", "android:tintAttr")
    @JvmStatic
    fun setTint(view: ImageView, tintAlpha: Float, @AttrRes tintAttr: Int) {
        // Uses the theme color from tintAttr, scaled by tintAlpha, as an SRC_ATOP color filter.
        val color = tintAttr.resolveColor(view.context).alpha(tintAlpha)
        val colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        view.colorFilter = colorFilter
    }

    @BindingAdapter("android:tintAttr")
    @JvmStatic
    fun setTintAttr(view: ImageView, @AttrRes tintAttr: Int) {
        // Sets the tint list instead of a color filter, with no alpha change.
        ImageViewCompat.setImageTintList(view, ColorStateList.valueOf(tintAttr.resolveColor(view.context)))
    }

    @BindingAdapter("android:src", "app:defaultImage", requireAll = false)
    @JvmStatic
    fun setImage(view: ImageView, bitmap: Bitmap?, @DrawableRes defaultImage: Int) {
        // Null and recycled bitmaps both fall back to defaultImage, because a recycled bitmap
        // cannot be drawn.
        if (bitmap == null) {
            view.setImageResource(defaultImage)
        } else {
            if (bitmap.isRecycled) {
                L.w(TAG, "bitmap is recycled!")
                view.setImageResource(defaultImage)
            } else {
                view.setImageBitmap(bitmap)
            }
        }
    }

    @BindingAdapter("android:tint")
    @JvmStatic
    fun setTint(view: ImageView, @ColorInt tintColor: Int?) {
        // A null color leaves any existing tint in place.
        tintColor ?: return

        ImageViewCompat.setImageTintList(view, ColorStateList.valueOf(tintColor))

    }
}
