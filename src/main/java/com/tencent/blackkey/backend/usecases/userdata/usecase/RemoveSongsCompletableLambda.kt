/*
 * Deletes the mv values of an mv request from the song-list data module as they stand.
 */
package com.tencent.blackkey.backend.usecases.userdata.usecase

import com.tencent.blackkey.backend.usecases.userdata.modules.SongListDataModule
import com.tencent.blackkey.backend.usecases.userdata.usecase.FolderOperation.Request
import io.reactivex.Completable

internal class RemoveSongsCompletableLambda(private val songListDataModule: SongListDataModule, private val operation: FolderOperation, private val request: Request) : Function0<Completable> {

    /**
     * Any other Request subtype throws ClassCastException at this cast on every invoke.
     */
    override operator fun invoke(): Completable = songListDataModule.delete((request as Request.MvRequest).mv)
}
