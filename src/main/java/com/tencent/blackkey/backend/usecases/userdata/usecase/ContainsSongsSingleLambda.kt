package com.tencent.blackkey.backend.usecases.userdata.usecase

import com.tencent.blackkey.backend.usecases.userdata.modules.SongListDataModule
import com.tencent.blackkey.backend.usecases.userdata.usecase.FolderOperation.Request
import io.reactivex.Single

internal class ContainsSongsSingleLambda(private val songListDataModule: SongListDataModule, private val operation: FolderOperation, private val request: Request) : Function0<Single<Boolean>> {

    /**
     * The mv is wrapped in a one-element list, so the answer covers exactly that one item.
     */
    override operator fun invoke(): Single<Boolean> = songListDataModule.containsSongs(listOf((request as Request.MvRequest).mv))
}
