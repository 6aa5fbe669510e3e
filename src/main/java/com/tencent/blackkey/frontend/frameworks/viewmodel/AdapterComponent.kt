/*
 * Declares the lifecycle hooks that CompositeRecyclerViewAdapter passes on to its plug-in
 * components: RecyclerView attach and detach, holder window attach and detach, and each
 * data-binding bind along with its position and item.
 */
package com.tencent.blackkey.frontend.frameworks.viewmodel

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

interface AdapterComponent<T> {

    fun onAttachedToRecyclerView(recyclerView: RecyclerView)

    fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder)

    fun onBindBinding(binding: ViewDataBinding, variableId: Int, layoutRes: Int, position: Int, item: T)

    fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder)

    fun onDetachedFromRecyclerView(recyclerView: RecyclerView)

}
