package com.tencent.blackkey.frontend.usecases.media.newjukebox.share

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.tencent.blackkey.databinding.NewJukeboxFragmentBinding
import com.tencent.blackkey.frontend.usecases.media.newjukebox.viewmodel.NewJukeboxSongItemCell

/**
 * The picture of the now-playing page that a share of the current song starts from
 * (NewJukeboxView.createShareSnapShot): the page as it shows, without its back button and blur
 * mask.
 */
object NewJukeboxShareSnapshot {

    /** The page drawn into a bitmap; null when it is not laid out. */
    fun snapshot(binding: NewJukeboxFragmentBinding): Bitmap? {
        val root = binding.root
        if (root.width == 0 || root.height == 0) return null
        val hidden = listOf(binding.backButton, binding.coverImage).filter { it.visibility == View.VISIBLE }
        hidden.forEach { it.visibility = View.INVISIBLE }
        try {
            return Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
        } finally {
            hidden.forEach { it.visibility = View.VISIBLE }
        }
    }

    /**
     * The page's [bitmap] as the picture of the song [item] shows; null (and the bitmap freed)
     * when the page shows no song.
     */
    fun snapshot(binding: NewJukeboxFragmentBinding, item: NewJukeboxSongItemCell?, bitmap: Bitmap): Bitmap? {
        if (item == null) {
            bitmap.recycle()
            return null
        }
        return bitmap
    }
}
