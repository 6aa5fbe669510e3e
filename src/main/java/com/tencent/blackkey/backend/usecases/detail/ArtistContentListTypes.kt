package com.tencent.blackkey.backend.usecases.detail

/**
 * The lists an artist's detail page opens, with the name the list page shows. serverValue is the
 * type that DetailContentId.Artist carries into the statistics.
 */
enum class ArtistContentListTypes(val serverValue: Int, val displayName: String) {
    Unknown(0, "歌曲"),
    SingerSongs(1, "歌曲"),
    CreatorSongs(2, "创作歌曲"),
    AlbumsNormal(3, "专辑"),
    AlbumsEp(4, "EP & Single"),
    AlbumsInvolved(5, "参与专辑"),
    Mv(6, "视频"),
    Members(7, "成员"),
    InfluencedByArtists(8, "受其影响"),
    InfluencingArtists(9, "影响了"),
    SimilarArtists(10, "相似艺人")
}
