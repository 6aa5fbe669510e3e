/*
 * Shows a pager of tabs, one page per entry in a type list, with a matching tab strip and a
 * toolbar titled from R.string.LIKE_CN. onCreate reads a bit mask from the ARG_DATA_TYPES argument
 * and fills dataTypeList. doOnViewCreated later hands that list to FavorAdapter, which builds each
 * page on demand: a PersonListFragment for Type.Singer and a ProfileMusicFragment for every other
 * type. onBackPressed finds the visible page through the child fragment manager and lets a
 * ProfileMusicFragment leave edit mode before normal back handling runs.
 */
package com.tencent.blackkey.frontend.usecases.profilemusic.host

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.tencent.blackkey.R
import com.tencent.blackkey.backend.frameworks.login.UserManager
import com.tencent.blackkey.backend.usecases.statistics.path.PathNodeProvider
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.frontend.frameworks.baseactivity.BaseFragment
import com.tencent.blackkey.frontend.usecases.follow.PersonListFragment
import com.tencent.blackkey.frontend.usecases.profilemusic.host.ProfileMusicFragment.Type
import com.tencent.blackkey.frontend.utils.ResourceUtils
import com.tencent.blackkey.frontend.widget.CenteredTitleToolbar
import com.tencent.blackkey.frontend.widget.ScrollControlViewPager
import com.tencent.blackkey.frontend.widget.tab.SimpleHorizontalScrollTab
import com.tencent.portal.annotations.Destination

/**
 * Registers this fragment as the portal destination for its url, opened with the fragment launcher
 * and the "login" rule.
 */
@Destination(
    url = "portal://blackkey/favor",
    description = "收藏页面：包含收藏的单曲/收藏的专辑/收藏的MV",
    rules = ["login"],
    launcher = "fragment"
)
@PathNodeProvider(id = 300)
class FavorActivity : BaseFragment() {
    /**
     * The INDEX_ values are bit positions within ARG_DATA_TYPES, not tab positions. Only
     * INDEX_VIDEO and INDEX_WATCH are tested here, and the fixed tabs are ordered song, singer,
     * album.
     */
    companion object {
        const val INDEX_SONG = 0
        const val INDEX_ALBUM = 1
        const val INDEX_SINGER = 2
        const val INDEX_VIDEO = 3
        const val INDEX_WATCH = 4
        const val ARG_DATA_TYPES = "ARG_DATA_TYPES"
    }

    /**
     * Ordered tab types. It is filled once in onCreate and then shared with FavorAdapter, which
     * keeps a reference to this same list.
     */
    private val dataTypeList: MutableList<Type> = mutableListOf()
    /**
     * Bit mask from the arguments. It is 0 when the key is absent, which leaves only the three
     * fixed tabs.
     */
    private var dataTypes: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are required; launching without a Bundle throws here.
        val arguments = arguments!!
        dataTypes = arguments.getInt(ARG_DATA_TYPES, 0)

