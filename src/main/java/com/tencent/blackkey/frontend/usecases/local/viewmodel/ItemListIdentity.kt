/*
 * RxJava mapping step that returns the very list it receives, so items pass through unaltered.
 */
package com.tencent.blackkey.frontend.usecases.local.viewmodel

import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

object ItemListIdentity : io.reactivex.functions.Function<List<IItemViewModel>, List<IItemViewModel>> {
    override fun apply(t: List<IItemViewModel>): List<IItemViewModel> {
        return t
    }
}
