package com.tencent.blackkey.frontend.usecases.media.newjukebox.pager

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.PagerAdapter
import com.tencent.blackkey.R
import com.tencent.blackkey.databinding.NewJukeboxItemFragmentBinding
import com.tencent.blackkey.frontend.usecases.media.jukebox.adapters.JukeboxItemCell
import com.tencent.blackkey.frontend.usecases.media.newjukebox.viewmodel.NewJukeboxSongItemCell
import com.tencent.blackkey.frontend.widget.InfiniteViewPager

/**
 * Fills the jukebox's song pager: its three pages show the song before the current one, the
 * current one and the one after it. The pager rotates its pages after a swipe, so each show() binds
 * the pages in their order on screen.
 */
class JukeboxPagerHelper(private val pager: InfiniteViewPager) {

    private var around: List<NewJukeboxSongItemCell?> = listOf(null, null, null)

    private val adapter = object : PagerAdapter() {
        override fun getCount(): Int = 3

        override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val binding = DataBindingUtil.inflate<NewJukeboxItemFragmentBinding>(
                LayoutInflater.from(container.context), R.layout.new_jukebox_item_fragment, container, false)
            val cell = JukeboxItemCell(binding)
            binding.root.setTag(R.id.jukeboxViewCell, cell)
            binding.root.findViewById<View>(R.id.jukebox_item_container)?.setTag(R.id.jukeboxViewCell, cell)
            cell.bind(around[position])
            container.addView(binding.root)
            return binding.root
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }
    }

    /**
     * Shows the three cells (the previous song's, the current one's and the next one's, null past
     * an end of the queue: NewJukeboxViewModel.cellsAround()) on the pages from top to bottom.
     */
    fun show(cells: List<NewJukeboxSongItemCell?>) {
        around = listOf(cells.getOrNull(0), cells.getOrNull(1), cells.getOrNull(2))
        if (pager.adapter == null) {
            pager.adapter = adapter
            return
        }
        pager.views.forEachIndexed { i, view ->
            (view.getTag(R.id.jukeboxViewCell) as? JukeboxItemCell)?.bind(around.getOrNull(i))
        }
    }

}
