/*
 * Base for list entries that track their owning ListItem. setParent updates the parent and
 * notifies subclasses through onParentChanged, and clicks go to an optional handler before the
 * ViewItemBinding default.
 */
package com.tencent.blackkey.adapter

import android.view.View
import com.tencent.blackkey.item.ListItem
import com.tencent.blackkey.item.ViewItem
import com.tencent.blackkey.item.ViewItemBinding

abstract class SelectableItem(private val itemId: Long = 0L) : androidx.databinding.BaseObservable(), ViewItemBinding {
    final override var parent: ListItem? = null
        private set

    override fun getId(): Long = itemId

    var enabled: Boolean = false
        private set

    private var onItemClick: ((View?, Int, ViewItem) -> Boolean)? = null

    /**
     * A handler result of true short-circuits, and otherwise the interface default decides.
     */
    override fun onItemClick(view: View?, i: Int): Boolean =
        onItemClick?.invoke(view, i, this) == true || super<ViewItemBinding>.onItemClick(view, i)

    protected open fun onParentChanged(newParent: ListItem?) {
    }

    fun setParent(newParent: ListItem?) {
        // Setting the same parent again does nothing, so onParentChanged runs only on a real
        // change, including to or from null.
        if (parent == newParent) {
            return
        }
        parent = newParent
        onParentChanged(newParent)
    }
}
