package com.tencent.blackkey.backend.usecases.detail

/**
 * The lists of a film soundtrack page: five album lists by region, the soundtrack playlists and
 * the composers. detailContentType is the kind of content each list holds.
 */
enum class OstFilmContentListType(val detailContentType: DetailContentType) {
    Hot(DetailContentType.Album),
    Chinese(DetailContentType.Album),
    Western(DetailContentType.Album),
    Rihan(DetailContentType.Album),
    Other(DetailContentType.Album),
    Playlist(DetailContentType.MusicList),
    Artist(DetailContentType.Artist)
}
