/*
 * Shows one of a guest user's profile lists, chosen by a detail type read from the fragment
 * arguments, in a data-bound recycler view that supports cell editing. doOnCreateView reads the
 * type, user id and starting folder and person ids, builds a factory, and picks a view model
 * class. It then binds the layout and builds the edit page over the recycler view and the model's
 * root cell. The other members depend on this setup.
 */
package com.tencent.blackkey.frontend.usecases.profilemusic.guest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import com.tencent.blackkey.R
import com.tencent.blackkey.backend.frameworks.statistics.exposure.SceneExposureDurationTracker
import com.tencent.blackkey.databinding.GuestListFragmentBinding
import com.tencent.blackkey.frontend.frameworks.baseactivity.BaseFragment
import com.tencent.blackkey.frontend.frameworks.listview.ScrollViewNavigator
import com.tencent.blackkey.frontend.widget.recyclerview.edit.CellEditPage

class GuestMusicFragment : BaseFragment(), SceneExposureDurationTracker.SceneIdProvider, ScrollViewNavigator.ScrollingViewProvider {

    private lateinit var binding: GuestListFragmentBinding

    lateinit var viewModel: GuestBaseViewModel
        private set

    lateinit var editPage: CellEditPage
        private set

    /**
     * Reads the lateinit binding, so it throws if called before doOnCreateView has run.
     */
    override val scrollingView: View?
        get() = binding.recyclerView

    override fun doOnCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.guest_list_fragment, container, false)

        // A missing KEY_TYPE gives 0, which no entry uses, so from() would throw.
        val type = GuestProfileDetailType.from(arguments?.getInt("KEY_TYPE") ?: 0)
        // Only the favourite-song list gets node id 1003, and all others get 0; sceneTrackId
        // reuses this value.
        mediaPathNode.nodeId = if (type == GuestProfileDetailType.FAVOR_SONG) 1003 else 0
        val userId = arguments?.getString("KEY_USER_ID") ?: ""
        val startFolderId = arguments?.getLong("KEY_FOLDER_ID") ?: 0L
        val startPersonId = arguments?.getLong("KEY_WATCH_ID") ?: 0L
        // The activity!! call requires the fragment to be attached when its view is created.
        val factory = GuestViewModelFactory(userId, startFolderId, startPersonId, type, activity!!.application)

        // The when covers all eight types, and each model is stored per fragment by
        // ViewModelProviders.
        viewModel = when (type) {
            GuestProfileDetailType.FAVOR_FOLDER,
            GuestProfileDetailType.SELF_FOLDER,
            GuestProfileDetailType.FAVOR_WATCH,
            GuestProfileDetailType.SELF_WATCH,
            GuestProfileDetailType.FAVOR_ALBUM -> ViewModelProviders.of(this, factory)[GuestFolderViewModel::class.java]

            GuestProfileDetailType.FAVOR_SONG,
            GuestProfileDetailType.PLAY_SONG -> ViewModelProviders.of(this, factory)[GuestSongViewModel::class.java]

            GuestProfileDetailType.FAVOR_VIDEO -> ViewModelProviders.of(this, factory)[GuestVideoViewModel::class.java]
        }

        with(DataBindingUtil.bind<GuestListFragmentBinding>(view)!!) {
            binding = this
            setViewModel(this@GuestMusicFragment.viewModel)
        }

        // The binding has to be assigned first, because the edit page reads its recyclerView and
        // bottomOperationLayout.
        editPage = CellEditPage(binding.recyclerView, viewModel.rootCell, binding.bottomOperationLayout)
        editPage.bind(this, viewModel, viewModel)
        return view
    }

    /**
     * Returns true if editing was on and has been turned off through the view model's editMode;
     * otherwise returns false.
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

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * For example, a favourite-song list with folder 7 yields ID(1003, 7, 0).
     */
    override val sceneTrackId: SceneExposureDurationTracker.ID
        get() {
            val folderId = arguments?.getLong("KEY_FOLDER_ID") ?: 0L

            return SceneExposureDurationTracker.ID(mediaPathNode.nodeId, folderId, 0)
        }

}
