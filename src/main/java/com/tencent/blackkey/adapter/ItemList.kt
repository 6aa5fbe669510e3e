/*
 * Holds an ordered list of SelectableItem children and is itself that list as a MutableList,
 * keeping each child's parent pointed at this list while it is a member. Mutating methods set the
 * parent on elements going in and clear it on elements going out. Bulk removals snapshot the old
 * contents first so the removed elements can still be detached. Clicks from children travel up
 * through onItemClick: an optional interceptor chain gets the first chance, then the parent list.
 * For the view layer it exposes the children as ViewItems, binding hooks and a ViewState field,
 * and onDestroy tears down pending bindings and nested lists recursively.
 */
package com.tencent.blackkey.adapter

import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableList
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.tencent.blackkey.item.ListItem
import com.tencent.blackkey.item.ViewItem
import com.tencent.blackkey.item.ViewState
import com.tencent.blackkey.h.b.view.AdapterWithPredicate
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter
import me.tatarka.bindingcollectionadapter2.collections.DiffObservableList

abstract class ItemList(
        id: Long,
        private val children: MutableList<SelectableItem>
) : SelectableItem(id), MutableList<SelectableItem> by children, ListItem, Destroyable {

    /**
     * The same list object as children, not a copy, so both names reach one backing list.
     */
    private val readOnlyItems = children

    /**
     * 暴露了put/remove的方法，请慎用。
     */
    @Suppress("UNCHECKED_CAST")
    override fun getItems(): MutableList<ViewItem> = children as MutableList<ViewItem>

    override fun getItemList(): BindingRecyclerViewAdapter.ItemIds<ViewItem>? = bindingTypes

    override fun getItemAdapter(): BindingRecyclerViewAdapter.ViewHolderFactory? = viewModelBinder

    override fun getTypeSupport(): AdapterWithPredicate.Predicate? = bindingState

    override fun getFactory(): () -> AdapterWithPredicate<ViewItem> = cacheFactory


    override fun getItemBinding(): ObservableField<ViewState> = observableItems

    val emptyObservable = ObservableBoolean(false)


    override fun getItemDecorations(): List<RecyclerView.ItemDecoration>? = decorations

    private var bindingTypes: BindingRecyclerViewAdapter.ItemIds<ViewItem>? = null
    private var viewModelBinder: BindingRecyclerViewAdapter.ViewHolderFactory? = null
    private var bindingState: AdapterWithPredicate.Predicate? = null
    private var decorations: List<RecyclerView.ItemDecoration>? = null
    /**
     * Each call of the factory creates a fresh CompositeItemListener.
     */
    private val cacheFactory: () -> AdapterWithPredicate<ViewItem> = {
        CompositeItemListener()
    }

    /**
     * Starts in Loading, and getItemBinding hands this field out to binders.
     */
    private val observableItems = ObservableField<ViewState>(ViewState.Loading)
    val lastPositions = intArrayOf(-1, -1, -1, -1)

    private var clickInterceptor: ((ItemList, View, Int, ViewItem) -> Boolean)? = null

    fun addClickInterceptor(clickHandler: (ItemList, View, Int, ViewItem) -> Boolean) {
        // The new handler and the previous interceptor (null on the first call) go into a
        // ChainedClickHandler. Its evaluate becomes the interceptor, so the previous one stays
        // reachable through the chain.
        clickInterceptor = ChainedClickHandler(clickHandler, clickInterceptor)::evaluate
    }

    init {
        // Children passed to the constructor are adopted here, and later additions go through the
        // overridden add methods.
        for (item in children) {
            item.setParent(this)
        }
    }

    override fun add(element: SelectableItem): Boolean {
        // For a duplicate, the element keeps this list as parent, the list is unchanged and false
        // is returned.
        element.setParent(this)
        if (readOnlyItems.contains(element)) {
            return false
        }
        return readOnlyItems.add(element)
    }

    override fun clear() {
        // The contents are snapshotted first because once the list is cleared the removed items
        // can no longer be read from it, and each is then detached.
        val toRemove = children.toList()
        readOnlyItems.clear()
        toRemove.forEach { it.setParent(null) }
    }

    override val size: Int
        get() = itemCount()

    override fun add(index: Int, element: SelectableItem) {
        element.setParent(this)
        if (readOnlyItems.contains(element)) {
            return
        }
        readOnlyItems.add(index, element)
    }

    override fun addAll(elements: Collection<SelectableItem>): Boolean {
        // Unlike add(element), this does not skip duplicates: every element is parented and handed
        // to the backing list.
        elements.forEach { it.setParent(this) }
        return readOnlyItems.addAll(elements)
    }

    override fun addAll(index: Int, elements: Collection<SelectableItem>): Boolean {
        elements.forEach { it.setParent(this) }
        return readOnlyItems.addAll(index, elements)
    }

    /**
     * For an ObservableList, elements are removed one at a time, otherwise with one removeAll call.
     * Every element is detached even if it was absent, and the result is always true.
     */
    override fun removeAll(elements: Collection<SelectableItem>): Boolean {
        if (readOnlyItems is ObservableList<*>) {
            elements.forEach { readOnlyItems.remove(it) }
        } else {
            readOnlyItems.removeAll(elements)
        }
        elements.forEach { it.setParent(null) }
        return true
    }

    /**
     * Returns the element that was replaced.
     */
    override fun set(index: Int, element: SelectableItem): SelectableItem {
        val replaced = children[index]
        // replaceItem does the swap and the parent bookkeeping. This override returns the old
        // element, while replaceItem returns the new one.
        replaceItem(index, element)
        return replaced
    }

    override fun subList(fromIndex: Int, toIndex: Int): MutableList<SelectableItem> {
        // An end index past the size is clamped, so with 3 children subList(1, 10) returns the
        // view for [1, 3). A negative start, or an end before the start, yields a new empty
        // ArrayList rather than a view.
        if (fromIndex >= 0 && toIndex >= fromIndex) {
            return children.subList(fromIndex, minOf(toIndex, children.size))
        }
        return ArrayList()
    }

    override fun toString(): String {
        return super.toString() + ",size=${readOnlyItems.size}"
    }

    override fun removeAt(index: Int): SelectableItem {
        // The removed element is detached only after the backing list hands it back.
        val removed = readOnlyItems.removeAt(index)
        removed.setParent(null)
        return removed
    }

    override fun remove(element: SelectableItem): Boolean {
        return removeItem(element)
    }

    override fun onItemClick(view: View, i: Int, item: ViewItem): Boolean {
        // Only an explicit true from the interceptor consumes the click. False or no interceptor
        // passes it to the parent, and with no parent the result is false.
        if (clickInterceptor?.invoke(this, view, i, item) == true) {
            return true
        }
        return parent?.onItemClick(view, i, item) ?: false
    }

    fun replaceItem(i: Int, element: SelectableItem): SelectableItem {
        // The old element is read before the write so it can be detached afterwards.
        val replaced = children[i]
        element.setParent(this)
        children[i] = element
        replaced.setParent(null)
        return element
    }

    open fun replace(list: List<SelectableItem>, diffResult: DiffUtil.DiffResult? = null) {
        when (children) {
            is ObservableArrayList -> {
                // Old contents are snapshotted, then all of them are detached before every current
                // child is adopted. Because detaching runs before attaching, items present in both
                // the old and the new list end with this list as parent.
                val toRemove = children.toList()
                children.reset(list)
                toRemove.forEach { it.setParent(null) }
                children.forEach { it.setParent(this) }
            }
            is DiffObservableList -> {
                val toRemove = children.toList()
                // Without a DiffResult, the list computes the diff itself in update(list). With
                // one, it applies the precomputed result.
                if (diffResult == null) {
                    children.update(list)
                } else {
                    children.update(list, diffResult)
                }
                toRemove.forEach { it.setParent(null) }
                children.forEach { it.setParent(this) }
            }
            else -> {
                // Other backing lists go through clear and addAll, which do the same parent
                // bookkeeping.
                clear()
                addAll(list)
            }
        }
    }

    fun containsItem(element: SelectableItem): Boolean {
        return readOnlyItems.contains(element)
    }

    fun indexOfItem(element: SelectableItem): Int {
        return readOnlyItems.indexOf(element)
    }

    override fun containsAll(elements: Collection<SelectableItem>): Boolean {
        return readOnlyItems.containsAll(elements)
    }

    fun lastIndexOfItem(element: SelectableItem): Int {
        return readOnlyItems.lastIndexOf(element)
    }

    override fun get(index: Int): SelectableItem {
        return readOnlyItems[index]
    }

    override fun isEmpty(): Boolean {
        return readOnlyItems.isEmpty()
    }

    override fun iterator(): MutableIterator<SelectableItem> {
        return readOnlyItems.iterator()
    }

    override fun listIterator(): MutableListIterator<SelectableItem> {
        return readOnlyItems.listIterator()
    }

    override fun listIterator(index: Int): MutableListIterator<SelectableItem> {
        return readOnlyItems.listIterator(index)
    }

    fun removeItem(element: SelectableItem): Boolean {
        // Detaches the element even when it is not in the list, and the return value reports
        // whether it was removed.
        element.setParent(null)
        return children.remove(element)
    }

    fun itemCount(): Int {
        return readOnlyItems.size
    }

    override fun retainAll(elements: Collection<SelectableItem>): Boolean {
        // Snapshot before retaining, then each old element no longer in the list is detached. For
        // example, retaining [b] from [a, b, c] detaches a and c.
        val before = children.toList()
        val changed = readOnlyItems.retainAll(elements)
        before.filterNot { readOnlyItems.contains(it) }.forEach { it.setParent(null) }
        return changed
    }

    private val pendingBindings = mutableListOf<Destroyable>()

    override fun onDestroy() {
        // Pending bindings are destroyed and dropped first. Then each child that is itself an
        // ItemList is destroyed recursively, and other children are left alone.
        pendingBindings.forEach {
            it.onDestroy()
        }
        pendingBindings.clear()
        items.asSequence().filterIsInstance<ItemList>().forEach {
            it.onDestroy()
        }
    }

    private val emptyState: ObservableBoolean = ObservableBoolean(false)
}
