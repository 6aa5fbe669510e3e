/*
 * Data-binding adapters that let layouts set a view's width and height from float values, and fill
 * an ImageView with a cover image loaded through ImageLoader using a MooCoverId as the model.
 */
package com.tencent.blackkey.frontend.usecase.moocover.adapter

import android.view.View
import android.widget.ImageView

import androidx.databinding.BindingAdapter

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.tencent.blackkey.R
import com.tencent.blackkey.frontend.base.IBindAdapter
import com.tencent.blackkey.frontend.frameworks.image.ImageLoader

import kotlin.jvm.JvmStatic
import kotlin.math.roundToInt

object MooCoverBindingAdapter : IBindAdapter {

    /**
     * Because requireAll is false, either attribute may be missing; it then arrives as null and
     * the current size stays. Values are rounded, so 12.5f becomes 13. The view must already have
     * layout params.
     */
    @JvmStatic
    @BindingAdapter(value = ["app:layout_width", "app:layout_height"], requireAll = false)
    fun setLayoutWidth(view: View, width: Float? = null, height: Float? = null) {
        view.layoutParams.apply {
            width?.let { this.width = it.roundToInt() }
            height?.let { this.height = it.roundToInt() }
        }.also { view.layoutParams = it }
    }

    @JvmStatic
    @BindingAdapter(value = ["moo:cover"])
    fun ImageView.setMooCover(id: Long) {
        // If ImageLoader.with returns null, nothing is loaded. The same default drawable serves as
        // placeholder and error image.
        ImageLoader.with(this)?.load(MooCoverId(id))?.apply(
            RequestOptions()
                .placeholder(R.drawable.pic_default_square_dark)
                .error(R.drawable.pic_default_square_dark)
                .diskCacheStrategy(DiskCacheStrategy.ALL))
            ?.into(this)
    }
}
