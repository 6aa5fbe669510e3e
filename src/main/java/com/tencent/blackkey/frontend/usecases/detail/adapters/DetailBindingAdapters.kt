package com.tencent.blackkey.frontend.usecases.detail.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.tencent.blackkey.R
import com.tencent.blackkey.frontend.adapters.databinding.ImageBindingAdapters
import com.tencent.blackkey.frontend.frameworks.cell.ICell
import com.tencent.blackkey.frontend.frameworks.cell.ICellContainer
import com.tencent.blackkey.frontend.frameworks.viewmodel.adapters.BindingAdapters as ListBindingAdapters
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.IViewPagerCell
import com.tencent.blackkey.frontend.widget.tab.SimpleHorizontalScrollTab
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.TagItemViewModel
import com.tencent.component.song.definition.Singer

/**
 * The binding adapters of the detail pages, under the names their binding classes call: a tag
 * cell shows its tag's title, a header picture falls back to the given drawable, and a song's
 * artists show as their names joined by " / ". The tab strip of a detail list shows only when
 * the list holds a pager cell: the page's pager then takes that cell's adapter. The page's list
 * shows the content's cells (bound once: a rebind would reset its scroll).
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

    @JvmStatic
    fun bindTabs(root: ViewGroup, content: ICellContainer?, items: List<ICell>?, tabLayout: View,
                 loading: Boolean, tabOffset: Int, count: Int) = bindPager(root, content, items, tabLayout)

    @JvmStatic
    fun bindDetailHeader(root: ViewGroup, content: ICellContainer?, items: List<ICell>?, tabLayout: View,
                         state: Boolean, offset: Int, animationNeedSettle: Int) = bindPager(root, content, items, tabLayout)

    private fun bindPager(root: ViewGroup, content: ICellContainer?, items: List<ICell>?, tabLayout: View) {
        root.findViewById<RecyclerView>(R.id.list)?.takeIf { it.adapter == null }?.let { ListBindingAdapters.setRootCell(it, content) }
        val cell = items?.firstOrNull { it is IViewPagerCell } as IViewPagerCell?
        val pager = root.findViewById<ViewPager>(R.id.detailViewPager)
        if (cell == null || pager == null) {
            tabLayout.visibility = View.GONE
            return
        }
        if (pager.adapter !== cell.adapter) {
            pager.adapter = cell.adapter
        }
        (tabLayout as? SimpleHorizontalScrollTab)?.setupWithViewPager(pager)
        tabLayout.visibility = View.VISIBLE
    }
}
