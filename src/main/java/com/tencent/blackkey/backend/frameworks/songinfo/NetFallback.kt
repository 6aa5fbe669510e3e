/*
 * Last error handler in the chain: it ignores the error and reads the song from the network, using
 * the id and source held by its parent DbFallback.
 */
package com.tencent.blackkey.backend.frameworks.songinfo

import com.tencent.component.song.SongHandle
import io.reactivex.SingleSource
import io.reactivex.Single
import io.reactivex.functions.Function

internal class NetFallback(val parent: DbFallback) : Function<Throwable, SingleSource<out SongHandle>> {
    override fun apply(t: Throwable): Single<SongHandle> {
        return parent.repository.fromNet(parent.songId, parent.source)
    }
}
