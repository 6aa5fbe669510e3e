/*
 * Shows a timeline of album or video content as a fragment reached through the portal route, with
 * the kind picked by an integer from the arguments. `doOnCreateView` inflates the binding and
 * installs the toolbar. It then reads the content type and title and picks the matching timeline
 * view model. Only that view model's nested list view model is bound to the layout. Both kinds
 * share one factory built from the current activity title and a fixed subtitle.
 */
package com.tencent.blackkey.frontend.usecases.home.aggregation.timeline

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.R
import com.tencent.blackkey.databinding.HomeAggregationTimelineActivityBinding
import com.tencent.blackkey.frontend.frameworks.baseactivity.BaseFragment
import com.tencent.blackkey.frontend.usecases.home.aggregation.viewmodel.HomeAggregationViewModelFactory
import com.tencent.blackkey.frontend.usecases.home.aggregation.timeline.viewmodel.album.AlbumTimelineViewModel
import com.tencent.blackkey.frontend.usecases.home.aggregation.timeline.viewmodel.video.VideoTimelineViewModel
import com.tencent.portal.annotations.Destination

@Destination(
        url = "portal://blackkey/home/timeline",
        launcher = "fragment",
        description = "首页的音乐Today聚合页")
class HomeAggregationTimelineActivity : BaseFragment() {

    override fun doOnCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = DataBindingUtil.inflate<HomeAggregationTimelineActivityBinding>(inflater, R.layout.home_aggregation_timeline_activity, container, false)
        binding.lifecycleOwner = this

        setToolbar(binding.mainToolbar)
        supportActionBar!!.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }

        val args = arguments
        val contentType: Int
        if (args != null) {
            contentType = args.getInt(ARG_CONTENT_TYPE)
            // "Today" is used when the title key is absent.
            setTitle(args.getString(ARG_CONTENT_TITLE, "Today"))
        } else {
            // With no arguments, or no type key, `contentType` is 0. That matches neither
            // constant, so the `when` below throws.
            contentType = 0
        }
        // Built after the title step, so it reads the activity title as it stands then; it uses ""
        // when the fragment has no activity or the title is null.
        val factory = HomeAggregationViewModelFactory(BaseContext.get().application, activity?.title?.toString() ?: "", "阅尽每日甄选新作")

        // For example, 10002 resolves `AlbumTimelineViewModel` and 10005 resolves
        // `VideoTimelineViewModel`; any other value throws `IllegalArgumentException`.
        val viewModel = when (contentType) {
            CONTENT_TYPE_ALBUM -> {
                ViewModelProviders.of(this, factory).get(AlbumTimelineViewModel::class.java).listViewModel
            }
            CONTENT_TYPE_VIDEO -> {
                ViewModelProviders.of(this, factory).get(VideoTimelineViewModel::class.java).listViewModel
            }
            else -> throw IllegalArgumentException("unknown type")
        }

        // The outer timeline view model stays held by the fragment's view model store; only its
        // `listViewModel` reaches the layout.
        binding.setRootCell(viewModel)

        return binding.root
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * These are matched against the int stored under `ARG_CONTENT_TYPE`.
         */
        const val CONTENT_TYPE_ALBUM = 10002
        const val CONTENT_TYPE_VIDEO = 10005

        val ARG_CONTENT_TYPE = "ARG_CONTENT_TYPE"
        val ARG_CONTENT_TITLE = "ARG_CONTENT_TITLE"
    }
}
