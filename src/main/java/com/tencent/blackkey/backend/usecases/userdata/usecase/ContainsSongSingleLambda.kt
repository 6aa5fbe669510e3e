package com.tencent.blackkey.backend.usecases.userdata.usecase

import com.tencent.blackkey.backend.usecases.userdata.modules.SongDataModule
import com.tencent.blackkey.backend.usecases.userdata.usecase.FolderOperation.Request
import io.reactivex.Single

internal class ContainsSongSingleLambda(private val songDataModule: SongDataModule, private val operation: FolderOperation, private val request: Request) : Function0<Single<Boolean>> {

    /**
     * Wraps the one song in a one-element list, so the Single answers for that song alone.
     */
    override operator fun invoke(): Single<Boolean> = songDataModule.containsSongs(listOf((request as Request.SongRequest).song))
}
