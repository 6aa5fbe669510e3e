/*
 * Lets the user choose tags for one folder and save them. The folder id is read from the fragment
 * arguments in onCreate and is passed to the view model factory once the view exists. The bound
 * view model supplies the id and the tag items. Choosing the save menu item turns the items into
 * MusicListTag values and syncs them on an IO thread. On success the screen closes; on failure an
 * error is shown.
 */
package com.tencent.blackkey.frontend.usecases.profilemusic.tagedit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders

import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.R
import com.tencent.blackkey.backend.frameworks.home.parsing.detail.musiclist.entity.MusicListTag
import com.tencent.blackkey.backend.usecases.statistics.path.PathNodeProvider
import com.tencent.blackkey.backend.usecases.userdata.UserDataManager
import com.tencent.blackkey.backend.usecases.userdata.remote.UserDataRequest
import com.tencent.blackkey.databinding.FolderTagEditActivityBinding
import com.tencent.blackkey.frontend.frameworks.baseactivity.BaseFragment
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.TagItemViewModel
import com.tencent.tme.platform.ui_delegation.contracts.ErrorUi
import com.tencent.blackkey.frontend.usecases.profilemusic.tagedit.viewmodel.TagEditViewModel
import com.tencent.portal.annotations.Destination

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

@PathNodeProvider(id = 2701)
@Destination(url = "portal://blackkey/folder_edit/tag", description = "歌单TAG编辑", launcher = "fragment")
class TagEditFragment : BaseFragment() {
    lateinit var binding: FolderTagEditActivityBinding

    private var folderId: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // arguments!! throws if the fragment was created without arguments, and getLong returns 0
        // when the key is absent.
        folderId = arguments!!.getLong(ARG_FOLDER_ID)
    }

    override fun doOnCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.folder_tag_edit_activity, container, false)
        // Setting the lifecycle owner lets the bound layout observe LiveData from the view model
        // and refresh as it changes.
        binding.lifecycleOwner = this

        return binding.root
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
        val application = BaseContext.get().application
        // folderId must already be set by onCreate here. ViewModelProviders returns the same
        // instance across configuration changes for this fragment.
        val viewModel = ViewModelProviders.of(this, TagEditViewModel.Factory(application, folderId))
                .get(TagEditViewModel::class.java)

        binding.viewModel = viewModel

        setTitle("选择标签")
        setSupportActionBar(binding.toolbar)
        actionBar.run {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(true)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.tag_edit_fragment_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.action_save) {
            // binding.viewModel is only set in doOnViewCreated, so this relies on the view having
            // been created first.
            binding.viewModel!!.run {
                UserDataManager.get().selfFolderManager.sync(UserDataRequest.SetFolderTags(
                        id,
                        tagItems.filterIsInstance(TagItemViewModel::class.java).map {
                            MusicListTag(it.id, it.title.toString(), it.tag!!.type, it.tag!!.subId, false)
                        }
                ))
                        .subscribeOn(Schedulers.io())
                        .toCompletable()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                {
                                    // The screen closes only after the sync completes, not when
                                    // save is tapped.
                                    finish()
                                },
                                {
                                    ErrorUi.presentError("同步标签失败", it)
                                }
                        )
            }
            // True marks the save item as handled at once, while the sync is still running.
            true
        } else super.onOptionsItemSelected(item)
    }

    companion object {
        const val ARG_FOLDER_ID = "ARG_FOLDER_ID"
    }

    override var showVinyl: Boolean = false
}
