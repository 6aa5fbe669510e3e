/*
 * Shows one recent-play list whose kind (song, album or folder) comes from an integer argument
 * read in onCreate, which must run before the view is built. The view step inflates the data-bound
 * layout, picks the matching view model, binds it, and loads data whenever the parent fragment's
 * resume event emits true.
 */
package com.tencent.blackkey.frontend.usecases.playhistory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders

import com.tencent.blackkey.R
import com.tencent.blackkey.backend.usecases.statistics.path.MediaPathIdResolver
import com.tencent.blackkey.databinding.RecentSubFragmentBinding
import com.tencent.blackkey.frontend.frameworks.baseactivity.BaseFragment
import com.tencent.blackkey.frontend.usecases.playhistory.viewmodel.AlbumViewModel
import com.tencent.blackkey.frontend.usecases.playhistory.viewmodel.FolderViewModel
import com.tencent.blackkey.frontend.usecases.playhistory.viewmodel.RecentBaseViewModel
import com.tencent.blackkey.frontend.usecases.playhistory.viewmodel.SongViewModel

class RecentPlaySubFragment : BaseFragment() {
    companion object {
        const val ARG_TYPE = "ARG_TYPE"
    }

    /**
     * Declaration order matters, because ARG_TYPE stores an ordinal into values().
     */
    enum class Type {
        Song, Album, Folder
    }

    private lateinit var binding: RecentSubFragmentBinding
    private lateinit var viewModel: RecentBaseViewModel
    private lateinit var type: Type

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val types = Type.values()
        // Index 1 selects Album; missing arguments or an index outside 0..2 throws here.
        type = types[arguments!!.getInt(ARG_TYPE)]
    }

    override fun doOnCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.recent_sub_fragment, container, false)
        // Lets LiveData-backed bindings update while this fragment is active.
        binding.lifecycleOwner = this
        mediaPathNode.nodeId = MediaPathIdResolver.getNodeId(type)
        // Scoped to this fragment, so the same view model instance is returned on later calls.
        viewModel = when(type) {
            Type.Song -> {
                ViewModelProviders.of(this).get(SongViewModel::class.java)
            }
            Type.Album -> {
                ViewModelProviders.of(this).get(AlbumViewModel::class.java)
            }
            Type.Folder -> {
                ViewModelProviders.of(this).get(FolderViewModel::class.java)
            }
        }
        binding.setViewModel(viewModel)

        // Load the data once the parent fragment emits true
        addDisposable((parentFragment as BaseFragment).resumeEvent
                .subscribe { t: Boolean ->
                    if (t) {
                        // Runs on every true emission; the cast above requires the parent to be a
                        // BaseFragment.
                        viewModel.loadIfNeeded()
                    }
                })

        // Overwrites the resolver's value set above, so Album ends up with 1102.
        mediaPathNode.nodeId = when(type) {
            Type.Song -> 1101
            Type.Album -> 1102
            Type.Folder -> 1103
        }
        return binding.root
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
    }
}
