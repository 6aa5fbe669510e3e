/*
 * Binds a list view model to a RecyclerView through data-binding attributes. setRootCell installs
 * the layout manager, adapter, item binding and decorations from an ICellContainer. For an
 * IListViewModel it also keeps the view scrolled to its first selected item and applies its
 * padding. State that must survive between binds is kept on the view itself: the visibility and
 * selection callbacks are tracked under view ids through ListenerUtil, and the list whose
 * selection is followed sits in the boundList tag. Each rebind detaches the previous bind's
 * callbacks before adding new ones, so a recycled view holds at most one of each.
 */
package com.tencent.blackkey.frontend.frameworks.viewmodel.adapters

import android.view.View
import androidx.databinding.BindingAdapter
import androidx.databinding.Observable
import androidx.databinding.ObservableList
import androidx.databinding.adapters.ListenerUtil
import androidx.recyclerview.widget.RecyclerView
import com.tencent.blackkey.frontend.adapters.databinding.BindingRecyclerViewAdapterEx
import com.tencent.blackkey.frontend.frameworks.cell.ICell
import com.tencent.blackkey.frontend.frameworks.cell.ICellContainer
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel
import com.tencent.tme.platform.listviewmodel.R
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters

object BindingAdapters {
    @JvmStatic
    @BindingAdapter("app:decorations")
    fun setItemDecoration(view: RecyclerView, decorations: List<RecyclerView.ItemDecoration>?) {
        // Decorations are removed from index 0 until none remain, so binding again never stacks
        // duplicates; a null list leaves the view with no decorations at all.
        if (view.itemDecorationCount > 0) {
            while (view.itemDecorationCount > 0) {
                view.removeItemDecorationAt(0)
            }
        }
        decorations?.forEach { decoration ->
            view.addItemDecoration(decoration)
        }
    }

