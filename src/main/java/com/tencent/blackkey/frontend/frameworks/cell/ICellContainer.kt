/*
 * A cell that holds child cells and supplies what a binding RecyclerView adapter needs to show
 * them: items, item binding, optional ids, recycling and view-holder hooks, layout manager and
 * decorations. It also carries an edit flag and a load state. When a child raises an operation, it
 * arrives here with that child as item and goes on to this container's parent unless an
 * implementation handles it; at the root the result is false.
 */
package com.tencent.blackkey.frontend.frameworks.cell

import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.recyclerview.widget.RecyclerView
import com.tencent.blackkey.frontend.adapters.databinding.BindingRecyclerViewAdapterEx
import com.tencent.blackkey.frontend.frameworks.cell.interaction.Operations
import me.tatarka.bindingcollectionadapter2.LayoutManagers
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter
import me.tatarka.bindingcollectionadapter2.ItemBinding

interface ICellContainer : ICell {

    /**
     * A provider function, not the adapter itself; the function and its result may each be null.
     */
    val adapter: (() -> BindingRecyclerViewAdapterEx<ICell>?)?
    val edit: ObservableBoolean
    val items: List<ICell>
    val itemIds: BindingRecyclerViewAdapter.ItemIds<ICell>?
    val itemBinding: ItemBinding<ICell>
    val itemRecyclable: BindingRecyclerViewAdapterEx.ItemRecyclable?
    val viewHolderFactory: BindingRecyclerViewAdapter.ViewHolderFactory?

    val layoutManager: LayoutManagers.LayoutManagerFactory
    val loadState: ObservableField<LoadState>

    var decorations: List<RecyclerView.ItemDecoration>?

    fun onOperation(view: View, @Operations operation: Int, item: ICell): Boolean {
        // if not handled here , we should pass it to the parent.
        return parent?.onOperation(view, operation, item) ?: false
    }
}
