/*
 * Shows one user's fans list in a layout with a toolbar and a fragment container. doOnViewCreated
 * checks the arguments and puts a PersonListFragment into the container, passing on the type and
 * user id. It reads the binding, so doOnCreateView must have run first.
 */
package com.tencent.blackkey.frontend.usecases.follow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.tencent.blackkey.R
import com.tencent.blackkey.backend.usecases.statistics.path.PathNodeProvider
import com.tencent.blackkey.common.utils.fillName
import com.tencent.blackkey.common.utils.orDefault
import com.tencent.blackkey.databinding.CommonFragmentContainerBinding
import com.tencent.blackkey.frontend.frameworks.baseactivity.BaseFragment
import com.tencent.portal.annotations.Destination

@PathNodeProvider(id = 1002)
@Destination(
        url = "portal://blackkey/follow/fans",
        launcher = "fragment",
        description = "粉丝页面")
class FansFragment : BaseFragment() {
    /**
     * Set in doOnCreateView; reading it earlier throws because it is lateinit.
     */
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
        // The `!!` relies on setSupportActionBar, called just above, having installed the toolbar
        // as the action bar.
        supportActionBar!!.apply {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
        }

        setTitle(arguments?.getString("KEY_USER_NAME").fillName("", "的粉丝").orDefault("粉丝"))

        // This fails on a missing bundle or missing user id before the type is looked at.
        val userId = arguments?.getString("KEY_USER_ID") ?: throw RuntimeException("should pass userId")

        // getInt returns -1 when the key is absent, so a missing type fails the check below just
        // like an unknown one. A null bundle makes type null and fails too. Only 1 and 2 pass.
        val type = arguments?.getInt("KEY_TYPE", -1)
        if (type == null || type !in intArrayOf(2, 1)) {
            throw RuntimeException("invalid type")
        }

        // replace swaps out any fragment already in the container, so the container holds exactly
        // one list.
        childFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, PersonListFragment().apply {
                    arguments = Bundle().apply {
                        putInt("KEY_TYPE", type)
                        putString("KEY_USER_ID", userId)
                    }
                }).commit()
    }
}
