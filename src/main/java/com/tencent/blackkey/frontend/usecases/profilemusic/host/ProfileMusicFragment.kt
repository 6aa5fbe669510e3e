/*
 * Shows one profile-music list tab. The tab kind comes from the fragment arguments as an ordinal
 * of Type, and it decides the media path id, the view model class and whether pull-down search is
 * active. The binding, view model and edit page are all created in doOnCreateView, so
 * scrollingView and exitEdit must not be called before the view exists. Data loading waits for the
 * parent fragment's resume event.
 */
package com.tencent.blackkey.frontend.usecases.profilemusic.host

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders

import com.tencent.blackkey.R
import com.tencent.blackkey.backend.frameworks.search.adapter.SearchSpringHeader
import com.tencent.blackkey.backend.usecases.statistics.path.MediaPathIdResolver
import com.tencent.blackkey.databinding.FavorFragmentBinding
import com.tencent.blackkey.frontend.frameworks.baseactivity.BaseFragment
import com.tencent.blackkey.frontend.frameworks.listview.ScrollViewNavigator
import com.tencent.blackkey.frontend.usecases.profilemusic.host.viewmodel.AlbumViewModel
import com.tencent.blackkey.frontend.usecases.profilemusic.host.viewmodel.FavorFolderViewModel
import com.tencent.blackkey.frontend.usecases.profilemusic.host.viewmodel.FavorSongViewModel
import com.tencent.blackkey.frontend.usecases.profilemusic.host.viewmodel.PlayHistoryViewModel
import com.tencent.blackkey.frontend.usecases.profilemusic.host.viewmodel.SelfFolderViewModel
import com.tencent.blackkey.frontend.usecases.profilemusic.host.viewmodel.VideoListViewModel
import com.tencent.blackkey.frontend.usecases.profilemusic.host.viewmodel.VideoViewModel
import com.tencent.blackkey.frontend.usecases.profilemusic.host.viewmodel.base.ProfileMusicBaseViewModel
import com.tencent.blackkey.frontend.widget.recyclerview.edit.CellEditPage

class ProfileMusicFragment : BaseFragment(), ScrollViewNavigator.ScrollingViewProvider {
    private lateinit var type: Type

    private lateinit var viewModel: ProfileMusicBaseViewModel

    private lateinit var binding: FavorFragmentBinding

    private lateinit var editPage: CellEditPage

    override val scrollingView: View?
        get() = binding.listWrapper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The argument is an ordinal, so 2 gives Album. Null arguments or an out-of-range ordinal
        // throw here. A missing key makes getInt return 0, which gives FavorSong.
        type = Type.values()[arguments!!.getInt(ARG_TYPE)]
    }

    override fun doOnCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate<FavorFragmentBinding>(inflater, R.layout.favor_fragment, container, false).apply {
            setLifecycleOwner(this@ProfileMusicFragment)
        }
        // The node id is set from the same type that picks the view model below.
        mediaPathNode.nodeId = MediaPathIdResolver.resolveId(type)

        // The when must cover every Type to compile, so a new enum entry needs a branch here.
        viewModel = when (type) {
            Type.FavorSong -> ViewModelProviders.of(this).get(FavorSongViewModel::class.java)
            Type.Album -> ViewModelProviders.of(this).get(AlbumViewModel::class.java)
            Type.Video -> ViewModelProviders.of(this).get(VideoViewModel::class.java)
            Type.VideoList -> ViewModelProviders.of(this).get(VideoListViewModel::class.java)
            Type.SelfFolder -> ViewModelProviders.of(this).get(SelfFolderViewModel::class.java)
            Type.FavorFolder -> ViewModelProviders.of(this).get(FavorFolderViewModel::class.java)
            Type.PlayHistory -> ViewModelProviders.of(this).get(PlayHistoryViewModel::class.java)
            // Singer has no view model in this fragment, so creating its view throws.
            Type.Singer -> throw IllegalArgumentException()
        }

        binding.setViewModel(viewModel)

        // Start loading once the parent fragment reports it is resumed
        addDisposable((parentFragment as BaseFragment).resumeEvent.subscribe {
            // Each true emission calls loadIfNeeded, and that name leaves repeat loads to the view
            // model. The cast above requires the parent to be a BaseFragment.
            if (it) {
                viewModel.loadIfNeeded()
            }
        })
        // Edit mode uses the list wrapper, the list view model and the bottom operation bar; bind
        // gets the view model in two roles.
        editPage = CellEditPage(binding.listWrapper, viewModel.listViewModel, binding.bottomOperationLayout)
        editPage.bind(this, viewModel, viewModel)
        // Only FavorSong wires the spring view to the search header. Every other type switches it
        // off.
        if (type == Type.FavorSong) { // 暂时只有我喜欢的歌单支持头部搜索
            // 头部搜索
            SearchSpringHeader.setupView(binding.springView, this, viewModel.adapter, viewModel.searchListViewModel)
        } else {
            binding.springView.setEnable(false)
        }
        return binding.root
    }

    /**
     * Returns true only if an edit session was active and editMode was set to false; otherwise
     * nothing changes and it returns false.
     */
    fun exitEdit(): Boolean {
        if (editPage.isEditing) {
            viewModel.editMode.value = false
            return true
        }
        return false
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {

    }

    companion object {
        const val ARG_TYPE = "ARG_TYPE"
    }

    /**
     * Arguments store ordinals, so reordering these entries changes which tab a saved argument
     * opens.
     */
    enum class Type {
        FavorSong,
        PlayHistory,
        Album,
        Video,
        VideoList,
        SelfFolder,
        FavorFolder,
        Singer,
    }
}
