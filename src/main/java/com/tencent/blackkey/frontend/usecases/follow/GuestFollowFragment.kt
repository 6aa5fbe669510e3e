/*
 * Shows, from a guest's view, the follow lists of the user whose id is in the arguments, as two
 * tabs over a ViewPager. doOnViewCreated passes that id to FollowAdapter. The adapter builds one
 * PersonListFragment per tab, each with a fixed type and tab index, and links each to the
 * binding's ViewPager. The tab layout then takes its tabs and titles from the adapter.
 */
package com.tencent.blackkey.frontend.usecases.follow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.Fragment
import com.tencent.blackkey.R
import com.tencent.blackkey.backend.usecases.statistics.path.PathNodeProvider
import com.tencent.blackkey.common.utils.fillName
import com.tencent.blackkey.common.utils.orDefault
import com.tencent.blackkey.databinding.CommonTabLayoutActivityBinding
import com.tencent.blackkey.frontend.frameworks.baseactivity.BaseFragment
import com.tencent.portal.annotations.Destination

@PathNodeProvider(id = 1001)
@Destination(
        url = "portal://blackkey/follow/followers/guest",
        launcher = "fragment",
        description = "客人态关注页面")
class GuestFollowFragment : BaseFragment() {
    private lateinit var binding: CommonTabLayoutActivityBinding

    override fun doOnCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(
                inflater, R.layout.common_tab_layout_activity, container, false)
        return binding.root
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
        // set up the toolbar
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.apply {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
        }

        setTitle(arguments?.getString("KEY_USER_NAME").fillName("", "的关注").orDefault("关注"))

        val userId = arguments?.getString("KEY_USER_ID") ?: throw RuntimeException("should pass userId")
        binding.viewPager.adapter = FollowAdapter(userId, childFragmentManager)
        // This must come after the adapter is set, since setupWithViewPager builds the tabs from
        // the adapter's page titles at this point.
        binding.tabLayout.setupWithViewPager(binding.viewPager)
    }

    /**
     * It is an inner class so createFragment can reach the outer binding's viewPager. Position 0
     * gives type 4 at index 0, and position 1 gives type 3 at index 1. getCount of 2 stops the
     * pager from asking for other positions, so the else branches throw only on a direct call.
     */
    inner class FollowAdapter(
            private val userId: String,
            manager: FragmentManager
    ) : FragmentPagerAdapter(manager) {
        /**
         * FragmentPagerAdapter calls this only when the manager has no fragment for the position
         * yet.
         */
        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> createFragment(4, 0)
                1 -> createFragment(3, 1)
                else -> throw IllegalArgumentException()
            }
        }

        /**
         * type and userId go through the arguments bundle under the same keys FansFragment uses,
         * while index and the pager go to setupPager.
         */
        private fun createFragment(type: Int, index: Int): PersonListFragment {
            return PersonListFragment().apply {
                arguments = Bundle().apply {
                    putInt("KEY_TYPE", type)
                    putString("KEY_USER_ID", userId)
                }
            }.also {
                it.setupPager(index, binding.viewPager)
            }
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return when (position) {
                0 -> "艺人"
                1 -> "用户"
                else -> throw IllegalArgumentException()
            }
        }

        override fun getCount(): Int = 2
    }
}
