package com.tencent.blackkey.frontend.usecases.search.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel

/**
 * What a search page's box (SearchView) needs of its view model: the rows it shows, the text in the
 * box and the query searched with the search key.
 */
interface ISearchViewModel {
    /** The rows of the page: what the query in the box found. */
    val rootCell: IListViewModel

    /** The text in the box, published once typing pauses; each value is searched. */
    val displayQuery: MutableLiveData<String>

    /** The query last searched with the search key (or a picked query). */
    val finalQuery: LiveData<String>

    /** Searches [query] as the final query. */
    fun search(query: String)
}
