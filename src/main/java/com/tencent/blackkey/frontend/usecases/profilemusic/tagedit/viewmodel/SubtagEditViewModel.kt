/*
 * Lets the user pick sub-tags of one tag. The groups are queried at once, and each row starts
 * marked when selected holds a tag with its id and type. A tap on a row adds a copy of its tag to
 * selected or removes the equal one. The row's mark follows the change. selected keeps the order
 * of picking.
 */
package com.tencent.blackkey.frontend.usecases.profilemusic.tagedit.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.tencent.blackkey.backend.frameworks.home.parsing.detail.musiclist.entity.TagInfo
import com.tencent.blackkey.frontend.adapters.viewmodel.BkViewModel
import com.tencent.blackkey.frontend.frameworks.cell.LoadState
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.TagItemViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The sub-tags of [tagInfo] to pick from ([tagEditState]); a tap on one picks it or drops it.
 * [selected] starts with the tags picked before ([picked]) and is handed back when the page closes.
 */
class SubtagEditViewModel(application: Application, private val tagInfo: TagInfo, picked: List<TagInfo>) :
    BkViewModel(application) {

    @JvmField
    val tagEditState = TagEditState()

    val selected = ArrayList<TagInfo>(picked)

    init {
        tagEditState.rootOperationDelegation = { _, _, operation, item ->
            if (operation == 99 && item is TagItemViewModel && item.tag != null) {
                val tag = item.tag.let { TagInfo(it.id, it.title, it.type, it.subId, it.hasGeneralInfo) }
                // If remove finds an equal tag, it drops it and the row is unmarked. Otherwise add
                // appends the tag and returns true, so the row is marked.
                item.selected = if (selected.remove(tag)) false else selected.add(tag)
                true
            } else {
                false
            }
        }
        // Loading starts as soon as the factory makes the model, before any view binds.
        load()
    }

    private fun load() {
        tagEditState.loadState.set(LoadState.Loading)
        autoDispose(TagGroupGson.querySubTags(tagInfo.id, tagInfo.type)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ groups ->
                tagEditState.clear()
                // Earlier picks are matched by id and type, not by equals.
                tagEditState.addAll(TagListViewModel.groupRows(groups) { row ->
                    selected.any { it.id == row.tag?.id && it.type == row.tag.type }
                })
                // Empty shows only when the answer has no groups at all, null or empty.
                tagEditState.loadState.set(if (groups.groups.isNullOrEmpty()) LoadState.Empty() else LoadState.Idle)
            }, {
                // The retry runs load again. It sets Loading, but the old rows stay until a new
                // answer clears them.
                tagEditState.loadState.set(LoadState.Error(it) { load() })
            }))
    }

    class Factory(private val application: Application, private val tagInfo: TagInfo, private val selected: List<TagInfo>) :
        ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return SubtagEditViewModel(application, tagInfo, selected) as T
        }
    }
}
