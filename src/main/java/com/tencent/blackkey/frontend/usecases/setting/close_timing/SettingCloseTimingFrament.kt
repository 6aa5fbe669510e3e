/*
 * Shows the close-timing settings screen as a fragment reachable through the portal route on the
 * class. doOnCreateView inflates the data-bound layout, makes the fragment its lifecycle owner and
 * binds a CloseTimingModel from the fragment's ViewModelProviders. doOnViewCreated then turns the
 * bound toolbar into the action bar with an up button and no displayed title, and passes the
 * fragment and its model to registerFunctionInvoker. It therefore depends on doOnCreateView having
 * run first.
 */
package com.tencent.blackkey.frontend.usecases.setting.close_timing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import com.tencent.blackkey.R
import com.tencent.blackkey.databinding.SettingCloseTimingFragmentBinding
import com.tencent.blackkey.frontend.frameworks.baseactivity.BaseFragment
import com.tencent.portal.annotations.Destination

@Destination(
        url = "portal://blackkey/settings/close_timing",
        launcher = "fragment",
        description = "定时关闭设置页"
)
class SettingCloseTimingFrament : BaseFragment() {
    override var showVinyl: Boolean = false

    private lateinit var binding: SettingCloseTimingFragmentBinding

    override fun doOnCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate<SettingCloseTimingFragmentBinding>(
                inflater,
                R.layout.setting_close_timing_fragment,
                container,
                false).apply {
            lifecycleOwner = this@SettingCloseTimingFrament
            // ViewModelProviders.of(this) scopes the model to this fragment, so the same instance
            // is returned across configuration changes while the fragment lives.
            closeTimingModel = ViewModelProviders.of(this@SettingCloseTimingFrament).get(CloseTimingModel::class.java)
        }

        return binding.root
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
        setSupportActionBar(binding.toolbar)
        actionBar.run {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }
        // The title is left empty here; the action bar is also told not to show one.
        title = ""

        // closeTimingModel was set when the binding was inflated, so the assertion holds.
        registerFunctionInvoker(this, binding.closeTimingModel!!)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
