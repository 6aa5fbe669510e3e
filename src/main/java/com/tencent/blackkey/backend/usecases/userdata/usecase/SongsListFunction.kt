/*
 * Loads the self-song manager for the request's folder id, then hands it with the song list to
 * SongsOperationFunction, which yields a Boolean.
 */
package com.tencent.blackkey.backend.usecases.userdata.usecase

import com.tencent.blackkey.backend.usecases.userdata.UserDataManager
import com.tencent.component.song.SongHandle
import io.reactivex.Single
import io.reactivex.functions.Function

/**
 * Fields stay public because the nested functions reach them through outer.
 */
class SongsListFunction(val operation: FolderOperation, val userDataManager: UserDataManager, val request: FolderOperation.Request) : Function<List<SongHandle>, Single<Boolean>> {
    override fun apply(songs: List<SongHandle>) = userDataManager.selfFolderManager.getSelfSongManager(request.op.folderId)
            .flatMap(SongsOperationFunction(this, songs))
}
