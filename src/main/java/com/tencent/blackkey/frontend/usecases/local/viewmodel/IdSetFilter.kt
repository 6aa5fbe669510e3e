/*
 * Keeps an item only when its id is not among the map's keys.
 */
package com.tencent.blackkey.frontend.usecases.local.viewmodel

import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

class IdSetFilter(private val idSet: Map<Any?, Any?>) : (IItemViewModel) -> Boolean {
    override fun invoke(it: IItemViewModel): Boolean {
        return it.id !in idSet
    }
}
