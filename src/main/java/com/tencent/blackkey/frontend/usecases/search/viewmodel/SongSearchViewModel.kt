package com.tencent.blackkey.frontend.usecases.search.viewmodel

import android.app.Application
import com.tencent.blackkey.backend.frameworks.search.SearchSession
import com.tencent.blackkey.backend.songinfo.SongRightRepository
import com.tencent.blackkey.backend.usecases.search.SearchSubTypes
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.usecases.search.SearchFor
import com.tencent.blackkey.frontend.usecases.song.SongItemCell
import com.tencent.component.song.SongHandle
import io.reactivex.Single

/**
 * The songs that the search finds: the service sends their ids, the song repository the songs
 * (marked as songs to be added when the search is for that).
 */
class SongSearchViewModel(application: Application, session: SearchSession, subType: SearchSubTypes, searchFor: SearchFor) :
    SearchListViewModel(application, session, subType, searchFor) {

    override val method: String get() = "SearchSongs"

    override fun rows(page: SearchListGson): Single<List<IItemViewModel>> =
        context.getManager(SongRightRepository::class.java).songs(page.songIdList(), allowPartiallyLoaded = true)
            .map { songs -> songs.map<SongHandle, IItemViewModel> { SongItemCell.fromSearch(it, searchFor == SearchFor.BE_ADDED) } }
}
