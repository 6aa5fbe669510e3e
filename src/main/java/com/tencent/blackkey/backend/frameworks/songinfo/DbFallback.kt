/*
 * Error handler that ignores the incoming throwable and reads the song from the repository's
 * database on the IO scheduler. If that read fails, NetFallback takes over with a network read.
 */
package com.tencent.blackkey.backend.frameworks.songinfo

import com.tencent.component.song.SongHandle
import com.tencent.component.song.definition.SongSource
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

internal class DbFallback(
        val repository: SongInfoRepository,
        val songId: Long,
        val source: SongSource
) : Function<Throwable, SingleSource<out SongHandle>> {
    override fun apply(t: Throwable): Single<SongHandle> {
        return repository.fromDB(songId, source)
                .subscribeOn(Schedulers.io())
                .onErrorResumeNext(NetFallback(this))
    }
}
