/*
 * Picks how songs are added once the target folder is loaded: an Open folder first runs
 * DeleteSongRecommend, while other folders add the songs directly.
 */
package com.tencent.blackkey.backend.usecases.userdata.usecase

import com.tencent.blackkey.backend.usecases.userdata.bean.UserDataFolder
import com.tencent.blackkey.frontend.usecases.detail.musiclist.usecase.DeleteSongRecommend
import com.tencent.component.song.persistence.MusicListType
import io.reactivex.CompletableSource
import io.reactivex.functions.Function

class CheckFolderFunction(private val action: CheckFolderAction) : Function<UserDataFolder, CompletableSource> {
    /**
     * The Open branch casts the request to SongIdRequest and throws on other kinds; andThen starts
     * the add only after the delete completes.
     */
    override fun apply(folder: UserDataFolder) = when (folder.info.type) {
        // Open folders drop the song's recommendation first
        MusicListType.Open -> action.parent.outer.operation.context.useCaseHandler
                .execute(DeleteSongRecommend(), DeleteSongRecommend.BaseRequest.SongRequest(action.parent.outer.request.op.folderId, (action.parent.outer.request as FolderOperation.Request.SongIdRequest).song))
                .toCompletable()
                .andThen(action.songManager.addSongs(action.parent.songs))
        else -> action.songManager.addSongs(action.parent.songs)
    }
}
