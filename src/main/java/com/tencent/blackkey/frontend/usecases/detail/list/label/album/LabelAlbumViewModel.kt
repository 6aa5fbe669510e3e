/*
 * Pages through a record label's albums, most recent first, by passing BisType.RECENT_ALBUM to
 * LabelListViewModel. The unused `type` parameter keeps the constructor that LabelViewModelFactory
 * looks up by reflection.
 */
package com.tencent.blackkey.frontend.usecases.detail.list.label.album

import android.app.Application
import com.tencent.blackkey.backend.frameworks.home.parsing.detail.label.entity.LabelDetailGson
import com.tencent.blackkey.backend.usecases.detail.DetailContentType
import com.tencent.blackkey.backend.usecases.home.detail.label.FetchLabelDetail
import com.tencent.blackkey.frontend.usecases.detail.list.label.LabelCells
import com.tencent.blackkey.frontend.usecases.detail.list.label.LabelListViewModel

/**
 * The albums of a record label, the most recent first.
 */
class LabelAlbumViewModel(application: Application, id: String, type: DetailContentType) :
        LabelListViewModel(application, id.toLong(), FetchLabelDetail.BisType.RECENT_ALBUM) {

    /**
     * The first page is requested here, in the subclass, because Kotlin has finished the
     * superclass constructors by now, so fetchPage can read labelId and bisType.
     */
    init {
        loadMore()
    }

    /**
     * Each album becomes one cell, so a full first page of 30 moves the next index from 0 to 30.
     */
    override fun cells(data: LabelDetailGson) = LabelCells.albums(data)
}
