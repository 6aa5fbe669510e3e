/*
 * Adapts the favourite-song lookup to an Rx flatMap step: song handles become (handle,
 * is-favourite) pairs from the user's favourite-song manager, or an empty list when built for
 * preload only.
 */
package com.tencent.blackkey.backend.api.executors.media

import com.tencent.blackkey.backend.userdata.UserFavSongManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.component.song.SongHandle
import io.reactivex.Single
import io.reactivex.functions.Function

class FavoriteSongLookup(
        private val onlyForPreload: Boolean
) : Function<List<SongHandle>, Single<List<Pair<SongHandle, Boolean>>>> {

    override fun apply(songInfos: List<SongHandle>): Single<List<Pair<SongHandle, Boolean>>> {

        return if (onlyForPreload) {
            Single.just(emptyList())
        } else {
            BaseContext.instance()
                    .loadManager(UserFavSongManager::class.java)
                    .isUserFavSongBySongInfo(songInfos)
        }
    }
}
