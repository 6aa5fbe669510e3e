package com.tencent.blackkey.backend.usecases.userdata.usecase

import com.tencent.blackkey.backend.frameworks.songinfo.SongInfoRepository
import com.tencent.component.song.SongId
import com.tencent.component.song.SongInfo
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Wraps the repository load for one id as an Observable so it can feed flatMap.
 */
class SongInfoLookup(private val repository: SongInfoRepository) : Function<SongId, Observable<SongInfo>> {
    override fun apply(id: SongId): Observable<SongInfo> = repository.load(id).toObservable()
}
