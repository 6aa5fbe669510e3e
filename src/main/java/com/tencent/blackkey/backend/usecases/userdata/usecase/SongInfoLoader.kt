/*
 * Loads a SongHandle for a SongId from the song info repository as an RxJava Function.
 */
package com.tencent.blackkey.backend.usecases.userdata.usecase

import com.tencent.blackkey.backend.frameworks.songinfo.SongInfoRepository
import com.tencent.component.song.SongId
import com.tencent.component.song.SongHandle
import io.reactivex.Observable
import io.reactivex.functions.Function

internal class SongInfoLoader(private val repository: SongInfoRepository) :
    Function<SongId, Observable<SongHandle>> {
    /**
     * toObservable lets this plug into flatMap over a stream of ids.
     */
    override fun apply(songId: SongId): Observable<SongHandle> = repository.song(songId).toObservable()
}
