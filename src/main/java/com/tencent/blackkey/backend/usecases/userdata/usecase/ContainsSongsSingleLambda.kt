/*
 * Checks through the song-list data module whether an mv request's entry is a favorite, returning
 * a Single of Boolean.
 */
package com.tencent.blackkey.backend.usecases.userdata.usecase

import com.tencent.blackkey.backend.usecases.userdata.modules.SongListDataModule
import com.tencent.blackkey.backend.usecases.userdata.usecase.FolderOperation.Request
import io.reactivex.Single

/**
 * An empty mv collection makes first() throw NoSuchElementException when invoked.
 */
internal class ContainsSongsSingleLambda(private val songListDataModule: SongListDataModule, private val operation: FolderOperation, private val request: Request) : Function0<Single<Boolean>> {

    /**
     * The answer covers the first mv of the request alone.
     */
    override operator fun invoke(): Single<Boolean> = songListDataModule.isFavorite((request as Request.MvRequest).mv.first())
}
