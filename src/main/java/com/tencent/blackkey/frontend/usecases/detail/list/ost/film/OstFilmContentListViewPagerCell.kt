/*
 * Shows a pager of film soundtrack lists, one tab for each OstFilmContentListType whose
 * detailContentType is Album. The cell builds one Adapter, which creates a TabFragment per
 * position and passes it a DetailContentId.OstFilm in its arguments under ARG_CONTENT_ID. Each tab
 * reads that id in doOnCreateView, sets its media path node id, and then in doOnViewCreated builds
 * its view model and binds the recycler view. That order matters, because the view model's
 * statistics state and sceneTrackId both read the node id and contentId.
 */
package com.tencent.blackkey.frontend.usecases.detail.list.ost.film

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProviders
import com.tencent.blackkey.backend.frameworks.statistics.exposure.SceneExposureDurationTracker
import com.tencent.blackkey.backend.frameworks.tag.TagId
import com.tencent.blackkey.backend.usecases.detail.DetailContentId
import com.tencent.blackkey.backend.usecases.detail.DetailContentType
import com.tencent.blackkey.backend.usecases.detail.OstFilmContentListType
import com.tencent.blackkey.backend.usecases.statistics.path.MediaPathIdResolver
import com.tencent.blackkey.databinding.CommonContentListContainerBinding
import com.tencent.blackkey.frontend.frameworks.baseactivity.BaseFragment
import com.tencent.blackkey.frontend.frameworks.listview.ScrollViewNavigator
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.usecases.detail.DetailStatisticsState
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.IViewPagerCell
import com.tencent.blackkey.frontend.utils.PagingScrollListener

class OstFilmContentListViewPagerCell(
    tagId: TagId,
    fm: FragmentManager
) : IItemViewModel(tagId.id), IViewPagerCell {

    /**
     * Built once per cell, so every getAdapter call returns the same adapter and fragment manager.
     */
    private val adapter: FragmentPagerAdapter = Adapter(tagId, fm)

    override fun getAdapter(): FragmentPagerAdapter = adapter

    class TabFragment : BaseFragment(), SceneExposureDurationTracker.SceneIdProvider, ScrollViewNavigator.ScrollingViewProvider {

        /**
         * Reads mediaPathNode.nodeId and the lateinit contentId, so it is only usable after
         * doOnCreateView has run.
         */
        override val sceneTrackId: SceneExposureDurationTracker.ID
            get() = SceneExposureDurationTracker.ID(mediaPathNode.nodeId, contentId.tagId.id, contentId.tagId.type.serverValue)

        override val scrollingView: View?
            get() = binding.recyclerView

        private lateinit var binding: CommonContentListContainerBinding
        private lateinit var contentId: DetailContentId.OstFilm
        private lateinit var vm: OstFilmContentListViewModel

        override fun doOnCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
            binding = CommonContentListContainerBinding.inflate(inflater, container, false).apply {
                lifecycleOwner = this@TabFragment
            }

            // Adapter.getItem is where these arguments are set, and a fragment built without them
            // throws here.
            contentId = arguments!!.getSerializable(ARG_CONTENT_ID) as DetailContentId.OstFilm

            // Clear the parent's path node id and set this tab's own
            (parentFragment as? BaseFragment)?.mediaPathNode?.nodeId = 0
            // This must run before doOnViewCreated, which copies the node id into
            // DetailStatisticsState.
            mediaPathNode.nodeId = MediaPathIdResolver.resolve(contentId.type)
            return binding.root
        }

        override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {

            // The provider is scoped to this fragment, so a view recreated within the same
            // fragment gets the existing instance, and the factory runs only the first time.
            vm = ViewModelProviders.of(this, OstFilmContentListViewModel.Factory(application, contentId.tagId, contentId.type))[OstFilmContentListViewModel::class.java].apply {
                statisticsState = DetailStatisticsState(mediaPathNode.nodeId, contentId.tagId.id, resumeEvent)
            }

            // Scroll events on the list are passed to the view model through this listener.
            binding.recyclerView.addOnScrollListener(PagingScrollListener(vm))
            binding.viewModel = vm.rootCell
        }

        override fun onStart() {
            // Only a tab whose userVisibleHint is set hands its root view to the view model, and
            // it does so before super.onStart.
            if (userVisibleHint) {
                vm.setRootView(binding.root)
            }
            super.onStart()
        }
    }

    private class Adapter(
        val tagId: TagId,
        fm: FragmentManager
    ) : FragmentPagerAdapter(fm) {

        /**
         * Keeps the Album-type entries in enum declaration order, and a pager position indexes
         * this filtered list.
         */
        private val albumContentListTypes =
            OstFilmContentListType.values().filter { it.detailContentType == DetailContentType.Album }

        override fun getItem(position: Int): Fragment {
            return TabFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_CONTENT_ID, DetailContentId.OstFilm(tagId, albumContentListTypes[position]))
                }
            }
        }

        /**
         * The tab count is the number of filtered types, so an empty filter gives a pager with no
         * tabs.
         */
        override fun getCount(): Int {
            return albumContentListTypes.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return when (OstFilmContentListType.values()[position]) {
                OstFilmContentListType.Hot -> "热门"
                OstFilmContentListType.Chinese -> "华语"
                OstFilmContentListType.Western -> "欧美"
                OstFilmContentListType.Rihan -> "日韩"
                OstFilmContentListType.Other -> "其他"
                OstFilmContentListType.Playlist -> "歌单"
                OstFilmContentListType.Artist -> "作曲家"
            }
        }
    }

    companion object {
        /**
         * The key Adapter.getItem writes under and TabFragment.doOnCreateView reads from.
         */
        const val ARG_CONTENT_ID = "ARG_CONTENT_ID"
    }
}
