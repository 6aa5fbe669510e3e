/*
 * Resolves PlayMediaInfo into SongHandle objects for the media play event framework and supplies
 * the audio play manager through createRemoteManager. Resolvers registered in songInfoResolvers
 * are tried first. Otherwise the streamer turns the URI into a song id, which SongIdToInfoMapper
 * loads.
 */
package com.tencent.blackkey.backend.frameworks.media.audio

import com.tencent.blackkey.backend.frameworks.media.MediaPlayEventManager
import com.tencent.blackkey.backend.frameworks.media.MediaPlayerConfig
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.runtime.findModularContext
import com.tencent.blackkey.common.utils.ObservableList
import com.tencent.component.song.SongHandle
import com.tencent.component.song.definition.SongSource
import io.reactivex.Single
import dordara.paradox.data.entity.PlayMediaInfo

class SongPlayEventManager : MediaPlayEventManager<SongHandle, IAudioMediaPlayManager>() {

    /**
     * Returned when the fallback path fails at any step: id 0, local source and a fixed tag.
     */
    private val songInfoMissing = SongHandle(0L, SongSource.LOCAL).withTag("未知(丢失)")

    override fun getMedia(info: PlayMediaInfo): Single<SongHandle> {
        // Registration order matters: the first resolver whose accepts returns true wins, and
        // errors from its resolve are not replaced by the placeholder.
        val resolver = songInfoResolvers.withItems { resolvers ->
            resolvers.firstOrNull {
                it.accepts(info)
            }
        }
        return if (resolver != null) {
            resolver.resolve(info)
        } else {
            Single.fromCallable {
                context.getManager(MediaPlayerConfig::class.java).streamer.resolveSongId(info.uri)
            }.flatMap(SongIdToInfoMapper).onErrorReturnItem(songInfoMissing)
        }
    }

    val songInfoResolvers = ObservableList<SongInfoResolver>()

    override fun getMediaPlaManager(): Single<IAudioMediaPlayManager> {
        return BaseContext.getInstance().findModularContext().createRemoteManager(IAudioMediaPlayManager::class.java)
    }

    interface SongInfoResolver {
        fun accepts(info: PlayMediaInfo): Boolean

        fun resolve(info: PlayMediaInfo): Single<SongHandle>
    }
}
