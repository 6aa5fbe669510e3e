/*
 * Extends the data-binding RecyclerView adapter with a list of AdapterComponent plug-ins. Each
 * lifecycle callback first runs the base class implementation and then calls every component in
 * the order it was added. A CellOperationComponent is registered when the adapter is constructed,
 * so cell click handling is on by default. Callers can add or remove components at any time, and
 * an add that matches an existing component by equals is ignored.
 */
package com.tencent.blackkey.frontend.frameworks.viewmodel

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.tencent.blackkey.frontend.adapters.databinding.BindingRecyclerViewAdapterEx

class CompositeRecyclerViewAdapter<T> : BindingRecyclerViewAdapterEx<T>() {

    /**
     * The `in T` variance lets a component written for a supertype of T be registered. For
     * example, an AdapterComponent<Any> fits a CompositeRecyclerViewAdapter<ICell>.
     */
    private val components: ArrayList<AdapterComponent<in T>> = arrayListOf<AdapterComponent<in T>>(CellOperationComponent())

    fun addComponent(component: AdapterComponent<in T>) {
        // contains compares with equals, so the same component instance is registered at most once
        // and a second add does nothing.
        if (!components.contains(component)) {
            components.add(component)
        }
    }

    fun removeComponent(component: AdapterComponent<in T>) {
        // Removing a component that is not in the list leaves the list unchanged.
        components.remove(component)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        components.forEach {
            it.onAttachedToRecyclerView(recyclerView)
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)

        components.forEach {
            it.onViewAttachedToWindow(holder)
        }
    }

    override fun onBindBinding(binding: ViewDataBinding, variableId: Int, layoutRes: Int, position: Int, item: T) {
        // super runs before the components, so every component sees the binding after the base
        // adapter has done its own work on it.
        super.onBindBinding(binding, variableId, layoutRes, position, item)

        components.forEach {
            it.onBindBinding(binding, variableId, layoutRes, position, item)
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)

        components.forEach {
            it.onViewDetachedFromWindow(holder)
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)

        components.forEach {
            it.onDetachedFromRecyclerView(recyclerView)
        }
    }

}
