/*
 * Backs the detail screen of one moo cover, identified by `id`. At construction it runs a use case
 * that loads the detail, keeps the result in `detail`, flattens it into cells and posts them to
 * `listRootCell` on the main thread. The `mode` LiveData switches between cover and list views,
 * either from the action sheet or from `toggleMode`. A click on view type 97 from
 * `compositeOperationCell` builds a song action sheet from the loaded detail. `prepareForShare`
 * generates a share image, and `onCleared` deletes that file.
 */
package com.tencent.blackkey.frontend.usecases.moovocer.detail.viewmodel

import android.app.Application
import android.content.Context
import android.view.View

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.tencent.blackkey.R
import com.tencent.blackkey.backend.frameworks.home.parsing.detail.musiclist.entity.MusicListDetail
import com.tencent.blackkey.backend.frameworks.home.parsing.entity.items.MooCoverInfo
import com.tencent.blackkey.backend.usecases.moocover.MooCoverManager
import com.tencent.blackkey.frontend.adapters.viewmodel.BkViewModel
import com.tencent.blackkey.frontend.frameworks.cell.PlayableAudioCell
import com.tencent.blackkey.frontend.frameworks.cell.adapter.CellViewHolderFactory
import com.tencent.blackkey.frontend.frameworks.listview.viewmodel.CustomViewModelEditComponent
import com.tencent.blackkey.frontend.frameworks.viewmodel.EditAware
import com.tencent.blackkey.frontend.usecases.actionsheets.SongActionSheetBuilder
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.DetailRootCell
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.MusicControlViewModel
import com.tencent.blackkey.frontend.usecases.detail.musiclist.MusicListOperationCell
import com.tencent.blackkey.frontend.usecase.moocover.usecase.GenerateMooCoverWithBanner
import com.tencent.blackkey.frontend.usecases.moovocer.usecase.MooCoverDetailUseCase
import com.tencent.blackkey.frontend.usecases.moovocer.list.viewmodel.FlattenMooCoverContentListGsonToCells
import com.tencent.blackkey.frontend.usecases.multiedit.DeleteOperationCell
import com.tencent.blackkey.frontend.usecases.multiedit.MultiEditSelectAllCell
import com.tencent.blackkey.frontend.utils.ResourceUtils
import com.tencent.blackkey.frontend.widget.actionsheet.ActionSheet
import com.tencent.blackkey.frontend.widget.actionsheet.ActionSheetCells
import com.tencent.blackkey.frontend.widget.actionsheet.ActionSheetItem2
import com.tencent.blackkey.frontend.widget.recyclerview.edit.BottomOperationCell
import com.tencent.blackkey.frontend.widget.recyclerview.edit.BottomOperationCellFactory

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter

import java.io.File

@Suppress("MemberVisibilityCanBePrivate")
class MooCoverDetailViewModel(application: Application, val id: Long) : BkViewModel(application), EditAware, BottomOperationCellFactory {

    /**
     * Stays null until the load in `init` emits. Until then the view type 97 handler skips the
     * action sheet.
     */
    private var detail: MooCoverManager.MooCoverGson? = null

    // 内容列表
    val listRootCell = addComponent(MooCoverContentListRootCell(id))

    // 操作区
    val compositeOperationCell = MusicListOperationCell(MusicControlViewModel(id), listRootCell).apply {
        // This edit state is the same object passed to `editComponent` below, so enabling it here
        // turns on multi-edit for that component.
        editModelState.editEnabled = true
    }

    private val editComponent = addComponent(CustomViewModelEditComponent(
        listRootCell,
        { view, viewType, vm ->
            if (vm == compositeOperationCell) {
                // Only view type 97 coming from `compositeOperationCell` is handled. Any other
                // type, or a click from another cell, returns false.
                when (viewType) {
                    97 -> {
                        this.detail?.let {
                            // Song count comes from the loaded detail's song list. The playable
                            // media come from whatever `PlayableAudioCell` items `listRootCell`
                            // holds at click time, so the two can differ if the list is not yet
                            // filled.
                            ActionSheet(
                                view.context,
                                SongActionSheetBuilder(
                                    view.context,
                                    MusicListDetail(
                                        it.let { moocover ->
                                            MooCoverInfo(moocover.id, moocover.userInfo, moocover.cover, moocover.title, songCount = moocover.song.size)
                                        },
                                        emptyList(),
                                        "",
                                        null
                                    ),
                                    listRootCell.filterIsInstance<PlayableAudioCell>().map { it.media })
                            )
                        }?.show()
                        // Reports the click as handled even when `detail` is null and no sheet was
                        // shown.
                        true
                    }
                    else -> false
                }
            } else {
                false
            }
        },
        compositeOperationCell.editModelState,
        compositeOperationCell.editCell
    ))

