/*
 * Asks the song data module whether a song request's song is a favorite, wrapping its raw value in
 * SongId.
 */
package com.tencent.blackkey.backend.usecases.userdata.usecase

import com.tencent.blackkey.backend.usecases.userdata.modules.SongDataModule
import com.tencent.blackkey.backend.usecases.userdata.usecase.FolderOperation.Request
import com.tencent.component.song.SongId
import io.reactivex.Single

/**
 * The stored request is cast again on each call, and an empty song list makes first() throw
 * NoSuchElementException inside invoke, before any Single exists.
 */
internal class ContainsSongSingleLambda(private val songDataModule: SongDataModule, private val operation: FolderOperation, private val request: Request) : Function0<Single<Boolean>> {

    /**
     * Answers for the first song of the request alone.
     */
    override operator fun invoke(): Single<Boolean> = songDataModule.isFavorite(SongId((request as Request.SongRequest).song.first()))
}
