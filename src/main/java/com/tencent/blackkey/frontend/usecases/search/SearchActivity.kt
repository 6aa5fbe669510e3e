/*
 * A search screen opened through a portal URL, with a plain search mode and a mode for adding
 * items, chosen by an integer argument. onCreate reads that argument into searchFor before
 * doOnCreateView runs. doOnCreateView then uses searchFor to pick both the view model class and
 * the matching SearchView subclass. The SearchView is kept in a field so onStop can hide the
 * keyboard and onDestroy can detach it.
 */
package com.tencent.blackkey.frontend.usecases.search

import android.app.Activity
import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import androidx.transition.TransitionInflater
import com.tencent.blackkey.R
import com.tencent.blackkey.backend.frameworks.media.audio.statistics.SourceType
import com.tencent.blackkey.backend.frameworks.statistics.path.PlayExtraInfo
import com.tencent.blackkey.backend.usecases.statistics.path.PathNodeProvider
import com.tencent.blackkey.databinding.SearchActivityBinding
import com.tencent.blackkey.frontend.frameworks.baseactivity.BaseFragment
import com.tencent.blackkey.frontend.frameworks.baseactivity.PortalSource
import com.tencent.blackkey.frontend.frameworks.listview.ScrollViewNavigator
import com.tencent.blackkey.frontend.usecases.search.view.SearchView
import com.tencent.blackkey.frontend.usecases.search.view.SearchViewForAdd
import com.tencent.blackkey.frontend.usecases.search.viewmodel.ISearchViewModel
import com.tencent.blackkey.frontend.usecases.search.viewmodel.SearchViewModel
import com.tencent.blackkey.frontend.usecases.search.viewmodel.SearchViewModelForAdd
import com.tencent.portal.Portal
import com.tencent.portal.annotations.Destination
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

@Destination(description = "搜索页", url = "portal://blackkey/search", launcher = "fragment")
@PathNodeProvider(id = 500)
class SearchActivity : BaseFragment(), ScrollViewNavigator.ScrollingViewProvider {
    companion object {
        const val ARG_SEARCH_FOR = "ARG_SEARCH_FOR"

        /**
         * Opens the search page with the two given views as shared elements, each paired with a
         * transition name from string resources.
         */
        fun launch(activity: Activity, searchBackground: View, searchText: View) {
            Portal.from(activity)
                .url("portal://blackkey/search")
                .sharedElements(
                    listOf(
                        Pair(
                            searchBackground,
                            activity.getString(R.string.transition_home_search_background)
                        ),
                        Pair(
                            searchText,
                            activity.getString(R.string.transition_home_search_text)
                        )
                    )
                )
                .go()
        }
    }

    /**
     * binding is lateinit and only set in doOnCreateView, so reading this before the view exists
     * throws.
     */
    override val scrollingView: View?
        get() = binding.recyclerView

    /**
     * Every source maps to the same stats info, the search source type; the source argument is
     * ignored.
     */
    override val playExtraInfoParser: (PortalSource) -> PlayExtraInfo = { source ->
        PlayExtraInfo(sourceType = SourceType.SEARCH.statValue)
    }

    override var showVinyl = true

    private lateinit var binding: SearchActivityBinding
    private lateinit var searchFor: SearchFor
    private lateinit var searchView: SearchView

    override fun onCreate(savedInstanceState: Bundle?) {
        // The enter transition is set to the platform's no_transition, and shared element
        // transitions are enabled, before the base onCreate runs.
        enterTransition = TransitionInflater.from(context).inflateTransition(android.R.transition.no_transition)
        super.enableSharedElementTransition()
        super.onCreate(savedInstanceState)

        // arguments!! throws if the fragment has no arguments. A missing ARG_SEARCH_FOR falls back
        // to the DEFAULT value, and showVinyl is true only in that mode, so BE_ADDED sets it
        // false.
        searchFor = SearchFor.fromValue(
            arguments!!.getInt(ARG_SEARCH_FOR, SearchFor.DEFAULT.value)
        )
        showVinyl = searchFor == SearchFor.DEFAULT
    }

    override fun doOnCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.search_activity,
            container,
            false
        )

        binding.setLifecycleOwner(this)

        // The model is scoped to this fragment. The class chosen here must match the casts below:
        // BE_ADDED gets SearchViewModelForAdd, and any other value gets SearchViewModel.
        val viewModel = ViewModelProviders.of(this).get(
            when (searchFor) {
                SearchFor.BE_ADDED -> SearchViewModelForAdd::class.java
                else -> SearchViewModel::class.java
            }
        )

        binding.setRootCell(viewModel.rootCell)

        // These casts follow the same branches as the view model choice above; if the two ever
        // disagreed, the cast would throw ClassCastException.
        searchView = when (searchFor) {
            SearchFor.BE_ADDED -> SearchViewForAdd(
                viewModel as SearchViewModelForAdd,
                binding,
                host = this@SearchActivity
            )
            else -> SearchView(
                viewModel as ISearchViewModel,
                binding,
                host = this@SearchActivity
            )
        }

        // Show the keyboard shortly after the enter transition has finished
        addDisposable(
            afterTransition.delay(100, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer { show ->
                        if (show) {
                            // The keyboard opens only when afterTransition emits true, 100 ms
                            // later. Rx delay runs on a background scheduler, which is why
                            // observeOn switches back to the main thread.
                            searchView.showKeyboard()
                        }
                    })
        )

        return binding.root
    }

    override fun onStop() {
        super.onStop()
        // Hides the keyboard each time the fragment stops.
        searchView.hideKeyboard()
    }

    override fun onDestroy() {
        super.onDestroy()
        // searchView is lateinit, so this call assumes doOnCreateView has already run.
        searchView.detach()
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
    }
}
