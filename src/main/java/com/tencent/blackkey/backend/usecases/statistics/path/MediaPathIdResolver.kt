/*
 * Maps the tab and list types of several pages onto PathNodeIdDefine ids for the play statistics.
 * Each function is a when over one type. The functions over ProfileMusicFragment.Type,
 * RecentPlaySubFragment.Type, ArtistContentListTypes, the award type and OstFilmContentListType
 * have no else branch. Each of those names every case, so a new enum value will not compile until
 * it is mapped. The functions over DetailContentType fall back instead to a page-wide id for any
 * type they don't name.
 */
package com.tencent.blackkey.backend.usecases.statistics.path

import com.tencent.blackkey.backend.usecases.detail.ArtistContentListTypes
import com.tencent.blackkey.backend.usecases.detail.DetailContentType
import com.tencent.blackkey.backend.usecases.detail.OstFilmContentListType
import com.tencent.blackkey.backend.usecases.home.detail.tag.FetchAwardGeneralDetailContentList
import com.tencent.blackkey.frontend.usecases.playhistory.RecentPlaySubFragment
import com.tencent.blackkey.frontend.usecases.profilemusic.host.ProfileMusicFragment

/**
 * The media path node id (PathNodeIdDefine) of each tab a page shows, for the play statistics.
 */
object MediaPathIdResolver {

    /**
     * The tabs of the user's own music: favourites, the play history and the user's lists.
     */
    @JvmStatic
    fun resolveId(type: ProfileMusicFragment.Type): Int = when (type) {
        ProfileMusicFragment.Type.FavorSong -> PathNodeIdDefine.FavouriteSong
        // The play history tab reuses the page-level RecentPlay id. The recently played page's own
        // tabs have separate ids, below.
        ProfileMusicFragment.Type.PlayHistory -> PathNodeIdDefine.RecentPlay
        ProfileMusicFragment.Type.Album -> PathNodeIdDefine.FavouriteAlbum
        ProfileMusicFragment.Type.Video -> PathNodeIdDefine.FavouriteVideo
        ProfileMusicFragment.Type.VideoList -> PathNodeIdDefine.FavouriteVideoList
        // Self-made and favourite folders are kept apart by separate ids.
        ProfileMusicFragment.Type.SelfFolder -> PathNodeIdDefine.MusicListSelf
        ProfileMusicFragment.Type.FavorFolder -> PathNodeIdDefine.MusicListFav
        ProfileMusicFragment.Type.Singer -> PathNodeIdDefine.FavouriteArtist
    }

    /**
     * The tabs of the recently played page.
     */
    @JvmStatic
    fun getNodeId(type: RecentPlaySubFragment.Type): Int = when (type) {
        // Each of the three tabs of the recently played page has an id of its own.
        RecentPlaySubFragment.Type.Song -> PathNodeIdDefine.RecentPlayMusic
        RecentPlaySubFragment.Type.Album -> PathNodeIdDefine.RecentPlayAlbum
        RecentPlaySubFragment.Type.Folder -> PathNodeIdDefine.RecentPlayMusicList
    }

    /**
     * The lists of an artist's page, by the kind of content they hold.
     */
    @JvmStatic
    fun resolve(type: ArtistContentListTypes): Int = when (type) {
        // Unknown stays Unknown instead of falling into a list id.
        ArtistContentListTypes.Unknown -> PathNodeIdDefine.Unknown
        // Singer and creator songs share one id, and the three album kinds share another, so the
        // path does not tell them apart.
        ArtistContentListTypes.SingerSongs, ArtistContentListTypes.CreatorSongs -> PathNodeIdDefine.AggregationListMusic
        ArtistContentListTypes.AlbumsNormal, ArtistContentListTypes.AlbumsEp, ArtistContentListTypes.AlbumsInvolved -> PathNodeIdDefine.AggregationListAlbum
        ArtistContentListTypes.Mv -> PathNodeIdDefine.AggregationListVideo
        // Members and the three related artist lists all count as artist lists.
        ArtistContentListTypes.Members, ArtistContentListTypes.InfluencedByArtists, ArtistContentListTypes.InfluencingArtists,
        ArtistContentListTypes.SimilarArtists -> PathNodeIdDefine.AggregationListArtist
    }

