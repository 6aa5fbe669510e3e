/*
 * Adds every song held by the parent SongsOperationFunction to the given self-song manager when
 * invoked, returning that manager's Completable.
 */
package com.tencent.blackkey.backend.usecases.userdata.usecase

import com.tencent.blackkey.backend.usecases.userdata.modules.UserDataSelfSongManager
import io.reactivex.Completable

class AddSongsAction(private val songManager: UserDataSelfSongManager, private val parent: SongsOperationFunction) : () -> Completable {
    override fun invoke(): Completable {
        return songManager.addSongs(parent.songs)
    }
}
