/*
 * Shows a paged list for one home-page section as a fragment reached through the portal route,
 * with the section chosen by the caller's arguments. `doOnCreateView` inflates the data-binding
 * layout and installs the toolbar. It then reads the section id and today flag, builds the list
 * view model from them, and binds it to the layout. The same view model drives the recycler view's
 * paging scroll listener. The recycler view is also exposed to `ScrollViewNavigator` through
 * `scrollingView`.
 */
package com.tencent.blackkey.frontend.usecases.home.aggregation.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.R
import com.tencent.blackkey.databinding.HomeAggregationListActivityBinding
import com.tencent.blackkey.frontend.frameworks.baseactivity.BaseFragment
import com.tencent.blackkey.frontend.frameworks.listview.ScrollViewNavigator
import com.tencent.blackkey.frontend.usecases.home.aggregation.list.viewmodel.HomeAggregationListViewModel
import com.tencent.blackkey.frontend.usecases.home.aggregation.list.viewmodel.HomeAggregationListViewModelFactory
import com.tencent.blackkey.frontend.utils.PagingScrollListener
import com.tencent.portal.annotations.Destination

@Destination(
        url = "portal://blackkey/home/list",
        launcher = "fragment",
        description = "首页的歌单、看单聚合页")
class HomeAggregationListActivity : BaseFragment(), ScrollViewNavigator.ScrollingViewProvider {

    /**
     * Assigned only in `doOnCreateView`, so reading `scrollingView` before the view is created
     * throws `UninitializedPropertyAccessException`.
     */
    private lateinit var binding: HomeAggregationListActivityBinding


    override val scrollingView: View?
        get() = binding.recyclerView

    override fun doOnCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val content = DataBindingUtil.inflate<HomeAggregationListActivityBinding>(inflater, R.layout.home_aggregation_list_activity, container, false)
        binding = content
        content.lifecycleOwner = this

        setToolbar(content.toolbar)
        // The `!!` depends on `setToolbar` having installed the toolbar just above; the up arrow
        // is shown and the default title hidden.
        supportActionBar!!.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }

        val args = arguments
        var sectionId: Int
        var isToday: Boolean
        // A missing key in the bundle also gives 0 and false, so a caller that passes no section
        // id gets section 0, the same as passing no arguments.
        if (args != null) {
            sectionId = args.getInt(ARG_SECTION_ID)
            isToday = args.getBoolean(ARG_JUMP_FROM_TODAY)
        } else {
            sectionId = 0
            isToday = false
        }
        mediaPathNode.nodeId = sectionId

        val factory = HomeAggregationListViewModelFactory(BaseContext.get().application, sectionId, isToday)
        // The factory is used only when this fragment has no view model yet; after recreation the
        // existing instance is returned with the section id and flag it was first built with.
        val listViewModel = ViewModelProviders.of(this, factory).get(HomeAggregationListViewModel::class.java)
        content.setItem(listViewModel)

        // The scroll listener gets the same view model instance the layout is bound to.
        content.recyclerView.addOnScrollListener(PagingScrollListener(
                listViewModel
        ))

        return content.root
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val ARG_SECTION_ID = "ARG_SECTION_ID"
        const val ARG_CONTENT_TITLE = "ARG_CONTENT_TITLE"
        /**
         * Callers must put the flag under the string "ARG_IS_TODAY", which differs from this
         * constant's name.
         */
        const val ARG_JUMP_FROM_TODAY = "ARG_IS_TODAY"

    }
}
