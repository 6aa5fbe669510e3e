/*
 * Checks whether the self-song manager already contains a song, testing only the first of the
 * parent's songs.
 */
package com.tencent.blackkey.backend.usecases.userdata.usecase

import com.tencent.blackkey.backend.usecases.userdata.modules.UserDataSelfSongManager
import io.reactivex.Single

class ContainsSongAction(private val songManager: UserDataSelfSongManager, private val parent: SongsOperationFunction) : () -> Single<Boolean> {
    override fun invoke(): Single<Boolean> {
        // first() throws NoSuchElementException on an empty list.
        val song = parent.songs.first()
        return songManager.containsSong(song)
    }
}
