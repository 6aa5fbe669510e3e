/*
 * Shows a VIP screen as a fragment that can be opened through the portal URL in its annotation.
 * doOnCreateView inflates the data-bound layout, and doOnViewCreated then uses that binding to
 * install the toolbar, show an up arrow without a title, and give the layout a new
 * VipActivityItem, so the two callbacks must run in that order.
 */
package com.tencent.blackkey.frontend.usecases.vip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.tencent.blackkey.R
import com.tencent.blackkey.databinding.VipActivityBinding
import com.tencent.blackkey.frontend.frameworks.baseactivity.BaseFragment
import com.tencent.portal.annotations.Destination

@Destination(url = "portal://blackkey/vip", launcher = "fragment")
class VipActivity : BaseFragment() {

    override var showVinyl: Boolean = false

    private val TAG = "SongBlockActivity"
    /**
     * Set only in doOnCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: VipActivityBinding
        private set

    override fun doOnCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        this.binding = DataBindingUtil.inflate(inflater, R.layout.vip_activity, container, false)
        // Lets LiveData used in the layout's binding expressions follow this fragment's lifecycle.
        this.binding.lifecycleOwner = this
        return binding.root
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
        setToolbar(binding.toolbar)
        val actionBar = this.actionBar
        actionBar.setDisplayHomeAsUpEnabled(true)
        actionBar.setDisplayShowTitleEnabled(false)

        binding.item = VipActivityItem()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