    override val editMode = editComponent.editMode
    override val editEntranceFrom = editComponent.editEntranceFrom

    /**
     * Starts at Cover. `postValue` is used throughout, so updates reach observers asynchronously.
     */
    val mode = MutableLiveData<Mode>().apply { value = Mode.Cover }

    val actionSheetCells = ActionSheetCells().also {
        // Item order matters: the click handler maps position 0 to Cover and position 1 to List.
        it.addItem(ActionSheetItem2(Mode.Cover.title))
        it.addItem(ActionSheetItem2(Mode.List.title))
        it.setClickHandler { root, _, viewType, vm ->
            when (viewType) {
                99 -> {
                    // The position of the clicked item in the sheet decides the mode. Any other
                    // index is ignored, but the click still counts as handled.
                    val index = root.indexOf(vm)
                    when (index) {
                        0 -> {
                            mode.postValue(Mode.Cover)
                        }
                        1 -> {
                            mode.postValue(Mode.List)
                        }
                    }
                    true
                }
                else -> false
            }
        }
    }

    // Flatten helper.
    private val flatten = FlattenMooCoverContentListGsonToCells()

    init {
        // `map` runs on the thread that emits the use case result and stores `detail` before the
        // cells are built. Only `setItems` is moved to the main thread. Errors go to an empty
        // handler, so on failure the list stays empty and `detail` stays null.
        addDisposable(context.useCaseHandler.execute(MooCoverDetailUseCase(), MooCoverDetailUseCase.Request(id))
            // Update detail.
            .map {
                detail = it.data
                val cells = flatten.toCells(it.data)
                // `itemCount` is read after `toCells`, so it reflects the data just flattened.
                compositeOperationCell.editModelState.countText.set(flatten.itemCount.toString())
                cells
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                listRootCell.setItems(it)
            }, {}))
    }

    /**
     * Holds the most recent share image so that `onCleared` can remove it from disk.
     */
    private var shareImageFile: File? = null

    override fun onCleared() {
        super.onCleared()
        // After this runs, a File previously returned by `prepareForShare` no longer exists on
        // disk.
        shareImageFile?.delete()
    }

    /**
     * Bottom bar actions for edit mode, in display order: select all, then delete.
     */
    override fun create(): Array<BottomOperationCell> {
        return arrayOf(
            MultiEditSelectAllCell(),
            DeleteOperationCell()
        )
    }

    /**
     * Returns a cold Single, so generation only starts on subscription. The `context` argument is
     * passed to the use case and is not the ViewModel's own `this.context`.
     */
    fun prepareForShare(context: Context): Single<Pair<File, MooCoverManager.MooCoverGson>> {
        return this.context.useCaseHandler.execute(
            GenerateMooCoverWithBanner(),
            GenerateMooCoverWithBanner.Request(id, context)
        ).map {
            shareImageFile = it.file
            it.file to it.data
        }
    }

    /**
     * A null mode is treated like List, so toggling from an unset value gives Cover. Otherwise
     * Cover becomes List and List becomes Cover.
     */
    private fun toggleMode(v: View) {
        mode.postValue(
            when (mode.value) {
                null, Mode.List -> Mode.Cover
                Mode.Cover -> Mode.List
            }
        )
    }

    /**
     * Titles are resolved once, when the enum is first loaded, and serve as the action sheet
     * labels.
     */
    enum class Mode(val title: String) {
        Cover(ResourceUtils.getString(R.string.moo_cover_detail_title, null)),
        List(ResourceUtils.getString(R.string.moo_cover_detail_content_title, null))
    }

    class Factory(
        private val application: Application,
        private val id: Long
    ) : ViewModelProvider.AndroidViewModelFactory(application) {
        /**
         * Builds this ViewModel with the factory's `id`. Any other requested class falls back to
         * `AndroidViewModelFactory`.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (MooCoverDetailViewModel::class.java.isAssignableFrom(modelClass)) {
                @Suppress("UNCHECKED_CAST")
                return MooCoverDetailViewModel(application, id) as T
            }
            return super.create(modelClass)
        }
    }

    /**
     * Root of the content list, keyed by the same detail id. It uses `CellViewHolderFactory` and
     * enables dragging.
     */
    class MooCoverContentListRootCell(id: Long) : DetailRootCell(id = id) {
        override val viewHolderFactory: BindingRecyclerViewAdapter.ViewHolderFactory? = CellViewHolderFactory()
        override var draggable = true
    }
}
