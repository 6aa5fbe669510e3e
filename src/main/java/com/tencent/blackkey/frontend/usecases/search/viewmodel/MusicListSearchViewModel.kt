/*
 * Gives SearchListViewModel the music-list-specific parts of a search tab: the name in method and
 * how a reply page becomes rows.
 */
package com.tencent.blackkey.frontend.usecases.search.viewmodel

import android.app.Application
import com.tencent.blackkey.backend.frameworks.search.SearchSession
import com.tencent.blackkey.backend.usecases.search.SearchSubTypes
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.usecases.search.SearchFor
import io.reactivex.Single

/**
 * The music lists that the search finds.
 */
class MusicListSearchViewModel(application: Application, session: SearchSession, subType: SearchSubTypes, searchFor: SearchFor) :
    SearchListViewModel(application, session, subType, searchFor) {

    override val method: String get() = "SearchMusicLists"

    /**
     * Each folder of the page becomes one MusicListItemViewModel, with its picture as the cover
     * and its desc as the subtitle. Null folders give an empty list.
     */
    override fun rows(page: SearchListGson): Single<List<IItemViewModel>> =
        Single.just(page.folders.orEmpty().map { MusicListItemViewModel(it.id, it.picture, it.title, it.desc) })
}
