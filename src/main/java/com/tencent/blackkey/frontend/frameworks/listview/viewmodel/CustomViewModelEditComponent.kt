/*
 * Adds list edit mode to a list view model by taking over the operation delegates of the root list
 * and of a separate operation bar cell. Taps and long presses reach the delegates installed in
 * init; edit requests go through applyEditMode, and every other operation goes to the operation
 * callback. applyEditMode keeps rootCell.edit, the visibility of the two bars and the editMode
 * LiveData in step. Changes pushed into editMode from outside come back through the observer.
 * onDestroy must run to remove the observer and the callback that init registers.
 */
package com.tencent.blackkey.frontend.frameworks.listview.viewmodel

import android.content.Context
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.tencent.blackkey.R
import com.tencent.blackkey.backend.frameworks.statistics.report
import com.tencent.blackkey.backend.frameworks.statistics.exposure.SceneExposureDurationTracker
import com.tencent.blackkey.backend.usecases.statistics.events.EventId
import com.tencent.blackkey.frontend.frameworks.cell.ICell
import com.tencent.blackkey.frontend.frameworks.cell.ICellEntry
import com.tencent.blackkey.frontend.frameworks.listview.cell.ListCell
import com.tencent.blackkey.frontend.frameworks.viewmodel.EditAware
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel
import com.tencent.blackkey.frontend.frameworks.viewmodel.ListViewModelComponent
import com.tencent.blackkey.frontend.frameworks.viewmodel.utils.ListEditUtils
import com.tencent.blackkey.frontend.widget.actionsheet.ActionSheet
import com.tencent.blackkey.frontend.widget.actionsheet.ActionSheetCells
import com.tencent.blackkey.frontend.widget.actionsheet.Action1CellItem
import com.tencent.blackkey.frontend.widget.recyclerview.edit.BottomOperationCell
import com.tencent.blackkey.frontend.widget.recyclerview.edit.EditCellListener
import com.tencent.blackkey.frontend.widget.recyclerview.edit.ListEditCell
import io.reactivex.functions.BiFunction

/**
 * The operation callback receives every operation that the delegates here do not handle, along
 * with the cell it came from.
 */
