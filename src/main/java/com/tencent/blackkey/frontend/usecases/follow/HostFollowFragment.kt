/*
 * Shows the signed-in user's own follow list: a toolbar over a container holding one
 * PersonListFragment. Unlike the guest page it has no tabs. It takes no user id from the
 * arguments; the id comes from the UserManager when the view is created.
 */
package com.tencent.blackkey.frontend.usecases.follow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.tencent.blackkey.R
import com.tencent.blackkey.backend.frameworks.login.UserManager
import com.tencent.blackkey.backend.usecases.statistics.path.PathNodeProvider
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.utils.fillName
import com.tencent.blackkey.common.utils.orDefault
import com.tencent.blackkey.databinding.CommonFragmentContainerBinding
import com.tencent.blackkey.frontend.frameworks.baseactivity.BaseFragment
import com.tencent.portal.annotations.Destination

/**
 * Uses the same path node id, 1001, as GuestFollowFragment.
 */
@PathNodeProvider(id = 1001)
@Destination(
        url = "portal://blackkey/follow/followers/host",
        launcher = "fragment",
        description = "主人态关注页面")
class HostFollowFragment : BaseFragment() {
    private lateinit var binding: CommonFragmentContainerBinding

    override fun doOnCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(
                inflater, R.layout.common_fragment_container, container, false)
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
        // set up the toolbar
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.apply {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
        }

        // The title still comes from the KEY_USER_NAME argument even though the user id does not.
        setTitle(arguments?.getString("KEY_USER_NAME").fillName("", "的关注").orDefault("关注"))

        childFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, PersonListFragment().apply {
                    arguments = Bundle().apply {
                        // Type 3 is the same type GuestFollowFragment uses for its second tab.
                        putInt("KEY_TYPE", 3)
                        // uin() is read each time the view is created, so a recreated view picks
                        // up whoever is signed in then.
                        putString("KEY_USER_ID", BaseContext.instance().getManager(UserManager::class.java).uin())
                    }
                }).commit()
    }
}
