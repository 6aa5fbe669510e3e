/*
 * Consumer for search results: each emitted list replaces the secondary list's whole contents.
 */
package com.tencent.blackkey.frontend.usecases.local.viewmodel

import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import io.reactivex.functions.Consumer

class SearchResultConsumer(private val action: SearchAction) : Consumer<List<IItemViewModel>> {
    override fun accept(it: List<IItemViewModel>) {
        action.viewModel.secondaryList.replace(it)
    }

}
