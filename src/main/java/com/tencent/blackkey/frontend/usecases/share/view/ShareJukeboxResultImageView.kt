/*
 * Shows an image file from local storage as a share panel. The ImageView is built at construction,
 * but the load starts only in onCreate, so onCreate must run before the image appears; the other
 * hooks do nothing.
 */
package com.tencent.blackkey.frontend.usecases.share.view

import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.tencent.blackkey.R
import com.tencent.blackkey.frontend.adapters.glide.GlideApp
import com.tencent.blackkey.frontend.adapters.glide.statistics.intoWithMonitor
import com.tencent.blackkey.frontend.usecases.share.viewmodel.ShareJukeboxBaseViewModel
import com.tencent.blackkey.frontend.utils.ThemeUtils
import java.io.File

class ShareJukeboxResultImageView(container: ViewGroup, private val file: File) : ShareJukeboxPanel() {
    private val imageView = ImageView(container.context)

    override val view: ImageView
        get() = imageView

    override fun onCreate(lifecycleOwner: LifecycleOwner, vm: ShareJukeboxBaseViewModel) {
        // Disk caching is off, so each onCreate reads the file again rather than a cached copy.
        // The themed square default shows while loading and again on failure.
        val request = GlideApp.with(imageView)
            .load(file.absolutePath)
            .placeholder(ThemeUtils.getThemeDrawable(R.attr.pic_default_square, imageView.context))
            .error(ThemeUtils.getThemeDrawable(R.attr.pic_default_square, imageView.context))
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .dontAnimate()
            .centerCrop()
        request.intoWithMonitor(imageView)
    }

    override fun onDestroy() {
    }

    override fun onShow() {
    }

    override fun onHide() {
    }
}