    @JvmStatic
    @BindingAdapter(value = ["app:listViewModel", "app:goneWhenEmpty", "app:scrollToSelected"], requireAll = false)
    fun setRootCell(view: RecyclerView, list: ICellContainer?, goneWhenEmpty: Boolean = false, scrollToSelected: Boolean = false) {
        // A null list leaves the view as the last bind left it, including its adapter and tracked
        // callbacks.
        if (list == null) {
            return
        }
        view.layoutManager = list.layoutManager.create(view)

        val adapter: BindingRecyclerViewAdapterEx<ICell>? = list.adapter?.invoke()
        BindingRecyclerViewAdapters.setAdapter(
                view,
                list.itemBinding,
                list.items,
                adapter,
                list.itemIds,
                list.viewHolderFactory,
                null
        )
        adapter?.itemRecyclable = list.itemRecyclable

        // Only a non-null list replaces decorations; a null one keeps what the previous bind
        // added, unlike calling setItemDecoration with null, which clears them.
        if (list.decorations != null) {
            setItemDecoration(view, list.decorations)
        }

        val listener = list.items
        // Visibility tracking works only for an ObservableList; any other list type leaves
        // visibility untouched.
        if (listener is ObservableList<ICell>) {
            // The callback is tracked on the view under listViewModelListener. When one is already
            // tracked, it is detached from this list and cleared before a new one is added; on
            // another list it detaches itself at that list's next change.
            ListenerUtil.trackListener<ObservableList.OnListChangedCallback<ObservableList<ICell>>>(view, null, R.id.listViewModelListener)?.let {
                listener.removeOnListChangedCallback(it)
            }
            if (goneWhenEmpty) {
                val callback = object : ObservableList.OnListChangedCallback<ObservableList<ICell>>() {
                    // Example: removing the last item fires onItemRangeRemoved, the list is empty
                    // and the view turns GONE; inserting one item makes it VISIBLE again.
                    private fun update(sender: ObservableList<ICell>) {
                        if (ListenerUtil.getListener<ObservableList.OnListChangedCallback<ObservableList<ICell>>>(view, R.id.listViewModelListener) === this) {
                            setVisible(view, !sender.isEmpty())
                        } else {
                            sender.removeOnListChangedCallback(this)
                        }
                    }

                    override fun onChanged(sender: ObservableList<ICell>) {
                        update(sender)
                    }

                    override fun onItemRangeChanged(sender: ObservableList<ICell>, positionStart: Int, itemCount: Int) {
                        update(sender)
                    }

                    override fun onItemRangeInserted(sender: ObservableList<ICell>, positionStart: Int, itemCount: Int) {
                        update(sender)
                    }

                    override fun onItemRangeMoved(sender: ObservableList<ICell>, fromPosition: Int, toPosition: Int, itemCount: Int) {
                        update(sender)
                    }

                    override fun onItemRangeRemoved(sender: ObservableList<ICell>, positionStart: Int, itemCount: Int) {
                        update(sender)
                    }
                }
                listener.addOnListChangedCallback(callback)
                ListenerUtil.trackListener(view, callback, R.id.listViewModelListener)
                // The callback reacts only to later changes, so the current state is applied here
                // and an empty list hides the view at once.
                setVisible(view, !listener.isEmpty())
            } else {
                ListenerUtil.getListener<ObservableList.OnListChangedCallback<ObservableList<ICell>>>(view, R.id.listViewModelListener)?.let {
                    listener.removeOnListChangedCallback(it)
                }
            }
        }

        // Scrolling to the selection and padding apply only to an IListViewModel; a plain
        // ICellContainer skips both.
        if (list is IListViewModel) {
            // 使用tag存放需要选中的list
            if (scrollToSelected) {
                // The old list is read before the tag is overwritten, so the old callback is
                // removed from the list it was added to, falling back to this list when no tag was
                // set.
                val previousList = view.getTag(R.id.boundList) as? IListViewModel
                view.setTag(R.id.boundList, list)

                // One selection callback per view; one tracked from an earlier bind is detached
                // from the list it was added to before a new one is added.
                ListenerUtil.trackListener<Observable.OnPropertyChangedCallback>(view, null, R.id.childrenSelectionListener)?.let {
                    (previousList ?: list).anyItemSelected.removeOnPropertyChangedCallback(it)
                }
                // The list is read from the tag when the callback fires rather than captured here,
                // so it always scrolls whichever list is currently in the tag.
                val callback = object : Observable.OnPropertyChangedCallback() {
                    override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                        (view.getTag(R.id.boundList) as? IListViewModel)?.let { mList ->
                            val indexFirstSelected = mList.items.indexOfFirst {
                                (it as? IItemViewModel)?.selected ?: false
                            }
                            // Example: items [a, b selected, c] scroll to 1; when no item is an
                            // IItemViewModel with selected true, indexOfFirst yields -1.
                            view.scrollToPosition(indexFirstSelected)
                        }
                    }
                }
                list.anyItemSelected.addOnPropertyChangedCallback(callback)
                val indexFirstSelected = list.items.indexOfFirst {
                    (it as? IItemViewModel)?.selected ?: false
                }
                // The view is also scrolled once at bind time, since the callback only reacts to
                // later changes of anyItemSelected.
                view.scrollToPosition(indexFirstSelected)
                ListenerUtil.trackListener(view, callback, R.id.childrenSelectionListener)
            } else {
                // With scrollToSelected off, the tag is cleared and any callback from an earlier
                // bind is detached, so the view stops following the selection.
                val previousList = view.getTag(R.id.boundList) as? IListViewModel
                view.setTag(R.id.boundList, null)
                ListenerUtil.trackListener<Observable.OnPropertyChangedCallback>(view, null, R.id.childrenSelectionListener)?.let {
                    (previousList ?: list).anyItemSelected.removeOnPropertyChangedCallback(it)
                }
            }
            // Padding entries are ordered left, top, right, bottom. A -1 in any entry keeps that
            // side's current padding.
            view.setPadding(
                    getPadding(view.paddingLeft, list.padding[0]),
                    getPadding(view.paddingTop, list.padding[1]),
                    getPadding(view.paddingRight, list.padding[2]),
                    getPadding(view.paddingBottom, list.padding[3])
            )
        }
    }

    /**
     * Example: padding [-1, 8, -1, 0] on a view padded 4 on each side gives left 4, top 8, right
     * 4, bottom 0.
     */
    private fun getPadding(current: Int, expected: Int): Int {
        // -1 keeps the view's current padding
        return if (expected == -1) current else expected
    }

    private fun setVisible(view: View, visible: Boolean) {
        // GONE rather than INVISIBLE, so an empty list takes no space in the layout.
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
