package com.tencent.blackkey.frontend.usecases.detail

import android.view.Menu
import com.tencent.blackkey.R
import com.tencent.blackkey.databinding.DetailActivityPartSmallHeaderBinding
import com.tencent.blackkey.frontend.frameworks.cell.IMainCell
import com.tencent.blackkey.frontend.usecases.detail.common.vfx.VfxHelper
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.BaseDetailViewModel
import com.tencent.blackkey.frontend.utils.resolveColor

/**
 * The small header of a detail page (album, music list, artist): the header cell is the first
 * cell of the list, so this only puts its title into the toolbar; the description opens in [info].
 */
class SmallHeaderDetailView(
        private val binding: DetailActivityPartSmallHeaderBinding,
        private val fragment: DetailActivity,
        private val viewModel: BaseDetailViewModel<*>,
        private val info: SingleTapToggleLayout
) : IDetailView {

    override fun setHeaderCell(cell: IMainCell?) {
        cell ?: return
        binding.toolbar.title = cell.mainTitle
    }

    /** The small header shows no picture of its own. */
    override fun setImage(src: String, cacheOnly: Boolean, listener: (() -> Unit)?) {
        listener?.invoke()
    }

    override fun onMenuInflated(menu: Menu) {
        VfxHelper.tintToolbar(binding.toolbar, R.attr.titleTextColor.resolveColor(fragment.requireContext()))
    }

    override fun onBackPressed(): Boolean = info.handleBackPressed()

    override fun onDestroy() {}
}