        // Example: dataTypes = 24 (binary 11000). hasType(3) computes 8 and 24 = 8, so it is true;
        // hasType(4) computes 16 and 24 = 16, also true. The tabs are FavorSong, Singer, Album,
        // Video, VideoList. With dataTypes = 8 only Video is added, giving four tabs.
        dataTypeList.add(Type.FavorSong)
        dataTypeList.add(Type.Singer)
        dataTypeList.add(Type.Album)
        if (hasType(INDEX_VIDEO)) {
            dataTypeList.add(Type.Video)
        }
        if (hasType(INDEX_WATCH)) {
            dataTypeList.add(Type.VideoList)
        }
    }

    private fun getTypeList() {
        dataTypeList.run {
            add(Type.FavorSong)
            add(Type.Singer)
            add(Type.Album)
            if (hasType(INDEX_VIDEO)) {
                add(Type.Video)
            }
            if (hasType(INDEX_WATCH)) {
                add(Type.VideoList)
            }
        }
    }

    // Each data type is one bit of the ARG_DATA_TYPES flags.
    private fun hasType(index: Int): Boolean = ((1 shl index) and dataTypes) == (1 shl index)

    override fun doOnCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.common_tab_layout_activity, container, false)
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
        setToolbar(requireView().findViewById<CenteredTitleToolbar>(R.id.toolbar))

        // Shows the up arrow and hides the built-in title; the title is set at the end of this
        // method.
        actionBar.run {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }

        requireView().findViewById<ScrollControlViewPager>(R.id.viewPager)!!.run {
            // The adapter uses childFragmentManager, so pages are nested under this fragment,
            // which is where onBackPressed looks them up.
            adapter = FavorAdapter(childFragmentManager, dataTypeList)
        }
        requireView().findViewById<SimpleHorizontalScrollTab>(R.id.tabLayout)!!.run {
            // The tab strip gets the tab count, then is bound to the same pager view that already
            // has the adapter.
            setMinTabSizeForFirstShow(dataTypeList.size)
            setupWithViewPager(requireView().findViewById(R.id.viewPager))
        }
        requireView().findViewById<ScrollControlViewPager>(R.id.viewPager)!!.run {
            setupPager(this)
        }

        setTitle(ResourceUtils.getText(R.string.LIKE_CN, null))
    }

    /**
     * Maps each position to typeList[position]. FragmentPagerAdapter calls getItem only when no
     * fragment exists for that position's tag, and it keeps created pages in the manager for
     * reuse.
     */
    inner class FavorAdapter(manager: FragmentManager, typeList: List<Type>) : FragmentPagerAdapter(manager) {
        val typeList: List<Type> = typeList

        /**
         * Type.Singer returns early with a person list keyed to the current user's uin. Every
         * other type falls through to a ProfileMusicFragment.
         */
        override fun getItem(position: Int): Fragment {
            if (position > typeList.size) {
                throw IllegalArgumentException()
            }
            val type = typeList[position]
            if (type == Type.Singer) {
                return PersonListFragment().apply {
                    arguments = Bundle().apply {
                        putInt("KEY_TYPE", 4)
                        putString(
                            "KEY_USER_ID", BaseContext
                                .getInstance()
                                .getManager(UserManager::class.java)
                                .uin()
                        )
                    }
                }.apply {
                    // setupPager runs after arguments are set and passes the page's own position
                    // together with this fragment's pager.
                    setupPager(
                        position,
                        this@FavorActivity.requireView().findViewById<ScrollControlViewPager>(R.id.viewPager)!!
                    )
                }
            }
            return ProfileMusicFragment().apply {
                setupPager(
                    position,
                    this@FavorActivity.requireView().findViewById<ScrollControlViewPager>(R.id.viewPager)!!
                )
                arguments = Bundle().apply {
                    // The type travels as its enum ordinal under "ARG_TYPE"; for example,
                    // typeList[0] = FavorSong sends FavorSong.ordinal.
                    putInt("ARG_TYPE", type.ordinal)
                }
            }
        }

        /**
         * The page count follows the list built in onCreate, so it ranges from 3 to 5.
         */
        override fun getCount(): Int = typeList.size

        private fun createFragment(index: Int, type: Type): ProfileMusicFragment {
            return ProfileMusicFragment().apply {
                setupPager(
                    index,
                    this@FavorActivity.requireView().findViewById<ScrollControlViewPager>(R.id.viewPager)!!
                )
                arguments = Bundle().apply {
                    putInt("ARG_TYPE", type.ordinal)
                }
            }
        }

        private fun createSingerFragment(index: Int): PersonListFragment {
            return PersonListFragment().apply {
                arguments = Bundle().apply {
                    putInt("KEY_TYPE", 4)
                    putString(
                        "KEY_USER_ID", BaseContext
                            .getInstance()
                            .getManager(UserManager::class.java)
                            .uin()
                    )
                }
            }.apply {
                setupPager(
                    index,
                    this@FavorActivity.requireView().findViewById<ScrollControlViewPager>(R.id.viewPager)!!
                )
            }
        }

        /**
         * Each type has its own string resource. Types not handled by the branches throw.
         */
        override fun getPageTitle(position: Int): CharSequence? {
            val type = typeList[position]
            return when (type) {
                Type.Album -> ResourceUtils.getText(R.string.ALBUM, null)
                Type.Singer -> ResourceUtils.getText(R.string.SINGER, null)
                Type.FavorSong -> ResourceUtils.getText(R.string.SONG, null)
                Type.Video -> ResourceUtils.getText(R.string.VIDEO, null)
                Type.VideoList -> ResourceUtils.getText(R.string.WATCH, null)
                else -> throw IllegalArgumentException()
            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onBackPressed(): Boolean {
        val currentFragment = if (view?.findViewById<ScrollControlViewPager>(R.id.viewPager) == null) {
            null
        } else {
            // The pager adapter tags each page by pager id and item id (its position). A page not
            // yet created yields null, and null falls through to super.
            val viewPager = requireView().findViewById<ScrollControlViewPager>(R.id.viewPager)!!
            childFragmentManager.findFragmentByTag("android:switcher:${viewPager.id}:${viewPager.currentItem}")
        }

        // Person list pages skip the edit-mode check below and go straight to the default back
        // handling.
        if (currentFragment is PersonListFragment) {
            return super.onBackPressed()
        }

        // Back first leaves edit mode if the page is in it and consumes the press. Any other child
        // type at this index falls through to super.
        if ((currentFragment as? ProfileMusicFragment)?.exitEdit() == true) {
            return true
        }

        return super.onBackPressed()
    }
}
