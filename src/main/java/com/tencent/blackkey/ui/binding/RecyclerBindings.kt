/*
 * Binds a ListItem model to a RecyclerView. bindList sets the layout manager, adapter and
 * decorations. It can also keep the view's visibility in step with an observable item list, and
 * scroll to the first enabled SelectableItem when an ItemList's empty state changes. Per-view
 * state is kept on the view itself: callbacks under Ids.listViewModelListener and
 * Ids.childrenSelectionListener, and the current ItemList under the Ids.boundList tag. Each rebind
 * therefore detaches what the previous bind attached. Padding from ItemList.lastPositions is
 * applied last.
 */
package com.tencent.blackkey.ui.binding

import android.view.View
import androidx.databinding.Observable
import androidx.databinding.ObservableList
import androidx.databinding.adapters.ListenerUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.Ids
import com.tencent.blackkey.adapter.ItemList
import com.tencent.blackkey.adapter.SelectableItem
import com.tencent.blackkey.item.ListItem
import com.tencent.blackkey.item.ViewItem
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters

/**
 * Binding adapters for RecyclerView. Listeners are tracked on the view with ListenerUtil, so
 * binding the same view again replaces the existing callback instead of adding another.
 */
object RecyclerBindings {
    /**
     * Removes the decoration at index 0 until none remain, then adds the given ones in order. A
     * null list leaves the view with no decorations.
     */
    @JvmStatic
    fun setItemDecorations(recyclerView: RecyclerView, list: List<RecyclerView.ItemDecoration>?) {
        while (recyclerView.itemDecorationCount > 0) {
            recyclerView.removeItemDecorationAt(0)
        }
        if (list != null) {
            list.forEach { recyclerView.addItemDecoration(it) }
        }
    }

