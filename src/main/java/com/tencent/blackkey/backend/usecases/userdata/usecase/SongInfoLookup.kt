/*
 * Maps a song id to an Observable of its handle by fetching it from the repository and converting
 * that lookup, for use in flatMap-style chains.
 */
package com.tencent.blackkey.backend.usecases.userdata.usecase

import com.tencent.blackkey.backend.frameworks.songinfo.SongInfoRepository
import com.tencent.component.song.SongId
import com.tencent.component.song.SongHandle
import io.reactivex.Observable
import io.reactivex.functions.Function

class SongInfoLookup(private val repository: SongInfoRepository) : Function<SongId, Observable<SongHandle>> {
    override fun apply(id: SongId): Observable<SongHandle> = repository.song(id).toObservable()
}
