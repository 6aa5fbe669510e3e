/*
 * An abstract view model that is itself a mutable list of child item view models. It stores them
 * in the list passed to the constructor and keeps each child's _parent link in step with
 * membership. Add paths set _parent before touching the backing list, and remove paths clear it.
 * replace picks a bulk update path by the backing list's runtime type. Cell operations go first to
 * the root delegation chain and then bubble up to the parent, and onDestroy tears down components
 * before recursing into nested list models.
 */
package com.tencent.blackkey.frontend.frameworks.viewmodel

import android.view.View
import androidx.annotation.CallSuper
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableList
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.tencent.blackkey.frontend.adapters.databinding.BindingRecyclerViewAdapterEx
import com.tencent.blackkey.frontend.frameworks.cell.ICell
import com.tencent.blackkey.frontend.frameworks.cell.ICellContainer
import com.tencent.blackkey.frontend.frameworks.cell.LoadState
import com.tencent.blackkey.frontend.frameworks.cell.interaction.Operations
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter
import me.tatarka.bindingcollectionadapter2.collections.DiffObservableList
import kotlin.math.min

/**
 * 通用数据源模型，默认不支持分页加载
 */
abstract class IListViewModel(
    id: Long, items: MutableList<IItemViewModel> = mutableListOf()
) :
    IItemViewModel(id),
    ICellContainer,
    ListViewModelComponent,
    MutableList<IItemViewModel> by items {

    protected val components: ArrayList<ListViewModelComponent> = arrayListOf()

    override val itemIds: BindingRecyclerViewAdapter.ItemIds<ICell>? = null

    override val itemRecyclable: BindingRecyclerViewAdapterEx.ItemRecyclable? = null

    override val viewHolderFactory: BindingRecyclerViewAdapter.ViewHolderFactory? = null

    override val adapter: (() -> BindingRecyclerViewAdapterEx<ICell>)? = { CompositeRecyclerViewAdapter<ICell>() }

    override val edit: ObservableBoolean = ObservableBoolean(false)

    override val loadState: ObservableField<LoadState> = ObservableField(LoadState.Idle)

    open val padding = intArrayOf(-1, -1, -1, -1)

    override var decorations: List<RecyclerView.ItemDecoration>? = null

    /**
     * Always reads the backing list, so it matches items and every MutableList method.
     */
    val count
        get() = _items.size

    private val _items = items

    override val items: List<ICell>
        get() = _items

    /**
     * Unlike add, there is no duplicate check here, so an element already present is inserted
     * again.
     */
    override fun addAll(elements: Collection<IItemViewModel>): Boolean {
        elements.forEach {
            it._parent = this
        }
        return _items.addAll(elements)
    }

    override fun addAll(index: Int, elements: Collection<IItemViewModel>): Boolean {
        elements.forEach {
            it._parent = this
        }
        return _items.addAll(index, elements)
    }

    /**
     * _parent is assigned before the contains check, so a duplicate still ends up pointing at this
     * list even though add returns false and the list is unchanged.
     */
    override fun add(element: IItemViewModel): Boolean {
        element._parent = this
        if (_items.contains(element)) {
            return false
        }
        return _items.add(element)
    }

    override fun add(index: Int, element: IItemViewModel) {
        element._parent = this
        if (_items.contains(element)) {
            return
        }
        _items.add(index, element)
    }

    /**
     * The new element is attached before the old one is detached.
     */
    override fun set(index: Int, element: IItemViewModel): IItemViewModel {
        val replaced = _items[index]
        element._parent = this
        _items[index] = element
        replaced._parent = null
        return replaced
    }

    /**
     * _parent is cleared whether or not the element was actually in this list.
     */
    override fun remove(element: IItemViewModel): Boolean {
        element._parent = null
        return _items.remove(element)
    }

    override fun removeAt(index: Int): IItemViewModel {
        val removed = _items.removeAt(index)
        removed._parent = null
        return removed
    }

    /**
     * The result is true in both branches, even when nothing was removed.
     */
    override fun removeAll(elements: Collection<IItemViewModel>): Boolean {
        // ObservableList gets single removals so every change is notified
        if (_items is ObservableList) {
            for (item in elements) {
                _items.remove(item)
            }
        } else {
            _items.removeAll(elements)
        }
        elements.forEach {
            it._parent = null
        }
        return true
    }

    override fun clear() {
        // The snapshot keeps references to the old children so they can be detached after the
        // backing list is emptied.
        val clearedItems = _items.toList()
        _items.clear()
        clearedItems.forEach {
            it._parent = null
        }
    }

    /**
     * Matches are collected before anything is removed, so the backing list is not changed while
     * it is being iterated. The removed items are returned in their original order.
     */
    fun removed(predicate: (IItemViewModel) -> Boolean): List<IItemViewModel> {
        val removedItems = mutableListOf<IItemViewModel>().also {
            for (item in _items) {
                if (predicate(item)) {
                    it.add(item)
                }
            }
        }
        removeAll(removedItems)
        return removedItems
    }

    // 未替换data类型的replace，用于替换ViewModel
    fun replace(items: List<IItemViewModel>, diffResult: DiffUtil.DiffResult? = null) {
        // The order matters. All old children are detached first, then all current ones are
        // attached, so a child that appears in both the old and new lists ends with _parent set to
        // this.
        if (_items is ObservableMovableList) {
            val cloned = _items.toList()
            _items.resetAll(items)
            cloned.forEach { it._parent = null }
            _items.forEach { it._parent = this }
        } else if (_items is DiffObservableList) {
            val cloned = _items.toList()
            // With a precomputed diffResult the update skips computing the diff itself. Without
            // one, update works it out from the new items.
            if (diffResult == null) {
                _items.update(items)
            } else {
                _items.update(items, diffResult)
            }
            cloned.forEach { it._parent = null }
            _items.forEach { it._parent = this }
        } else {
            // This fallback goes through this class's clear and addAll, so parent links are kept
            // without any extra steps.
            clear()
            addAll(items)
        }
    }

    @CallSuper
    override fun onOperation(view: View, @Operations operation: Int, item: ICell): Boolean {
        // A delegate that returns true consumes the operation. Otherwise the operation bubbles to
        // the parent, and at the root with no parent the result is false.
        if (rootOperationDelegation?.invoke(this, view, operation, item) == true) {
            return true
        }

        return parent?.onOperation(view, operation, item) ?: false
    }

    var rootOperationDelegation: ((IListViewModel, View, Int, ICell) -> Boolean)? = null
        set(value) {
            // Assigning does not replace the old delegate. Each assignment wraps the new value
            // together with the previous one, and this includes assigning null.
            field = WrappedRootOperation(value, field)
        }

    override fun subList(fromIndex: Int, toIndex: Int): MutableList<IItemViewModel> {
        // toIndex is clamped to the size. For example, with 3 items, subList(1, 10) gives indices
        // 1 and 2. A negative fromIndex or a toIndex below fromIndex gives a new empty list that
        // is not backed by _items.
        return if (fromIndex >= 0 && toIndex >= fromIndex) {
            _items.subList(fromIndex, min(toIndex, _items.size))
        } else {
            mutableListOf()
        }
    }

    override fun onDestroy() {
        // Components are destroyed and then cleared. Only children that are themselves list models
        // are destroyed recursively.
        components.onEach { it.onDestroy() }.clear()
        for (child in items) {
            if (child is IListViewModel) {
                child.onDestroy()
            }
        }
    }

    /**
     * Only links the items: orphans are adopted, items already parented here are left alone, and
     * items owned by another parent cause a throw. Nothing is added to the list.
     */
    fun reparent(items: List<IItemViewModel>) {
        for (item in items) {
            if (item._parent == null) {
                item._parent = this
            } else if (item._parent != this) {
                throw IllegalStateException("item should be removed from parent first")
            }
        }
    }

    internal fun onChildSelectionChanged(item: IItemViewModel, selected: Boolean) {
        // The arguments are unused, and the flag is recomputed from the whole list.
        anyItemSelected.set(isAnyItemSelected())
    }

    val anyItemSelected = ObservableBoolean(false)

    /**
     * This attaches the items passed to the constructor, which bypass add.
     */
    init {
        items.forEach {
            it._parent = this
        }
    }

    override fun toString() = super.toString() + ",size=${_items.size}"
}
