/*
 * Builds the recent-play page as three tabs, for songs, albums and folders, on a ViewPager linked
 * to a tab layout under a toolbar. doOnCreateView must run first because it sets the lateinit
 * binding that doOnViewCreated and the adapter's fragment factories read. doOnViewCreated then
 * installs the toolbar, attaches RecentRecordAdapter through the child FragmentManager and links
 * the tabs to the pager. The adapter maps each tab position to a fragment and title by the INDEX
 * constants. The song tab gets a ProfileMusicFragment and the others get RecentPlaySubFragment,
 * each given its position and the pager.
 */
package com.tencent.blackkey.frontend.usecases.playhistory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.tencent.blackkey.R as AppIds
import com.tencent.blackkey.databinding.CommonTabLayoutActivityBinding
import com.tencent.blackkey.frontend.frameworks.baseactivity.BaseFragment
import com.tencent.blackkey.frontend.usecases.profilemusic.host.ProfileMusicFragment
import com.tencent.blackkey.frontend.utils.ResourceUtils
import com.tencent.blackkey.frontend.widget.CenteredTitleToolbar
import com.tencent.blackkey.frontend.widget.ScrollControlViewPager
import com.tencent.portal.annotations.Destination

/**
 * 最近播放页面
 *
 */
@Destination(
    url = "portal://blackkey/recent_play_records",
    launcher = "fragment",
    description = "最近播放页面"
)
class RecentPlayRecordFragment : BaseFragment() {
    private var viewCache: HashMap<Int, View?>? = null
    private lateinit var binding: CommonTabLayoutActivityBinding

    override fun doOnCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = CommonTabLayoutActivityBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
        // findCachedView reads from getView(), which is only available once doOnCreateView has
        // returned, so these lookups belong here and not earlier.
        setSupportActionBar(findCachedView(AppIds.id.toolbar) as CenteredTitleToolbar?)
        supportActionBar!!.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }
        // Using childFragmentManager makes the tab fragments children of this fragment, so they
        // are restored and destroyed with it.
        binding.viewPager.adapter = RecentRecordAdapter(childFragmentManager)

        binding.tabLayout.setupWithViewPager(findCachedView(AppIds.id.viewPager) as ScrollControlViewPager?)

        (findCachedView(AppIds.id.viewPager) as ScrollControlViewPager).apply {
            setupPager(this)
        }
        setTitle(ResourceUtils.getString(com.tencent.blackkey.R.string.RECENT_CN, null))
    }

    override fun clearViewCache() {
        this.viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.clearViewCache()
    }

    /**
     * Lazily creates the map, then on a miss searches getView() and stores only found views; it
     * returns null without caching when the view is absent.
     */
    override fun findCachedView(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }

        return viewCache!![viewId].let { cached ->
            if (cached == null) {
                return@let getView()?.findViewById<View>(viewId)?.also {
                    viewCache!![viewId] = it
                }
            }
            return@let cached
        }
    }

    /**
     * Getting an item reads binding, so it relies on doOnCreateView having assigned it;
     * FragmentPagerAdapter calls getItem only for positions whose fragment is not already present.
     */
    inner class RecentRecordAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getPageTitle(position: Int): CharSequence? =
                when (position) {
                    INDEX_SONG -> ResourceUtils.getString(com.tencent.blackkey.R.string.SONG, null)
                    INDEX_ALBUM -> ResourceUtils.getString(com.tencent.blackkey.R.string.ALBUM, null)
                    INDEX_FOLDER -> ResourceUtils.getString(com.tencent.blackkey.R.string.FOLDER, null)
                    else -> throw IllegalArgumentException()
                }

        /**
         * Must stay in step with the INDEX constants and both when blocks: positions 0 to 2 are
         * valid and any other position throws IllegalArgumentException.
         */
        override fun getCount(): Int = 3

        private fun createRecentSongFragment(position: Int) =
                ProfileMusicFragment().apply {
                    setupPager(position, binding.viewPager)
                    arguments = Bundle().apply {
                        // The song tab reuses the same PlayHistory type ordinal that
                        // PlaySongHistoryFragment passes for the signed-in user's own history.
                        putInt("ARG_TYPE", ProfileMusicFragment.Type.PlayHistory.ordinal)
                    }
                }

        private fun createFragment(
            position: Int,
            type: RecentPlaySubFragment.Type
        ) =
                RecentPlaySubFragment().apply {
                    setupPager(position, binding.viewPager)
                    arguments = Bundle().apply {
                        // The enum ordinal is stored, so reordering RecentPlaySubFragment.Type
                        // would change which list a saved or passed argument selects.
                        putInt("ARG_TYPE", type.ordinal)
                    }
                }

        override fun getItem(position: Int): Fragment =
                when (position) {
                    INDEX_SONG -> createRecentSongFragment(position)
                    INDEX_ALBUM -> createFragment(position, RecentPlaySubFragment.Type.Album)
                    INDEX_FOLDER -> createFragment(position, RecentPlaySubFragment.Type.Folder)
                    else -> throw IllegalArgumentException()
                }
    }

    /**
     * Tab positions used by getItem and getPageTitle; their order also sets the left-to-right tab
     * order.
     */
    companion object {
        /**
         * 歌曲
         */
        const val INDEX_SONG = 0

        /**
         * 专辑
         */
        const val INDEX_ALBUM = 1

        /**
         * 歌单
         */
        const val INDEX_FOLDER = 2
    }

}
