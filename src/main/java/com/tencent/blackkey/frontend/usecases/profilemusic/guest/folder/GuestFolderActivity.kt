/*
 * Shows a guest user's playlists as a two-tab pager inside a fragment. The toolbar becomes the
 * action bar, and the title is built from the KEY_NAME argument. doOnViewCreated sets the inner
 * Adapter on the ScrollControlViewPager and links the tab strip to that pager. It then reads
 * KEY_USER_ID into uin. The adapter builds one GuestMusicFragment per tab and gives each uin plus
 * a GuestProfileDetailType value, so the tabs differ only by that type.
 */
package com.tencent.blackkey.frontend.usecases.profilemusic.guest.folder

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.tencent.blackkey.R
import com.tencent.blackkey.common.utils.CharSequenceUtils
import com.tencent.blackkey.common.utils.StringUtils
import com.tencent.blackkey.frontend.frameworks.baseactivity.BaseFragment
import com.tencent.blackkey.frontend.usecases.profilemusic.guest.GuestMusicFragment
import com.tencent.blackkey.frontend.usecases.profilemusic.guest.GuestProfileDetailType
import com.tencent.blackkey.frontend.widget.CenteredTitleToolbar
import com.tencent.blackkey.frontend.widget.ScrollControlViewPager
import com.tencent.blackkey.frontend.widget.tab.SimpleHorizontalScrollTab
import com.tencent.portal.annotations.Destination

@Destination(url = "portal://blackkey/guest/folder", launcher = "fragment", description = "客人态个人主页的歌单页")
class GuestFolderActivity : BaseFragment() {
    private val TAG = "GuestFolderActivity"
    /**
     * Filled from KEY_USER_ID in doOnViewCreated and non-empty once that method returns normally;
     * getItem copies it into each page's arguments.
     */
    private lateinit var uin: String
    override fun doOnCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.common_tab_layout_activity, container, false)
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
        setSupportActionBar(requireView().findViewById<CenteredTitleToolbar>(R.id.toolbar))
        val actionBar = actionBar
        actionBar.setDisplayHomeAsUpEnabled(true)
        actionBar.setDisplayShowTitleEnabled(false)
        // The name argument is wrapped with a suffix and passed to CharSequenceUtils.orDefault
        // along with a fixed second title as the default.
        setTitle(CharSequenceUtils.orDefault(StringUtils.wrap(arguments?.getString("KEY_NAME"), "", "的歌单"), "歌单"))

        requireView().findViewById<ScrollControlViewPager>(R.id.viewPager)!!.adapter = Adapter(childFragmentManager)
        requireView().findViewById<ScrollControlViewPager>(R.id.viewPager)!!.setPagingEnabled(true)
        // The tab strip takes its count and labels from the adapter's getCount and getPageTitle,
        // so the adapter is set on the pager just above before the two are linked.
        requireView().findViewById<SimpleHorizontalScrollTab>(R.id.tabLayout)!!
                .setupWithViewPager(requireView().findViewById<ScrollControlViewPager>(R.id.viewPager)!!)
        uin = arguments?.getString("KEY_USER_ID") ?: ""
        // A missing or empty user id stops view creation with an exception instead of letting
        // pages load with an empty id.
        if (TextUtils.isEmpty(uin)) {
            throw RuntimeException("error uin")
        }
    }

    /**
     * Pages are kept by this fragment's child fragment manager. FragmentPagerAdapter calls getItem
     * only when no fragment exists yet for a position, so the arguments built here stay with that
     * page.
     */
    inner class Adapter(manager: FragmentManager) : FragmentPagerAdapter(manager) {

        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> GuestMusicFragment().apply {
                    // Before the page's arguments are set, the host's setupPager receives this
                    // position and the view pager.
                    this@GuestFolderActivity.setupPager(position, this@GuestFolderActivity.requireView().findViewById<ScrollControlViewPager>(R.id.viewPager)!!)
                    arguments = Bundle().apply {
                        putString("KEY_USER_ID", uin)
                        putInt("KEY_TYPE", GuestProfileDetailType.SELF_FOLDER.value)
                    }
                }
                1 -> GuestMusicFragment().apply {
                    this@GuestFolderActivity.setupPager(position, this@GuestFolderActivity.requireView().findViewById<ScrollControlViewPager>(R.id.viewPager)!!)
                    arguments = Bundle().apply {
                        putString("KEY_USER_ID", uin)
                        putInt("KEY_TYPE", GuestProfileDetailType.FAVOR_FOLDER.value)
                    }
                }
                else -> throw IllegalArgumentException()
            }
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return when (position) {
                0 -> "自建"
                1 -> "收藏"
                else -> throw IllegalArgumentException()
            }
        }

        /**
         * Fixed at two, matching the only positions getItem and getPageTitle handle; any other
         * position makes them throw IllegalArgumentException.
         */
        override fun getCount(): Int {
            return 2
        }

    }
}
