/*
 * A base observable view model for a list cell. Each state setter notifies data binding only when
 * the value actually changes, and a change in selection is also reported to a parent that is an
 * IListViewModel. onOperation first offers the event to an optional delegate and falls back to
 * ICellEntry's default. The parent is stored in the internal _parent, whose setter calls the
 * onParent hook whenever the value changes.
 */
package com.tencent.blackkey.frontend.frameworks.viewmodel

import android.view.View
import androidx.annotation.CallSuper
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.tencent.blackkey.frontend.frameworks.cell.ICell
import com.tencent.blackkey.frontend.frameworks.cell.ICellContainer
import com.tencent.blackkey.frontend.frameworks.cell.ICellEntry
import com.tencent.tme.platform.listviewmodel.BR

/**
 * id defaults to 0, so every instance built without one shares that id.
 */
abstract class IItemViewModel constructor(override val id: Long = 0)
    : BaseObservable(), ICellEntry {

    var operationDelegation: ((View, Int, ICell) -> Boolean)? = null

    /**
     * @see ICell.onOperation
     */
    @CallSuper
    override fun onOperation(view: View, operation: Int): Boolean {
        // A delegate that returns true consumes the operation. If it returns false or there is no
        // delegate, the operation falls through to ICellEntry's default handling.
        if (operationDelegation?.invoke(view, operation, this) == true) {
            return true
        }
        return super<ICellEntry>.onOperation(view, operation)
    }
    ///////////////////////////////////////////////////////////////////////////
    // Datas
    ///////////////////////////////////////////////////////////////////////////
    override var selectable = false
        @Bindable get
        set(value) {
            // The equality guard means that setting the same value again sends no notification.
            if (field != value) {
                field = value
                notifyPropertyChanged(BR.selectable)
            }
        }

    override var selected = false
        @Bindable get
        set(value) {
            if (field != value) {
                field = value
                // The parent is notified after the binding notification, and only on a real
                // change, so setting selected to true twice reports to the parent once.
                notifyPropertyChanged(BR.selected)

                (parent as? IListViewModel)?.onChildSelectionChanged(this, field)
            }
        }

    override var draggable: Boolean = false
        @Bindable get
        set(value){
            if (field == value) {
                return
            }
            field = value
            notifyPropertyChanged(BR.draggable)
        }

    override var deletable = false
        @Bindable get
        set(value){
            if (field == value) {
                return
            }
            field = value
            notifyPropertyChanged(BR.deletable)
        }

    var visible = true
        @Bindable get
        set(value){
            if (field == value) {
                return
            }
            field = value
            notifyPropertyChanged(BR.visible)
        }

    internal var _parent: ICellContainer? = null
        set(value) {
            // Assigning the same container again does not call onParent. Changing to null does
            // call it, with null.
            if (field == value) {
                return
            }
            field = value
            onParent(value)
        }

    /**
     * Exposes _parent as a read-only value.
     */
    final override val parent: ICellContainer? get() = _parent

    /**
     * An empty hook for subclasses, called after the new parent has been stored.
     */
    protected open fun onParent(value: ICellContainer?) {

    }
}
