package com.tencent.blackkey.frontend.usecases.detail.artist

import android.app.Application
import android.os.Parcelable
import com.tencent.blackkey.backend.frameworks.tag.TagId
import com.tencent.blackkey.backend.usecases.home.list.song.FetchArtirstSongs

/**
 * The detail page of a songwriter (a creator tag, DetailActivity.TYPE_PURE_CREATOR): the songs
 * they wrote, in the order the bar on top holds.
 */
class ArtistCreatorViewModel(
        application: Application,
        tagId: TagId,
        jumpFrom: Parcelable?,
        locatedId: Long
) : ArtistViewModel(application, tagId, jumpFrom, locatedId) {

    override fun songsType() = FetchArtirstSongs.RequestType.PureCreator
}
