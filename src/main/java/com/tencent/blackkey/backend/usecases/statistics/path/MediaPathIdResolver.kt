package com.tencent.blackkey.backend.usecases.statistics.path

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
        ProfileMusicFragment.Type.PlayHistory -> PathNodeIdDefine.RecentPlay
        ProfileMusicFragment.Type.Album -> PathNodeIdDefine.FavouriteAlbum
        ProfileMusicFragment.Type.Video -> PathNodeIdDefine.FavouriteVideo
        ProfileMusicFragment.Type.VideoList -> PathNodeIdDefine.FavouriteVideoList
        ProfileMusicFragment.Type.SelfFolder -> PathNodeIdDefine.MusicListSelf
        ProfileMusicFragment.Type.FavorFolder -> PathNodeIdDefine.MusicListFav
        ProfileMusicFragment.Type.Singer -> PathNodeIdDefine.FavouriteArtist
    }

    /**
     * The tabs of the recently played page.
     */
    @JvmStatic
    fun getNodeId(type: RecentPlaySubFragment.Type): Int = when (type) {
        RecentPlaySubFragment.Type.Song -> PathNodeIdDefine.RecentPlayMusic
        RecentPlaySubFragment.Type.Album -> PathNodeIdDefine.RecentPlayAlbum
        RecentPlaySubFragment.Type.Folder -> PathNodeIdDefine.RecentPlayMusicList
    }
}
