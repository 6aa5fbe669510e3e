/*
 * Inserts the mv values of an mv request into the song-list data module as they stand, without
 * wrapping.
 */
package com.tencent.blackkey.backend.usecases.userdata.usecase

import com.tencent.blackkey.backend.usecases.userdata.modules.SongListDataModule
import com.tencent.blackkey.backend.usecases.userdata.usecase.FolderOperation.Request
import io.reactivex.Completable

internal class AddSongsCompletableLambda(private val songListDataModule: SongListDataModule, private val operation: FolderOperation, private val request: Request) : Function0<Completable> {

    /**
     * A request of another subtype throws ClassCastException here.
     */
    override operator fun invoke(): Completable = songListDataModule.insert((request as Request.MvRequest).mv)
}
