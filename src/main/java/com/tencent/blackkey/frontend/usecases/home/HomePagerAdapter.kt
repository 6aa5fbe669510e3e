package com.tencent.blackkey.frontend.usecases.home

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.tencent.blackkey.frontend.usecases.media.newjukebox.NewJukeboxActivity
import java.lang.ref.WeakReference

/**
 * The home page's two pages: the jukebox first (HomeActivity rebuilds it when the jukebox mode
 * changes, keeping the dropped ones in [fragmentRefs]), then the discovery list.
 */
class HomePagerAdapter(val fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {

    /** First-page fragments taken out of the pager on a rebuild, held weakly. */
    val fragmentRefs = ArrayList<WeakReference<Fragment>>()

    override fun getCount(): Int = 2

    override fun getItem(position: Int): Fragment = when (position) {
        0 -> NewJukeboxActivity()
        1 -> HomeContentListFragment()
        else -> throw IllegalArgumentException("no home page at $position")
    }
}
