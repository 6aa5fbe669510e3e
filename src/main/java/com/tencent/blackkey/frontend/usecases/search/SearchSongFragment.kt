/*
 * Hosts the song search screen opened through the portal destination and returns the picked song
 * to the caller. doOnCreateView inflates the binding, attaches the view model's root cell and
 * builds a SearchView over both. When the view model publishes a selected song, the fragment emits
 * a SUCCESS response carrying its SongId and finishes. The keyboard is shown after the enter
 * transition and hidden in onStop, and the response subject is completed in onDestroy.
 */
package com.tencent.blackkey.frontend.usecases.search

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.tencent.blackkey.R
import com.tencent.blackkey.backend.usecases.statistics.path.PathNodeProvider
import com.tencent.blackkey.databinding.SearchActivityBinding
import com.tencent.blackkey.frontend.adapters.portal.IResponsible
import com.tencent.blackkey.frontend.frameworks.baseactivity.BaseFragment
import com.tencent.blackkey.frontend.frameworks.listview.ScrollViewNavigator
import com.tencent.blackkey.frontend.usecases.search.view.SearchView
import com.tencent.blackkey.frontend.usecases.search.viewmodel.SearchSongViewModel
import com.tencent.blackkey.frontend.utils.PagingScrollListener
import com.tencent.component.song.SongId
import com.tencent.portal.Response
import com.tencent.portal.annotations.Destination
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

@Destination(
    url = "portal://blackkey/searchSelectSong",
    description = "搜索添加歌曲页",
    launcher = "fragment"
)
@PathNodeProvider(id = 500)
class SearchSongFragment : BaseFragment(), IResponsible,
    ScrollViewNavigator.ScrollingViewProvider {

    /**
     * Carries the selected song as a SUCCESS response; onDestroy completes it, so later onNext
     * calls reach no subscriber.
     */
    override val response: PublishSubject<Response> = PublishSubject.create()
    /**
     * Reads the lateinit binding, so calling this before doOnCreateView throws
     * UninitializedPropertyAccessException.
     */
    override val scrollingView: View?
        get() = binding.recyclerView

    companion object {
        const val ARG_SONG_ID = "ARG_SONG_ID"
    }

    private lateinit var binding: SearchActivityBinding
    private lateinit var searchView: SearchView

    override fun doOnCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.search_activity, container, false)
        // Without a lifecycle owner, LiveData bound in the layout would not push updates to the
        // views.
        binding.setLifecycleOwner(this)

        val viewModel = ViewModelProviders.of(this).get(SearchSongViewModel::class.java)
        binding.setRootCell(viewModel.rootCell)
        searchView = SearchView(viewModel, binding, this)

        // Show the keyboard shortly after the enter transition has finished.
        addDisposable(afterTransition.delay(100, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { enter: Boolean ->
                if (enter) {
                    // Only enter transitions open the keyboard; exit transitions (enter false) are
                    // ignored.
                    searchView.showKeyboard()
                }
            })

        viewModel.selectedSong.observe(this, Observer {
            // The song's media becomes a SongId stored under ARG_SONG_ID as a Parcelable extra.
            response.onNext(Response.create(Response.Status.SUCCESS)
                .setData(Intent().putExtra(ARG_SONG_ID, SongId(it.media) as Parcelable))
                .build())
            // Called after onNext, so the response is emitted before the fragment closes.
            finish()
        })

        // Scrolling the list lets the view model load further result pages.
        binding.recyclerView.addOnScrollListener(PagingScrollListener(viewModel))
        return binding.root
    }

    override fun onStop() {
        super.onStop()
        // Uses searchView, so this relies on doOnCreateView having run first.
        searchView.hideKeyboard()
    }

    override fun onDestroy() {
        super.onDestroy()
        response.onComplete()
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {

    }
}
