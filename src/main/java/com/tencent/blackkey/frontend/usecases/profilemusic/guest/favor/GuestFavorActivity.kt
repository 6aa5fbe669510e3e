/*
 * Shows a guest user's favorites as three swipeable tabs for songs, albums and videos, each page
 * being a GuestMusicFragment set up through its arguments. doOnViewCreated sets up the toolbar and
 * title, attaches the pager adapter and tab strip, and then reads the user id, folder id and watch
 * id from the arguments. The adapter's getItem reads those fields when it builds each page. A back
 * press first closes the edit mode of the visible page, if it is editing, before the screen is
 * allowed to close.
 */
package com.tencent.blackkey.frontend.usecases.profilemusic.guest.favor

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
import com.tencent.portal.annotations.Destination

import com.tencent.blackkey.frontend.widget.CenteredTitleToolbar
import com.tencent.blackkey.frontend.widget.ScrollControlViewPager
import com.tencent.blackkey.frontend.widget.tab.SimpleHorizontalScrollTab

@Destination(
    url = "portal://blackkey/guest/favor",
    launcher = "fragment",
    description = "客人态个人主页的收藏"
)
class GuestFavorActivity : BaseFragment() {

    /**
     * Filled from the fragment arguments in doOnViewCreated. The folder id goes only to the songs
     * page and the watch id only to the videos page.
     */
    private lateinit var uin: String
    private var folderId: Long = 0
    private var watchId: Long = 0
    /**
     * Each access looks the view up again through requireView, so these getters throw if used
     * before the view is created or after it is destroyed.
     */
    private val toolbar: CenteredTitleToolbar get() = requireView().findViewById<CenteredTitleToolbar>(R.id.toolbar)!!
    private val viewPager: ScrollControlViewPager get() = requireView().findViewById<ScrollControlViewPager>(R.id.viewPager)!!
    private val tabLayout: SimpleHorizontalScrollTab get() = requireView().findViewById<SimpleHorizontalScrollTab>(R.id.tabLayout)!!

    inner class FavorPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getCount(): Int {
            // Must match the cases in getPageTitle and getItem, which throw
            // IllegalArgumentException for any position outside 0 to 2.
            return 3
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return when (position) {
                0 -> "歌曲"
                1 -> "专辑"
                2 -> "视频"
                else -> throw IllegalArgumentException()
            }
        }

        /**
         * Builds a new page for a position. The position selects the GuestProfileDetailType sent
         * as KEY_TYPE, and every page receives the same user id.
         */
        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> {
                    val fragment = GuestMusicFragment()

                    setupPager(position, this@GuestFavorActivity.viewPager)

                    fragment.arguments = Bundle().apply {
                        putString("KEY_USER_ID", uin)
                        putInt("KEY_TYPE", GuestProfileDetailType.FAVOR_SONG.value)
                        putLong("KEY_FOLDER_ID", folderId)
                    }
                    fragment
                }
                1 -> {
                    val fragment = GuestMusicFragment()
                    setupPager(position, this@GuestFavorActivity.viewPager)

                    fragment.arguments = Bundle().apply {
                        putString("KEY_USER_ID", uin)
                        putInt("KEY_TYPE", GuestProfileDetailType.FAVOR_ALBUM.value)
                    }
                    fragment
                }
                2 -> {
                    val fragment = GuestMusicFragment()
                    setupPager(position, this@GuestFavorActivity.viewPager)

                    fragment.arguments = Bundle().apply {
                        putString("KEY_USER_ID", uin)
                        putInt("KEY_TYPE", GuestProfileDetailType.FAVOR_VIDEO.value)
                        putLong("KEY_WATCH_ID", watchId)
                    }
                    fragment
                }
                else -> {
                    throw IllegalArgumentException()
                }
            }
        }
    }

    override fun doOnCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.common_tab_layout_activity, container, false)
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
        setToolbar(toolbar)
        actionBar.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }

        // The title is built from KEY_NAME and the "的收藏" suffix, and CharSequenceUtils.orDefault
        // supplies "收藏" as the fallback.
        val title = CharSequenceUtils.orDefault(
            StringUtils.wrap(arguments?.getString("KEY_NAME"), "", "的收藏"),
            "收藏"
        )
        setTitle(title)

        viewPager.adapter = FavorPagerAdapter(childFragmentManager)
        viewPager.isPagingEnabled = true
        tabLayout.setupWithViewPager(viewPager)

        // arguments!! throws if the fragment was opened without arguments. A missing user id
        // becomes an empty string, which the check below rejects, while missing folder and watch
        // ids default to 0.
        uin = arguments!!.getString("KEY_USER_ID") ?: ""
        folderId = arguments!!.getLong("KEY_FOLDER_ID", 0)
        watchId = arguments!!.getLong("KEY_WATCH_ID", 0)
        if (TextUtils.isEmpty(uin)) {
            throw RuntimeException("error uin")
        }
    }

    // Back leaves the edit mode of the current page before closing the screen.
    override fun onBackPressed(): Boolean {
        // Picks the visible page's fragment by the tag the pager adapter gives it. If no fragment
        // has that tag, back falls through to the default handling.
        val currentItem = viewPager.currentItem
        // The tag follows FragmentPagerAdapter's naming scheme of pager view id plus item id, and
        // the item id defaults to the position. The safe cast leaves fragment null for any page
        // that is not a GuestMusicFragment.
        val fragment = childFragmentManager.findFragmentByTag("android:switcher:${viewPager.id}:$currentItem") as? GuestMusicFragment
        if (fragment != null) {
            // Turning off editMode in the page's view model is what ends the editing, and
            // returning true consumes the back press. For example, if the album page is editing,
            // the first back press only leaves edit mode and the next one closes the screen.
            val shouldIntercept = if (fragment.editPage.isEditing) {
                fragment.viewModel.editMode.value = false
                true
            } else {
                false
            }

            if (shouldIntercept) {
                return true
            }
        }

        // Reached when no page fragment is found or the page is not editing.
        return super.onBackPressed()
    }
}
