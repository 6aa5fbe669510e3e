package com.tencent.blackkey.frontend.usecases.search.viewmodel

import android.app.Application
import com.tencent.blackkey.backend.frameworks.search.ISearchRepo

/**
 * The search page opened to add songs (SearchFor.BE_ADDED): its rows are songs to be added, and a
 * tap picks one (SearchViewForAdd hands it on).
 */
class SearchViewModelForAdd(application: Application) : SearchSongViewModel(application) {
    override val repo: ISearchRepo by lazy { LocalSongSearchRepo(context, forAdded = true) }
}
