/*
 * Deletes the songs of a song request from the song data module when invoked.
 */
package com.tencent.blackkey.backend.usecases.userdata.usecase

import com.tencent.blackkey.backend.usecases.userdata.modules.SongDataModule
import com.tencent.blackkey.backend.usecases.userdata.usecase.FolderOperation.Request
import com.tencent.component.song.SongId
import io.reactivex.Completable

internal class RemoveSongCompletableLambda(private val songDataModule: SongDataModule, private val operation: FolderOperation, private val request: Request) : Function0<Completable> {

    /**
     * Raw values become SongId as in AddSongCompletableLambda, so one request shape serves both
     * add and remove.
     */
    override operator fun invoke(): Completable = songDataModule.delete((request as Request.SongRequest).song.map(::SongId))
}
