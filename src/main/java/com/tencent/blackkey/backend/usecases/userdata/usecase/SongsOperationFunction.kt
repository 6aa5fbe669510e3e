/*
 * Runs the request's op against a loaded self-song manager, giving doOperation three candidate
 * actions built over the same manager and song list: add, check-folder-then-add, and contains.
 */
package com.tencent.blackkey.backend.usecases.userdata.usecase

import com.tencent.blackkey.backend.usecases.userdata.modules.UserDataSelfSongManager
import com.tencent.component.song.SongHandle
import io.reactivex.Single
import io.reactivex.functions.Function

class SongsOperationFunction(val outer: SongsListFunction, val songs: List<SongHandle>) : Function<UserDataSelfSongManager, Single<Boolean>> {
    /**
     * Each action keeps this as parent to reach the songs and outer.
     */
    override fun apply(songManager: UserDataSelfSongManager): Single<Boolean> =
            outer.operation.doOperation(
                    outer.request.op,
                    AddSongsAction(songManager, this),
                    CheckFolderAction(songManager, this),
                    ContainsSongAction(songManager, this))
}
