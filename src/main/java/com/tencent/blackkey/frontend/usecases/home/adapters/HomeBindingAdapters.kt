package com.tencent.blackkey.frontend.usecases.home.adapters

import android.graphics.Color
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters
import com.tencent.component.song.SongId

/**
 * The binding adapters of the home page's cells (section headers, the radio card, banners).
 */
object HomeBindingAdapters {

    /** A section's title; the view is gone while there is none. */
    @JvmStatic
    fun bindTitle(view: TextView, title: String?) {
        view.text = title
        view.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /** The refresh button turns, and takes no taps, while its section reloads. */
    @JvmStatic
    fun bindRefreshing(view: ImageButton, refreshing: Boolean) {
        view.isEnabled = !refreshing
        if (!refreshing) {
            view.clearAnimation()
        } else if (view.animation == null) {
            view.startAnimation(RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
                duration = 800
                repeatCount = Animation.INFINITE
                interpolator = LinearInterpolator()
            })
        }
    }

    /** The radio card's place in its list: "3/20" for the third of twenty songs ([index] from 0). */
    @JvmStatic
    fun setIndexText(view: TextView, count: Int, index: Int) {
        view.text = if (count > 0) "${index + 1}/$count" else ""
    }

    /** The cover of the song [songId], as BindingAdapters.bindSongCover looks it up. */
    @JvmStatic
    fun setSongCover(view: ImageView, songId: SongId?) = BindingAdapters.bindSongCover(view, songId)

    /** A background colour given as text ("#RRGGBB"); none leaves the background as it is. */
    @JvmStatic
    fun setBackgroundColor(view: View, color: String?) {
        if (color.isNullOrEmpty()) return
        view.setBackgroundColor(Color.parseColor(color))
    }
}
