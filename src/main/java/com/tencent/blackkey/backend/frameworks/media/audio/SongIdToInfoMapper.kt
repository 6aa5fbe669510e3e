/*
 * Rx mapping function that turns a SongId into a Single of its SongHandle by asking the
 * SongInfoRepository from the global BaseContext, passing true as the second argument.
 */
package com.tencent.blackkey.backend.frameworks.media.audio

import com.tencent.blackkey.backend.frameworks.songinfo.SongInfoRepository
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.component.song.SongHandle
import com.tencent.component.song.SongId
import io.reactivex.Single
import io.reactivex.functions.Function

internal object SongIdToInfoMapper : Function<SongId, Single<SongHandle>> {
    override fun apply(songId: SongId): Single<SongHandle> {
        return BaseContext.getInstance().loadManager(SongInfoRepository::class.java)
                .song(songId, true)
    }
}
