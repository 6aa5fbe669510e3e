package com.tencent.blackkey.frontend.usecases.media.cine.binding

import android.widget.ImageView
import android.widget.TextView
import com.tencent.blackkey.backend.frameworks.media.video.MvDetailInfo
import com.tencent.blackkey.frontend.adapters.databinding.ImageBindingAdapters

/**
 * The cine page's binding adapters: an MV's cover, title and description, with the override of
 * the list it was opened from unless ignoreOverride; the next-play cells mark the playing MV.
 */
object CineBindingAdapters {

    @JvmStatic
    fun bindCover(view: ImageView, mv: MvDetailInfo?, ignoreOverride: Boolean) {
        ImageBindingAdapters.setImageResource(view, mv?.toMvInfo(ignoreOverride)?.picture)
    }

    @JvmStatic
    fun setTitle(view: TextView, mv: MvDetailInfo?, ignoreOverride: Boolean) {
        view.text = mv?.toMvInfo(ignoreOverride)?.title
    }

    @JvmStatic
    fun setDescription(view: TextView, mv: MvDetailInfo?, ignoreOverride: Boolean) {
        view.text = mv?.toMvInfo(ignoreOverride)?.description
    }

    @JvmStatic
    fun bindThumbnail(view: ImageView, mv: MvDetailInfo?, selected: Boolean) {
        ImageBindingAdapters.setImageResource(view, mv?.picture)
        view.alpha = if (selected) 0.5f else 1f
    }

    @JvmStatic
    fun bindTitle(view: TextView, mv: MvDetailInfo?, selected: Boolean) {
        view.text = mv?.title
        view.isSelected = selected
    }
}
