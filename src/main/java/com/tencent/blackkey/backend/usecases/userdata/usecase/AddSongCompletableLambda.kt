/*
 * Inserts the songs of a song request into the song data module when invoked.
 */
package com.tencent.blackkey.backend.usecases.userdata.usecase

import com.tencent.blackkey.backend.usecases.userdata.modules.SongDataModule
import com.tencent.blackkey.backend.usecases.userdata.usecase.FolderOperation.Request
import com.tencent.component.song.SongId
import io.reactivex.Completable

internal class AddSongCompletableLambda(private val songDataModule: SongDataModule, private val operation: FolderOperation, private val request: Request) : Function0<Completable> {

    /**
     * Each raw song value is wrapped in SongId, keeping the order and count of the list.
     */
    override operator fun invoke(): Completable = songDataModule.insert((request as Request.SongRequest).song.map(::SongId))
}
