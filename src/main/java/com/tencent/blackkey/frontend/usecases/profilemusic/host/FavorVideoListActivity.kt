/*
 * Shows the favorited video list under its own toolbar by hosting a ProfileMusicFragment in
 * video-list mode. The binding must be inflated in doOnCreateView before doOnViewCreated uses its
 * toolbar and container, and back presses reach the child before default handling.
 */
package com.tencent.blackkey.frontend.usecases.profilemusic.host

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tencent.blackkey.R
import com.tencent.blackkey.databinding.CommonListLayoutActivityBinding
import com.tencent.blackkey.frontend.frameworks.baseactivity.BaseFragment
import com.tencent.blackkey.frontend.utils.ResourceUtils
import com.tencent.portal.annotations.Destination

@Destination(url = "portal://blackkey/favor_watch_list", description = "收藏的看单", launcher = "fragment", rules = ["login"])
class FavorVideoListActivity : BaseFragment() {
    /**
     * Assigned in doOnCreateView; reading it before then throws.
     */
    private lateinit var binding: CommonListLayoutActivityBinding

    @Suppress("RedundantNullableReturnType")
    override fun doOnCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = CommonListLayoutActivityBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
        setSupportActionBar(binding.toolbar)
        // The non-null assertion depends on setSupportActionBar having just installed the toolbar.
        supportActionBar!!.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(true)
        }
        setTitle(ResourceUtils.getString(R.string.VIDEOLIST, null))

        childFragmentManager.beginTransaction()
                .replace(binding.fragmentContainer.id, ProfileMusicFragment().apply {
                    arguments = Bundle().apply {
                        // The mode travels as the enum's ordinal, so reordering Type changes which
                        // mode the child sees.
                        putInt("ARG_TYPE", ProfileMusicFragment.Type.VideoList.ordinal)
                    }
                })
                .commit()
    }

    override fun onBackPressed(): Boolean {
        (childFragmentManager.fragments.getOrNull(0) as ProfileMusicFragment?)?.let {
            // A true result consumes the back press, so leaving edit mode keeps this screen open.
            if (it.exitEdit()) {
                return true
            }
        }

        return super.onBackPressed()
    }
}
