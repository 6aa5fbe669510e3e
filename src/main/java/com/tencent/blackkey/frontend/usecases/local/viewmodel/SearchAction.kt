/*
 * Runs a search for the entered text, showing the secondary list first and delivering results on
 * the main thread.
 */
package com.tencent.blackkey.frontend.usecases.local.viewmodel

import com.tencent.blackkey.backend.frameworks.search.SearchQuery
import io.reactivex.android.schedulers.AndroidSchedulers

class SearchAction(val viewModel: LocalMediaViewModel) : (String) -> Unit {
    override fun invoke(text: String) {
        viewModel.showSecondaryList.value = true
        // Subscription is handed to the view model to keep.
        viewModel.addDisposable(viewModel
                .search(SearchQuery(text))
                .map(ItemListIdentity)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SearchResultConsumer(this), SearchErrorConsumer))
    }
}
