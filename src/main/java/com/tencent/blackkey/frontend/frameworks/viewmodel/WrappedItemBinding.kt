/*
 * Binds items with a custom OnItemBind and, if it throws anything, falls back to innerBinding,
 * copying its variable id and layout into the adapter's binding.
 */
package com.tencent.blackkey.frontend.frameworks.viewmodel

import me.tatarka.bindingcollectionadapter2.ItemBinding
import me.tatarka.bindingcollectionadapter2.OnItemBind

class WrappedItemBinding<T>(
        val override: OnItemBind<T>,
        val innerBinding: ItemBinding<T>
) : OnItemBind<T> {
    override fun onItemBind(itemBinding: ItemBinding<*>, position: Int, item: T) {
        try {
            this.override.onItemBind(itemBinding, position, item)
        } catch (e: Throwable) {
            // The exception is dropped, and innerBinding picks the layout for this position
            // instead.
            innerBinding.onItemBind(position, item)
            itemBinding.set(innerBinding.variableId(), innerBinding.layoutRes())
        }
    }
}
