/*
 * Sets click and long-click listeners on each bound row's root view, and both call the bound
 * ViewItem's onItemClick. The attach and detach callbacks do nothing.
 */
package com.tencent.blackkey.adapter

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.databinding.Ids
import com.tencent.blackkey.item.ViewItem

class ItemClickBinder<T> : ItemListener<T> {

    override fun onViewAttached(b: RecyclerView.ViewHolder?) {
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView?) {
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView?) {
    }

    override fun onViewDetached(b: RecyclerView.ViewHolder?) {
    }

    override fun onBind(binding: ViewDataBinding, position: Int, viewType: Int, layoutId: Int, o: T?) {
        if (o !is ViewItem) {
            return
        }
        // A root whose id equals Ids.noOperation gets no listeners. Data that is not a ViewItem
        // has already returned above.
        if (binding.root.id != Ids.noOperation) {
            binding.root.setOnClickListener {
                o.onItemClick(it, 99)
            }
            binding.root.setOnLongClickListener {
                o.onItemClick(it, 98)
            }
        }
    }
}
