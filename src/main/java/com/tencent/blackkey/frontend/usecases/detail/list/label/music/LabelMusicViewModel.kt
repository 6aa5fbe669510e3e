/*
 * Pages through a record label's hot songs by passing BisType.HOT_SONG to LabelListViewModel. The
 * unused `type` parameter keeps the constructor that LabelViewModelFactory looks up by reflection.
 */
package com.tencent.blackkey.frontend.usecases.detail.list.label.music

import android.app.Application
import com.tencent.blackkey.backend.frameworks.home.parsing.detail.label.entity.LabelDetailGson
import com.tencent.blackkey.backend.usecases.detail.DetailContentType
import com.tencent.blackkey.backend.usecases.home.detail.label.FetchLabelDetail
import com.tencent.blackkey.frontend.usecases.detail.list.label.LabelCells
import com.tencent.blackkey.frontend.usecases.detail.list.label.LabelListViewModel

/**
 * The songs of a record label.
 */
class LabelMusicViewModel(application: Application, id: String, type: DetailContentType) :
        LabelListViewModel(application, id.toLong(), FetchLabelDetail.BisType.HOT_SONG) {

    /**
     * The first page is requested here, once the superclass constructors have set labelId and
     * bisType, which fetchPage reads.
     */
    init {
        loadMore()
    }

    /**
     * Makes one song cell per song; fetchPage adds the count to the start index to find the next
     * page.
     */
    override fun cells(data: LabelDetailGson) = LabelCells.songs(data)
}
