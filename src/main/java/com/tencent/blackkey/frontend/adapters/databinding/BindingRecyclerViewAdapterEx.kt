/*
 * Binding adapter that, after normal binding, lets an optional callback decide per position
 * whether the holder may be recycled.
 */
package com.tencent.blackkey.frontend.adapters.databinding

import androidx.recyclerview.widget.RecyclerView
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter

open class BindingRecyclerViewAdapterEx<T> : BindingRecyclerViewAdapter<T>() {

    interface ItemRecyclable{
        fun isRecyclable(position: Int): Boolean
    }

    var itemRecyclable: ItemRecyclable? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        itemRecyclable?.run {
            val recyclable = isRecyclable(position)
            // setIsRecyclable nests as a counter, so it is called only when the value actually
            // changes.
            if (recyclable != holder.isRecyclable) holder.setIsRecyclable(recyclable)
        }
    }
}
