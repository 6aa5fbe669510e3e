package com.tencent.blackkey.frontend.usecases.detail

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.tencent.blackkey.BR
import com.tencent.blackkey.R
import com.tencent.blackkey.databinding.DetailActivityPartFullHeaderBinding
import com.tencent.blackkey.frontend.frameworks.cell.IMainCell
import com.tencent.blackkey.frontend.usecases.detail.common.vfx.VfxHelper
import com.tencent.blackkey.frontend.utils.resolveColor

/**
 * The full header of a detail page (tag, daily list, video list ...): the header cell's layout
 * with its big picture above the toolbar, the picture carrying the shared-element [transitionName];
 * the description opens in [info].
 */
class FullHeaderDetailView(
        private val binding: DetailActivityPartFullHeaderBinding,
        private val contentType: Int,
        private val info: SingleTapToggleLayout,
        private val transitionName: String
) : IDetailView {

    private var headerBinding: ViewDataBinding? = null

    private var imageView: ImageView? = null

    private var lastImage = ""

    override fun setHeaderCell(cell: IMainCell?) {
        cell ?: return
        // The header is inflated for the first cell only; later cells rebind it.
        if (headerBinding == null && cell.layoutResId != 0) {
            headerBinding = DataBindingUtil.inflate<ViewDataBinding>(
                    LayoutInflater.from(binding.root.context), cell.layoutResId, binding.appBar, false
            ).also {
                binding.appBar.addView(it.root, 0)
                imageView = (it.root as? ImageView ?: it.root.findViewById<View>(R.id.image) as? ImageView)?.apply {
                    transitionName = this@FullHeaderDetailView.transitionName
                }
            }
        }
        headerBinding?.setVariable(BR.item, cell)
        binding.toolbar.title = cell.mainTitle
        setImage(cell.picture, false, null)
    }

    override fun setImage(src: String, cacheOnly: Boolean, listener: (() -> Unit)?) {
        val view = imageView
        // The same picture is not loaded twice; without a picture view nothing loads.
        if (view == null || src == lastImage) {
            listener?.invoke()
            return
        }
        lastImage = src
        Glide.with(view)
                .load(src)
                .apply(RequestOptions().centerCrop().onlyRetrieveFromCache(cacheOnly))
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                        listener?.invoke()
                        return false
                    }

                    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                        listener?.invoke()
                        return false
                    }
                })
                .into(view)
    }

    /** Icons are white over the pictures of tag, music list, video list and daily pages. */
    override fun onMenuInflated(menu: Menu) {
        val attr = when (contentType) {
            DetailActivity.TYPE_TAG, DetailActivity.TYPE_MUSIC_LIST, DetailActivity.TYPE_VIDEO_LIST, DetailActivity.TYPE_DAILY -> R.attr.white
            else -> R.attr.titleTextColor
        }
        VfxHelper.tintToolbar(binding.toolbar, attr.resolveColor(binding.root.context))
    }

    override fun onBackPressed(): Boolean = info.handleBackPressed()

    override fun onDestroy() {}
}