open class CustomViewModelEditComponent(
    private val rootCell: IListViewModel,
    private val operation: (view: View, operation: Int, item: ICell) -> Boolean,
    val operationCell: IItemViewModel = ListCell(-2L, "0"),
    val editCell: ListEditCell = ListEditCell()
) : EditAware, ListViewModelComponent {

    enum class EntranceFromType(val value: Int) {
        UNKNOWN(-1),
        LONG_CLICK_ITEM(1),
        CLICK_EDIT_BTN(2),
        CLICK_MORE_ACTION_SHEET(3)
    }

    /**
     * Lags rootCell.edit because it is updated with postValue, so read rootCell.edit for the
     * current state.
     */
    override val editMode = MutableLiveData<Boolean>()

    override val editEntranceFrom = MutableLiveData<EntranceFromType>().apply {
        value = EntranceFromType.UNKNOWN
    }

    /**
     * Lets outside code set editMode to switch modes; the echo of this component's own posts is a
     * no-op because applyEditMode sees no change.
     */
    private val editModeObserver: Observer<Boolean> = object : Observer<Boolean> {
        override fun onChanged(value: Boolean?) {
            applyEditMode(value == true)
        }
    }

    /**
     * While false, applyEditMode does nothing, but the delegates still report operations as
     * handled.
     */
    var enable: Boolean = true

    init {
        val createListViewModelComponentDelegate = this
        rootCell.rootOperationDelegation = { _, v, operationType, item ->
            when {
                operationType == 99 && v.id == R.id.common_list_operation_edit -> {
                    recordEntranceFrom(EntranceFromType.CLICK_EDIT_BTN)
                    applyEditMode(!createListViewModelComponentDelegate.isRootEditing)
                    true
                }
                // While editing, a tap on an entry toggles its selection and is not forwarded to
                // the operation callback.
                operationType == 99 && item is ICellEntry && createListViewModelComponentDelegate.isRootEditing -> {
                    item.selected = !item.selected
                    true
                }
                // A long press on a selectable entry only enters edit mode, but the entrance is
                // recorded even when edit mode is already on.
                operationType == 98 && item is ICellEntry && item.selectable -> {
                    recordEntranceFrom(EntranceFromType.LONG_CLICK_ITEM)
                    if (!createListViewModelComponentDelegate.isRootEditing) {
                        applyEditMode(true)
                    }
                    true
                }
                else -> operation(v, operationType, item)
            }
        }
        operationCell.operationDelegation = { v, operationType, item ->
            when {
                operationType == 99 && v.id == R.id.common_list_operation_icon -> {
                    // A tap on the bar's icon reaches the callback as operation 95 with the
                    // original item.
                    operation(v, 95, item)
                    true
                }
                operationType == 99 && v.id == R.id.common_list_operation_edit -> {
                    recordEntranceFrom(EntranceFromType.CLICK_EDIT_BTN)
                    applyEditMode(!createListViewModelComponentDelegate.isRootEditing)
                    true
                }
                operationType == 99 && v.id == R.id.common_list_operation_more -> {
                    // A new sheet is built on each tap, each with one listener that batch-toggles
                    // edit mode and one that forwards a sort request.
                    createListViewModelComponentDelegate.createMoreActionSheet(v.context).show()
                    true
                }
                else -> operation(v, operationType, item)
            }
        }
        // Binds the edit bar to the root list, and its editCallback follows rootCell.edit until
        // onDestroy unregisters it.
        with(editCell) {
            this.rootCell = this@CustomViewModelEditComponent.rootCell
            this@CustomViewModelEditComponent.rootCell.edit.addOnPropertyChangedCallback(editCallback)
            operationDelegation = EditCellListener(this@CustomViewModelEditComponent.rootCell, this@CustomViewModelEditComponent)
        }
        editMode.observeForever(editModeObserver)
    }

    // While the list is empty, edit mode is left and both operation bars are hidden.
    var empty: Boolean = false
        set(value) {
            field = value
            if (value) {
                applyEditMode(false)
                editCell.visible = false
                operationCell.visible = false
            } else {
                // The operation bar comes back only if edit mode is off, so the two bars are never
                // shown together.
                operationCell.visible = editMode.value != true
            }
        }

    private val isRootEditing: Boolean
        get() = rootCell.edit.get()

    override fun onDestroy() {
        with(editCell) {
            // Unregisters through editCell.rootCell before nulling it, so the callback added in
            // init is removed from the same list.
            rootCell?.edit?.removeOnPropertyChangedCallback(editCallback)
            rootCell = null
        }
        // observeForever has no lifecycle owner, so without this the observer keeps the component
        // reachable.
        editMode.removeObserver(editModeObserver)
    }

    private fun applyEditMode(editMode: Boolean) {
        if (!enable) {
            return
        }
        // Skipping an unchanged state stops the observer echo from looping. For example, with edit
        // false, a call with true updates the bars and posts true, and the echoed call then
        // returns here.
        if (rootCell.edit.get() == editMode) {
            return
        }
        // Leaving edit mode also resets the list through ListEditUtils and resets the entrance to
        // UNKNOWN.
        if (!editMode) {
            ListEditUtils.setEditing(rootCell, false)
            editEntranceFrom.postValue(EntranceFromType.UNKNOWN)
        }
        rootCell.edit.set(editMode)
        operationCell.visible = !editMode
        editCell.visible = editMode
        this.editMode.postValue(editMode)
    }

    private fun recordEntranceFrom(entranceFromType: EntranceFromType) {
        editEntranceFrom.postValue(entranceFromType)
        // The event is reported only while a current scene id exists, but the entrance LiveData is
        // updated either way.
        SceneExposureDurationTracker.currentSceneId()?.let {
            EventId.EditEntrance(
                entranceFromType,
                BottomOperationCell.CellType.OTHER,
                it
            ).report()
        }
    }

    private fun createMoreActionSheet(context: Context): ActionSheet {
        return ActionSheet(
            context,
            ActionSheetCells().apply {
                addAll(
                    listOf(
                        Action1CellItem(R.drawable.ic_list_operation_batch_white_30dp, "批量操作", BatchOperationListener(this@CustomViewModelEditComponent)),
                        Action1CellItem(R.drawable.ic_list_operation_sort_white_30dp, "排序", SortOperationListener(this@CustomViewModelEditComponent))
                    )
                )
            }
        )
    }

    /**
     * Toggles edit mode in the same way as the edit button, with a different recorded entrance.
     */
    private class BatchOperationListener(private val owner: CustomViewModelEditComponent) : BiFunction<View, Int, Boolean> {
        override fun apply(v: View, o: Int): Boolean = with(owner) {
            recordEntranceFrom(EntranceFromType.CLICK_MORE_ACTION_SHEET)
            applyEditMode(!isRootEditing)
            true
        }
    }

    private class SortOperationListener(private val owner: CustomViewModelEditComponent) : BiFunction<View, Int, Boolean> {
        override fun apply(v: View, o: Int): Boolean = with(owner) {
            // Ignores the incoming operation and sends 91 to the callback, with the operation bar
            // cell as the item.
            operation(v, 91, operationCell)
            true
        }
    }
}
