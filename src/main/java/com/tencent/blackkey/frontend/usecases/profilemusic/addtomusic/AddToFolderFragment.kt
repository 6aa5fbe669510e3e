/*
 * Shows a login-gated screen for adding songs to a folder. Callers must call params() before the
 * screen opens, because the folder id and songs are handed over through static companion state,
 * not fragment arguments. When the view is created, the fragment builds its view model from a copy
 * of those songs and then clears the shared list. It binds the model's item LiveData to the layout
 * and finishes when the model's exit event fires. The options menu offers creating a new folder.
 */
package com.tencent.blackkey.frontend.usecases.profilemusic.addtomusic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.R
import com.tencent.blackkey.databinding.AddToFolderActivityBinding
import com.tencent.blackkey.frontend.frameworks.baseactivity.BaseFragment
import com.tencent.blackkey.frontend.frameworks.listview.ScrollViewNavigator
import com.tencent.component.song.SongHandle
import com.tencent.portal.annotations.Destination

import java.util.ArrayList

@Destination(
        url = "portal://blackkey/add_to_folder",
        launcher = "fragment",
        rules = ["login"],
        description = "添加到歌单")
class AddToFolderFragment : BaseFragment(), ScrollViewNavigator.ScrollingViewProvider {
    private var viewModel: AddToFolderViewModel? = null
    private lateinit var binding: AddToFolderActivityBinding
    override var showVinyl: Boolean = false

    override fun doOnCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.add_to_folder_activity, container, false)
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(true)
        setTitle("添加到歌单")

        // The factory gets a copy because songsToBeAdded is cleared just below. The factory is
        // only used when no view model already exists for this fragment.
        val model = ViewModelProviders.of(this, AddToFolderViewModel.AddToFolderViewModelFactory(BaseContext.get().application, targetFolderId, ArrayList(songsToBeAdded))).get(AddToFolderViewModel::class.java)
        viewModel = model

        model.item.observe(this, Observer { item -> binding.item = item })

        // Any emission closes the screen and errors are ignored. The subscription is registered
        // through addDisposable.
        model.exitEvent.subscribe({
            finish()
        }, {})
                .also {
                    addDisposable(it)
                }

        // The list is emptied so a later launch cannot reuse these songs.
        songsToBeAdded.clear()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        when (item.itemId) {
            R.id.action_user_data_new_play_list -> {
                // The view model stays null until doOnViewCreated, so before then the tap does
                // nothing but is still reported as handled.
                viewModel?.run {
                    AddToFolderViewModel.createNewFolder(context!!)
                }
                return true
            }
            else ->
                return super.onOptionsItemSelected(item)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.add_to_folder_fragment_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override val scrollingView: View?
        get() = binding.recyclerView

    companion object {
        /**
         * This state is shared between params() and the next fragment created.
         */
        private val songsToBeAdded = mutableListOf<SongHandle>()
        private var targetFolderId: Long = 0

        /**
         * Stores nothing for an empty list: params(5, emptyList()) throws, and the previous folder
         * id and songs stay unchanged.
         */
        fun params(folderId: Long, songs: List<SongHandle>) {
            songs.takeIf { it.isNotEmpty() }?.run {
                targetFolderId = folderId
                songsToBeAdded.clear()
                songsToBeAdded.addAll(songs)
            } ?: run {
                throw RuntimeException("songs is empty")
            }
        }
    }
}
