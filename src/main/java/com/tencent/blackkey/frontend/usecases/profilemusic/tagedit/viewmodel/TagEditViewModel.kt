/*
 * Edits the tags of one user folder. The folder is read first and then all tag groups are queried.
 * On the main thread, listViewModel then shows the folder's tags, and tagListViewModel shows the
 * groups with the folder's tags marked. A tap on a group row toggles it: the top list gains a copy
 * of the row or loses the row with the same tag. The tapped row's mark follows. Only these lists
 * change here.
 */
package com.tencent.blackkey.frontend.usecases.profilemusic.tagedit.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.tencent.blackkey.backend.frameworks.home.parsing.detail.musiclist.entity.MusicListTag
import com.tencent.blackkey.backend.usecases.userdata.UserDataManager
import com.tencent.blackkey.frontend.adapters.viewmodel.BkViewModel
import com.tencent.blackkey.frontend.frameworks.cell.ICell
import com.tencent.blackkey.frontend.frameworks.cell.LoadState
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.TagItemViewModel
import com.tencent.blackkey.frontend.usecases.profilemusic.folderedit.FolderEditTagItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The tag editor of the user's folder [id]: the folder's tags at the top ([listViewModel]) and the
 * tags to pick from below ([tagListViewModel]); a tap on one of those adds it to the folder's tags
 * or takes it off. TagEditFragment saves [tagItems].
 */
class TagEditViewModel(application: Application, val id: Long) : BkViewModel(application) {

    @JvmField
    val listViewModel = FolderEditTagItem()

    @JvmField
    val tagListViewModel = TagListViewModel()

    /** The tags picked, in order. */
    val tagItems: List<IItemViewModel>
        get() = listViewModel.toList()

    init {
        // The && short-circuits, so toggle runs only for tag rows. Any other tap returns false,
        // which means not handled.
        tagListViewModel.rootOperationDelegation = { _, _, operation, item -> operation == 99 && item is TagItemViewModel && toggle(item) }
        load()
    }

    /**
     * Tags match by id and type. A null on either side never matches, so a row without a tag is
     * never taken as picked.
     */
    private fun same(a: MusicListTag?, b: MusicListTag?) = a != null && b != null && a.id == b.id && a.type == b.type

    private fun toggle(item: TagItemViewModel): Boolean {
        // The top list holds copies of the tapped rows, so the match is by tag, not by identity.
        // For example, a tap on the row with id 5 and type 2 removes the top row with id 5 and
        // type 2.
        val picked = listViewModel.filterIsInstance<TagItemViewModel>().firstOrNull { same(it.tag, item.tag) }
        if (picked != null) {
            listViewModel.remove(picked)
        } else {
            listViewModel.add(TagItemViewModel(item.id, item.title, item.tag))
        }
        // A null picked means the tag was just added, so the row is marked.
        item.selected = picked == null
        return true
    }

    private fun load() {
        tagListViewModel.loadState.set(LoadState.Loading)
        val folders = context.getManager(UserDataManager::class.java).selfFolderManager
        // The groups are queried only after getFolder succeeds. Both lists fill together, and a
        // failure of either step shows one error with a retry.
        autoDispose(folders.getFolder(id)
            .flatMap { folder -> TagGroupGson.query().map { folder.tags to it } }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ (tags, groups) ->
                listViewModel.show(tags)
                tagListViewModel.clear()
                tagListViewModel.addAll(TagListViewModel.groupRows(groups) { row -> tags.any { same(it, row.tag) } })
                tagListViewModel.loadState.set(LoadState.Idle)
            }, {
                tagListViewModel.loadState.set(LoadState.Error(it) { load() })
            }))
    }

    class Factory(private val application: Application, private val folderId: Long) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return TagEditViewModel(application, folderId) as T
        }
    }
}
