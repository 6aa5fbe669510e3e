/*
 * Shows the home discovery list backed by HomeDiscoveryListViewModel, with a search box that opens
 * the search page. The view is padded below the status bar, bound to the view model's cells and
 * paged on scroll. Two flags carry state across the lifecycle. needReload is set by app state
 * events, and startedBefore makes the first onStart do nothing. Each later onStart schedules a
 * reload with a snapshot of the header items, and the banner is refreshed only when needReload was
 * set. vm is assigned in doOnViewCreated, which onStart, onResume and onPause rely on having run.
 */
package com.tencent.blackkey.frontend.usecases.home

import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import com.tencent.blackkey.R
import com.tencent.blackkey.backend.usecases.statistics.path.PathNodeProvider
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.utils.registerDisposable
import com.tencent.blackkey.databinding.HomeContentListFragmentBinding
import com.tencent.blackkey.frontend.frameworks.baseactivity.BaseFragment
import com.tencent.blackkey.frontend.frameworks.listview.ScrollViewNavigator
import com.tencent.blackkey.frontend.usecases.home.common.BannerContainerItem
import com.tencent.blackkey.frontend.usecases.home.discovery.HomeDiscoveryListViewModel
import com.tencent.blackkey.frontend.utils.DelayUtils
import com.tencent.blackkey.frontend.utils.NotchUtils
import com.tencent.blackkey.frontend.utils.PagingScrollListener
import com.tencent.portal.Portal
import com.tencent.portal.annotations.Destination

/**
 * Registers this fragment as the Portal destination for the discovery url, launched as a fragment.
 */
@Destination(
    url = "portal://blackkey/discovery",
    launcher = "fragment",
    description = "发现页")
@PathNodeProvider(id = 700)
class HomeContentListFragment : BaseFragment(), ScrollViewNavigator.ScrollingViewProvider {
    private lateinit var binding: HomeContentListFragmentBinding
    /**
     * Set by any app state event and cleared by the next non-first onStart that reads it.
     */
    private var needReload = false
    private lateinit var vm: HomeDiscoveryListViewModel
    /**
     * Tells the first onStart apart from starts after the fragment comes back.
     */
    private var startedBefore = false

    override val scrollingView: View?
        get() = binding.recyclerView

    override fun doOnCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.home_content_list_fragment, container, false)
        binding.lifecycleOwner = this
        // Any emission sets the flag, whatever value it carries.
        addDisposable(BaseContext.get().tracker.appLifeCycleManager.appStateEvent.registerDisposable { needReload = true })

        // Top padding is the status bar height plus the tab margin, for example 72 + 48 = 120 px.
        // Without a context only the status bar height is used.
        binding.frameContainer.setPadding(0, NotchUtils.getStatusBarHeight() + (context?.resources?.getDimensionPixelSize(
            R.dimen.home_tab_content_margin_top) ?: 0), 0, 0)

        return binding.root
    }

    override fun doOnViewCreated(view: View, bundle: Bundle?) {
        vm = ViewModelProviders.of(this).get(HomeDiscoveryListViewModel::class.java)
        binding.item = vm.cells

        binding.recyclerView.addOnScrollListener(PagingScrollListener(vm))

        // The !! requires the layout to contain searchTextContainer.
        view.findViewById<FrameLayout>(R.id.searchTextContainer)!!.setOnClickListener {
            val fragmentActivity = activity!!
            val searchBackground = view.findViewById<View>(R.id.searchBackground)
            val searchText = view.findViewById<TextView>(R.id.searchText)
            // Pairs the search views with the transition names from resources, so the search page
            // can animate them as shared elements.
            Portal.from(fragmentActivity).url("portal://blackkey/search").sharedElements(listOf(
                    Pair(searchBackground, fragmentActivity.getString(R.string.transition_home_search_background)),
                    Pair(searchText, fragmentActivity.getString(R.string.transition_home_search_text))
                )).go()
        }
    }

    override fun onStart() {
        super.onStart()
        // The first start is skipped; later starts refresh the list
        if (!startedBefore) {
            startedBefore = true
        } else {
            // toList copies the header items now, so the scheduled action gets this snapshot even
            // if the header changes before it runs.
            DelayUtils.runDelayed(0, HomeDiscoveryListViewModel.ReloadOnStartAction(vm, vm.headerCell.items.toList()))
            if (needReload) {
                needReload = false
                // With no banner cell the method returns, and because needReload is already
                // cleared, that refresh is not retried on later starts.
                val banner = vm.cells.filterIsInstance<BannerContainerItem>().firstOrNull() ?: return
                vm.refreshCell(banner.id, HomeDiscoveryListViewModel.CardPositionAction)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The view model is marked active only between onResume and onPause.
        vm.setActive(true)
    }

    override fun onPause() {
        // Deactivated before super.onPause, the reverse of the order used in onResume.
        vm.setActive(false)
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
