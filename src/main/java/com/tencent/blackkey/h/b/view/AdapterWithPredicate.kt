/*
 * A binding recycler adapter that, after each bind, lets an optional position predicate decide
 * whether the bound holder may be recycled.
 */
package com.tencent.blackkey.h.b.view

import androidx.recyclerview.widget.RecyclerView

open class AdapterWithPredicate<T> : me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter<T>() {
    interface Predicate {
        fun test(position: Int): Boolean
    }

    private var predicate: Predicate? = null

    fun setPredicate(predicate: Predicate?) {
        this.predicate = predicate
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)

        predicate?.let {
            val recyclable = it.test(position)
            // setIsRecyclable is called only on a change, because RecyclerView counts
            // setIsRecyclable(false) calls and needs each one paired with a true.
            if (recyclable != holder.isRecyclable) holder.setIsRecyclable(recyclable)
        }
    }
}
