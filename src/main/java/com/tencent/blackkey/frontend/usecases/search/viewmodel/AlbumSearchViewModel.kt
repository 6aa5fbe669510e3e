/*
 * Gives SearchListViewModel the album-specific parts of a search tab: the name in method and the
 * mapping of a reply page to rows.
 */
package com.tencent.blackkey.frontend.usecases.search.viewmodel

import android.app.Application
import com.tencent.blackkey.backend.frameworks.search.SearchSession
import com.tencent.blackkey.backend.usecases.search.SearchSubTypes
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.usecases.search.SearchFor
import io.reactivex.Single

/**
 * The albums that the search finds.
 */
class AlbumSearchViewModel(application: Application, session: SearchSession, subType: SearchSubTypes, searchFor: SearchFor) :
    SearchListViewModel(application, session, subType, searchFor) {

    override val method: String get() = "SearchAlbums"

    /**
     * Each folder of the page becomes one AlbumItemViewModel, with its desc as the subtitle. A
     * page with no folders gives an empty list.
     */
    override fun rows(page: SearchListGson): Single<List<IItemViewModel>> =
        Single.just(page.folders.orEmpty().map { AlbumItemViewModel(it.id, it.picture, it.title, it.desc) })
}
