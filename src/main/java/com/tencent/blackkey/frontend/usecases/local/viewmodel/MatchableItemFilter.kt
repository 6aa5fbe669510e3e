/*
 * Narrows a list of item view models to those that are IMatchableCell and match the query fixed at
 * construction; other items are dropped.
 */
package com.tencent.blackkey.frontend.usecases.local.viewmodel

import com.tencent.blackkey.backend.frameworks.search.SearchQuery
import com.tencent.blackkey.backend.frameworks.search.adapter.IMatchableCell
import com.tencent.blackkey.backend.frameworks.search.adapter.MatchableCellUtils
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

class MatchableItemFilter(private val query: SearchQuery) : io.reactivex.functions.Function<List<IItemViewModel>, List<IItemViewModel>> {
    override fun apply(t: List<IItemViewModel>): List<IItemViewModel> {
        return t.filterIsInstance<IMatchableCell>()
                .filter {
                    MatchableCellUtils.matches(it, query)
                }
                .map {
                    // Cannot fail, since each element came from the input list of IItemViewModel.
                    it as IItemViewModel
                }

    }
}
