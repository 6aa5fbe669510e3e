/*
 * Gives each bound ICell item's root view a click and a long-click listener that pass the gesture
 * back to the item through onOperation. Items that are not ICell are skipped, and the other
 * lifecycle hooks do nothing.
 */
package com.tencent.blackkey.frontend.frameworks.viewmodel

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.tencent.blackkey.frontend.frameworks.cell.ICell
import com.tencent.tme.platform.listviewmodel.R

class CellOperationComponent<T> : AdapterComponent<T> {

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {

    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {

    }

    override fun onBindBinding(binding: ViewDataBinding, variableId: Int, layoutRes: Int, position: Int, item: T) {
        // Nothing is set for items that are not ICell, so their root view keeps whatever listeners
        // it had before.
        if (item !is ICell) {
            return
        }

        // A click reports operation code 99 and a long click reports 98, each with the touched
        // view. The long-click listener returns onOperation's Boolean, which decides whether
        // Android treats the long press as consumed.
        val clickListener = View.OnClickListener { v -> item.onOperation(v, 99) }

        val longClickListener = View.OnLongClickListener { v -> item.onOperation(v, 98) }

        // a root view with the specialized id noOperation marks that this view should not be operated
        if (binding.root.id != R.id.noOperation) {
            binding.root.setOnClickListener(clickListener)
            binding.root.setOnLongClickListener(longClickListener)
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {

    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {

    }
}
