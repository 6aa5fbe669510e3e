/*
 * An artist's videos: the artist content list fixed to the Mv kind, with the id parsed from text.
 */
package com.tencent.blackkey.frontend.usecases.detail.list.artist.mv

import android.app.Application
import com.tencent.blackkey.backend.usecases.detail.ArtistContentListTypes
import com.tencent.blackkey.frontend.usecases.detail.list.artist.ArtistContentListViewModel

/**
 * An artist's videos.
 */
class MvViewModel(application: Application, id: String) :
        ArtistContentListViewModel(application, id.toLong(), ArtistContentListTypes.Mv) {

    init {
        // Fetches the first page as soon as it is created.
        loadMore()
    }
}
