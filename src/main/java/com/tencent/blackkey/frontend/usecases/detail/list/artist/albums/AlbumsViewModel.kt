package com.tencent.blackkey.frontend.usecases.detail.list.artist.albums

import android.app.Application
import com.tencent.blackkey.backend.usecases.detail.ArtistContentListTypes
import com.tencent.blackkey.frontend.usecases.detail.list.artist.ArtistContentListViewModel

/**
 * An artist's albums of one kind ([type]: normal albums, EPs and singles, or the albums the artist
 * took part in).
 */
class AlbumsViewModel(application: Application, id: String, type: ArtistContentListTypes) :
        ArtistContentListViewModel(application, id.toLong(), type) {

    init {
        loadMore()
    }
}
