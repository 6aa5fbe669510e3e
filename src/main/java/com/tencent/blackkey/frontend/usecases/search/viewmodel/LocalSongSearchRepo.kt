package com.tencent.blackkey.frontend.usecases.search.viewmodel

import com.tencent.blackkey.backend.frameworks.local.LocalSongManager
import com.tencent.blackkey.backend.frameworks.search.ISearchRepo
import com.tencent.blackkey.backend.frameworks.search.SearchQuery
import com.tencent.blackkey.backend.frameworks.search.adapter.MatchableCellUtils
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.usecases.song.SongItemCell
import io.reactivex.Observable

/**
 * Searches the songs that this device holds (LocalSongManager: scanned and downloaded): the rows
 * whose title or singers and album hold the query, again on each change of the songs. This version
 * has no online search request. [forAdded] marks the rows as songs to be added.
 */
class LocalSongSearchRepo(
    private val context: ModularContext,
    private val forAdded: Boolean = false
) : ISearchRepo {
    override fun search(query: SearchQuery): Observable<List<IItemViewModel>> =
        context.getManager(LocalSongManager::class.java).observableSongs()
            .map { songs ->
                songs.map { SongItemCell.fromSearch(it, forAdded) }
                    .filter { MatchableCellUtils.matches(it, query) }
            }
}
