/*
 * Shows the settings screen as a fragment reachable through the portal route declared on the
 * class. doOnCreateView inflates the data-bound layout, makes the fragment its lifecycle owner and
 * attaches a SettingModel from the fragment's ViewModelProviders. doOnViewCreated then installs
 * the toolbar as the action bar, sets the title and passes the fragment and that model to
 * registerFunctionInvoker. The binding field is shared by both steps and by scrollingView, so the
 * view must exist before the later two are used.
 */
package com.tencent.blackkey.frontend.usecases.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import com.tencent.blackkey.R
import com.tencent.blackkey.backend.usecases.statistics.path.PathNodeProvider
import com.tencent.blackkey.databinding.SettingFragmentBinding
import com.tencent.blackkey.frontend.frameworks.baseactivity.BaseFragment
import com.tencent.blackkey.frontend.frameworks.listview.ScrollViewNavigator
import com.tencent.blackkey.frontend.utils.ResourceUtils
import com.tencent.portal.annotations.Destination

@PathNodeProvider(id = 12003)
@Destination(url = "portal://blackkey/settings", launcher = "fragment", description = "设置页")
class SettingFragment : BaseFragment(), ScrollViewNavigator.ScrollingViewProvider {
    override var showVinyl: Boolean = false

    private lateinit var binding: SettingFragmentBinding

    /**
     * Exposes the list to ScrollViewNavigator; because binding is lateinit, reading this before
     * doOnCreateView has run throws.
     */
    override val scrollingView: View?
        get() = binding.recyclerView

    override fun doOnCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate<SettingFragmentBinding>(
                inflater,
                R.layout.setting_fragment,
                container,
                false).apply {
            // Without a lifecycle owner, LiveData bound in the layout would not update the views.
            lifecycleOwner = this@SettingFragment
            item = ViewModelProviders.of(this@SettingFragment).get(SettingModel::class.java)
        }

        return binding.root
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
        setSupportActionBar(binding.toolbar)
        actionBar.run {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }
        title = ResourceUtils.getString(R.string.settings_title, view.context)

        // The assertion relies on item having been set when the binding was inflated.
        registerFunctionInvoker(this, binding.item!!)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