    @JvmStatic
    fun bindList(recyclerView: RecyclerView, listItem: ListItem?, bindVisibility: Boolean, bindSelection: Boolean) {
        // A null model leaves the view untouched, including any listeners from an earlier bind.
        if (listItem == null) {
            return
        }

        // The layout manager is replaced on every bind and is built by the model's adapter
        // extension for this view.
        recyclerView.layoutManager = listItem.adapterExtension.create(recyclerView)

        // The factory is optional. Without it, the adapter argument is null and setPredicate below
        // is skipped.
        val adapter = listItem.factory?.invoke()
        BindingRecyclerViewAdapters.setAdapter(
                recyclerView,
                listItem.fastAdapter,
                listItem.items,
                adapter,
                listItem.itemList,
                listItem.itemAdapter,
                null
        )

        adapter?.setPredicate(listItem.typeSupport)

        // Decorations are replaced only when the model supplies a list. A null list keeps the
        // view's current decorations, unlike calling setItemDecorations(null) directly.
        if (listItem.itemDecorations != null) {
            setItemDecorations(recyclerView, listItem.itemDecorations)
        }

        fun applyVisibility(boolean: Boolean) {
            recyclerView.visibility = if (boolean) View.VISIBLE else View.GONE
        }

        // Only an ObservableList can drive visibility. For any other list type, this whole
        // listener block is skipped.
        val observableItems = listItem.items as? ObservableList<ViewItem>
        if (observableItems != null) {
            // A callback already tracked for this view is detached from this list and cleared
            // before a new one is added; on another list it detaches itself at that list's next
            // change.
            ListenerUtil.trackListener<ObservableList.OnListChangedCallback<ObservableList<ViewItem>>>(recyclerView, null, Ids.listViewModelListener)?.also {
                observableItems.removeOnListChangedCallback(it)
            }

            if (bindVisibility) {
                object : ObservableList.OnListChangedCallback<ObservableList<ViewItem>>() {
                    private fun update(sender: ObservableList<ViewItem>) {
                        // The callback acts only while it is still the one tracked on the view. A
                        // stale callback unregisters itself on its next change instead of touching
                        // visibility.
                        if (ListenerUtil.getListener<ObservableList.OnListChangedCallback<ObservableList<ViewItem>>>(recyclerView, Ids.listViewModelListener) === this) {
                            applyVisibility(!sender.isEmpty())
                        } else {
                            sender.removeOnListChangedCallback(this)
                        }
                    }

                    override fun onChanged(sender: ObservableList<ViewItem>) {
                        update(sender)
                    }

                    override fun onItemRangeChanged(sender: ObservableList<ViewItem>, positionStart: Int, itemCount: Int) {
                        update(sender)
                    }

                    override fun onItemRangeInserted(sender: ObservableList<ViewItem>, positionStart: Int, itemCount: Int) {
                        update(sender)
                    }

                    override fun onItemRangeMoved(sender: ObservableList<ViewItem>, fromPosition: Int, toPosition: Int, itemCount: Int) {
                        update(sender)
                    }

                    override fun onItemRangeRemoved(sender: ObservableList<ViewItem>, positionStart: Int, itemCount: Int) {
                        update(sender)
                    }
                }.also {
                    observableItems.addOnListChangedCallback(it)
                    ListenerUtil.trackListener(recyclerView, it, Ids.listViewModelListener)

                    // Visibility is set once here because the callback only fires on later
                    // changes. An empty list hides the view with GONE.
                    applyVisibility(!observableItems.isEmpty())
                }
            } else {
                ListenerUtil.getListener<ObservableList.OnListChangedCallback<ObservableList<ViewItem>>>(recyclerView, Ids.listViewModelListener)?.also {
                    observableItems.removeOnListChangedCallback(it)
                }
            }
        }

        // -1 keeps the view's current padding on that side
        fun coalescePadding(original: Int, extra: Int): Int {
            return if (extra == -1) {
                original
            } else {
                extra
            }
        }

        // Selection scrolling and padding apply only to ItemList models.
        if (listItem is ItemList) {
            if (bindSelection) {
                // The old tag is read before it is overwritten, so the old callback is removed
                // from the list it was added to. With no previous tag, the current list is used.
                val previousList = recyclerView.getTag(Ids.boundList) as? ItemList
                recyclerView.setTag(Ids.boundList, listItem)
                ListenerUtil.trackListener<Observable.OnPropertyChangedCallback>(recyclerView, null, Ids.childrenSelectionListener)?.also {
                    (previousList ?: listItem).emptyObservable.removeOnPropertyChangedCallback(it)
                }

                object : Observable.OnPropertyChangedCallback() {
                    override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                        // The list is read from the tag when the callback fires. After an unbind
                        // clears the tag, this callback does nothing.
                        val itemList = recyclerView.getTag(Ids.boundList) as? ItemList
                        if (itemList != null) {
                            // When no item matches, indexOfFirst yields -1, which is passed on
                            // unchanged.
                            val index = itemList.items.indexOfFirst { it is SelectableItem && it.enabled }
                            recyclerView.scrollToPosition(index)
                        }
                    }
                }.also {
                    listItem.emptyObservable.addOnPropertyChangedCallback(it)

                    // The initial scroll happens at bind time because the callback only reacts to
                    // later changes of the empty state.
                    val index = listItem.items.indexOfFirst { it is SelectableItem && it.enabled }
                    recyclerView.scrollToPosition(index)
                    ListenerUtil.trackListener(recyclerView, it, Ids.childrenSelectionListener)
                }
            } else {
                val previousList = recyclerView.getTag(Ids.boundList) as? ItemList
                // Clearing the tag turns any callback still registered on another list into a
                // no-op.
                recyclerView.setTag(Ids.boundList, null)
                ListenerUtil.trackListener<Observable.OnPropertyChangedCallback>(recyclerView, null, Ids.childrenSelectionListener)?.also {
                    (previousList ?: listItem).emptyObservable.removeOnPropertyChangedCallback(it)
                }
            }

            // lastPositions holds four values in the order left, top, right, bottom. For example,
            // [-1, 8, -1, 0] keeps the left and right padding and sets top to 8 and bottom to 0.
            recyclerView.setPadding(
                    coalescePadding(recyclerView.paddingLeft, listItem.lastPositions[0]),
                    coalescePadding(recyclerView.paddingTop, listItem.lastPositions[1]),
                    coalescePadding(recyclerView.paddingRight, listItem.lastPositions[2]),
                    coalescePadding(recyclerView.paddingBottom, listItem.lastPositions[3])
            )
        }
    }
}
