package com.tencent.blackkey.frontend.usecases.detail.adapters

import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.tencent.blackkey.frontend.adapters.databinding.ImageBindingAdapters
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.TagItemViewModel
import com.tencent.component.song.definition.Singer

/**
 * The binding adapters of the detail pages, under the names their binding classes call: a tag
 * cell shows its tag's title, a header picture falls back to the given drawable, and a song's
 * artists show as their names joined by " / ".
 */
object DetailBindingAdapters {

    @JvmStatic
    fun bindTag(view: TextView, item: TagItemViewModel?) {
        view.text = item?.title
    }

    @JvmStatic
    fun bindTagItem(view: TextView, item: TagItemViewModel?) = bindTag(view, item)

    @JvmStatic
    fun setTagItem(view: TextView, item: TagItemViewModel?) = bindTag(view, item)

    @JvmStatic
    fun bindItem(view: TextView, item: TagItemViewModel?) = bindTag(view, item)

    @JvmStatic
    fun bindImage(view: ImageView, src: String?, @DrawableRes defaultImage: Int) =
        ImageBindingAdapters.setImageResource(view, src, 0f, defaultImage, 0, false, 0, null, null)

    @JvmStatic
    fun setPicture(view: ImageView, src: String?, @DrawableRes defaultImage: Int) = bindImage(view, src, defaultImage)

    @JvmStatic
    fun setArtists(view: TextView, artists: List<Singer>?) {
        view.text = artists?.joinToString(" / ") { it.name }
    }
}
