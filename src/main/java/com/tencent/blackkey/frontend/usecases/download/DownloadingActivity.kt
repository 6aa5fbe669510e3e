/*
 * Shows the downloading screen as a fragment at the portal download route. It inflates the shared
 * list layout, installs that layout's toolbar as the action bar with an up arrow and no built-in
 * title, and puts one DownloadingContentListFragment for type 0 into the container. The title is
 * set afterwards.
 */
package com.tencent.blackkey.frontend.usecases.download

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tencent.blackkey.R
import com.tencent.blackkey.databinding.CommonListLayoutActivityBinding
import com.tencent.blackkey.frontend.frameworks.baseactivity.BaseFragment
import com.tencent.blackkey.frontend.utils.ResourceUtils
import com.tencent.portal.annotations.Destination

@Destination(
    url = "portal://blackkey/download",
    description = "正在下载页",
    launcher = "fragment"
)
class DownloadingActivity : BaseFragment() {
    companion object {
        val ARG_INDEX = "ARG_INDEX"

        val VALUE_INDEX_AUDIO = 0
        val VALUE_INDEX_VIDEO = 1
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
        title = ResourceUtils.getString(R.string.DOWNLOADING, null)
    }

    override fun doOnCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = CommonListLayoutActivityBinding.inflate(inflater, container, false)
        // Lets LiveData used by the layout's bindings update along with this fragment's lifecycle.
        binding.setLifecycleOwner(this)
        setSupportActionBar(binding.toolbar)
        actionBar.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }
        // replace swaps out whatever already sits in the container; type 0 and the tag suffix
        // equal VALUE_INDEX_AUDIO.
        childFragmentManager.beginTransaction().replace(
            R.id.fragment_container,
            DownloadingContentListFragment.newInstance(0),
            "DownloadingContentListFragment:0"
        ).commit()
        return binding.root
    }

}