    /**
     * The content lists of a tag's page.
     */
    @JvmStatic
    fun resolveTag(type: DetailContentType): Int = when (type) {
        // Five content types get their own ids. Every other type, VideoList included, gets the
        // generic AggregationList.
        DetailContentType.Music -> PathNodeIdDefine.AggregationListMusic
        DetailContentType.Video -> PathNodeIdDefine.AggregationListVideo
        DetailContentType.Artist -> PathNodeIdDefine.AggregationListArtist
        DetailContentType.Album -> PathNodeIdDefine.AggregationListAlbum
        DetailContentType.MusicList -> PathNodeIdDefine.AggregationListMusicList
        else -> PathNodeIdDefine.AggregationList
    }

    /**
     * The lists of a label's page: its hot songs, recent albums and related artists.
     */
    @JvmStatic
    fun resolveLabel(type: DetailContentType): Int = when (type) {
        // Only songs, albums and artists have label list ids. Any other type maps to the label
        // page itself.
        DetailContentType.Music -> PathNodeIdDefine.LabelHotSongs
        DetailContentType.Album -> PathNodeIdDefine.LabelRecentAlbums
        DetailContentType.Artist -> PathNodeIdDefine.LabelRelatedArtists
        else -> PathNodeIdDefine.LabelDetail
    }

    /**
     * The lists of an award's general page.
     */
    @JvmStatic
    fun resolve(type: FetchAwardGeneralDetailContentList.Type): Int = when (type) {
        // Each of the seven award list types maps to an id of its own.
        FetchAwardGeneralDetailContentList.Type.VideoList -> PathNodeIdDefine.MooAwardGeneralVideoList
        FetchAwardGeneralDetailContentList.Type.AlbumList -> PathNodeIdDefine.MooAwardGeneralAlbumList
        FetchAwardGeneralDetailContentList.Type.SongList -> PathNodeIdDefine.MooAwardGeneralSongList
        FetchAwardGeneralDetailContentList.Type.WinnerOfAward -> PathNodeIdDefine.MooAwardGeneralWinnerOfAward
        FetchAwardGeneralDetailContentList.Type.WinnerOfSession -> PathNodeIdDefine.MooAwardGeneralWinnerOfSession
        FetchAwardGeneralDetailContentList.Type.PearlList -> PathNodeIdDefine.MooAwardGeneralPearlList
        FetchAwardGeneralDetailContentList.Type.Sessions -> PathNodeIdDefine.MooAwardGeneralSessions
    }

    /**
     * The lists of an award session's page.
     */
    @JvmStatic
    fun resolveSession(type: DetailContentType): Int = when (type) {
        DetailContentType.Artist -> PathNodeIdDefine.MooAwardSessionArtistList
        DetailContentType.Album -> PathNodeIdDefine.MooAwardSessionAlbumList
        // Video and VideoList share the session's video list id. Types not named here map to the
        // session page itself.
        DetailContentType.Video, DetailContentType.VideoList -> PathNodeIdDefine.MooAwardSessionVideoList
        DetailContentType.Music -> PathNodeIdDefine.MooAwardSessionSongList
        else -> PathNodeIdDefine.MooAwardSession
    }

    /**
     * The lists of a film soundtrack's page.
     */
    @JvmStatic
    fun resolve(type: OstFilmContentListType): Int = when (type) {
        // The five album tabs by region each have an id. Playlist maps to the music list id and
        // Artist to the composer id.
        OstFilmContentListType.Hot -> PathNodeIdDefine.OstFilmContentListAlbumHot
        OstFilmContentListType.Chinese -> PathNodeIdDefine.OstFilmContentListAlbumChinese
        OstFilmContentListType.Western -> PathNodeIdDefine.OstFilmContentListAlbumWestern
        OstFilmContentListType.Rihan -> PathNodeIdDefine.OstFilmContentListAlbumRihan
        OstFilmContentListType.Other -> PathNodeIdDefine.OstFilmContentListAlbumOther
        OstFilmContentListType.Playlist -> PathNodeIdDefine.OstFilmContentListMusicList
        OstFilmContentListType.Artist -> PathNodeIdDefine.OstFilmContentListComposer
    }
}
