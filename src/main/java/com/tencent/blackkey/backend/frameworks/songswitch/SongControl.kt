/*
 * Filters a song list for an action and reports where the current song ends up, failing with
 * NoCopyrightException or SwitchBlockException when songs drop out. Each run reloads the local
 * songs. It then keeps songs that are local or whose flag check fails, and from those keeps songs
 * that are local or that the action enables, so a local song passes both filters. The first
 * SwitchBlockException for a request force-syncs the song info and resubscribes the whole chain
 * once; the request's songSynced flag stops any further sync.
 */
package com.tencent.blackkey.backend.frameworks.songswitch

import com.tencent.blackkey.backend.frameworks.local.LocalSongManager
import com.tencent.blackkey.backend.frameworks.songinfo.SongInfoRepository
import com.tencent.blackkey.backend.frameworks.songswitch.exceptions.NoCopyrightException
import com.tencent.blackkey.backend.frameworks.songswitch.exceptions.SwitchBlockException
import com.tencent.blackkey.common.frameworks.usecase.RequestValue
import com.tencent.blackkey.common.frameworks.usecase.ResponseValue
import com.tencent.blackkey.common.frameworks.usecase.SingleUseCase
import com.tencent.component.song.SongHandle
import com.tencent.component.song.definition.SongFlagUtil
import com.tencent.component.song.definition.SongSource
import io.reactivex.Single
import java.util.NoSuchElementException

class SongControl : SingleUseCase<SongControl.Request, SongControl.Response>() {
    override fun execute(requestValue: Request): Single<Response> {
        if (requestValue.action == ISongAction.NULL) {
            return Single.just(Response(requestValue.index, requestValue.songs))
        }

        val index = requestValue.index

        // With a single song, that song is current whatever the index; otherwise an index of -1 or
        // one out of range leaves song null, so only the empty-list checks apply.
        val song = if (requestValue.songs.size == 1) {
            requestValue.songs[0]
        } else {
            requestValue.songs.getOrNull(index)
        }

        // Assigned in the first map and read with !! in later steps, which run after it in the
        // same subscription; a retry reassigns it from a fresh local list.
        var localSet: Map<MatchedId, SongHandle>? = null
        return Single.just(requestValue.songs)
                .map {
                    localSet = context.getManager(LocalSongManager::class.java).songs().associateBy { MatchedId(it) }
                    it.toMutableList()
                            .filter { localSet!!.containsKey(MatchedId(it)) || !SongFlagUtil.isValidFlag(it) }
                }.map {
                    if (it.isEmpty()) {
                        if (song != null && SongFlagUtil.isValidFlag(song)) {
                            // The third argument is true only when no index was given.
                            throw NoCopyrightException(requestValue.action, listOf(song), requestValue.index == -1)
                        }

                        // With no current song, or one that fails the flag check, every song in
                        // the list that passes the check is reported.
                        throw NoCopyrightException(requestValue.action, requestValue.songs.filter { SongFlagUtil.isValidFlag(it) }, requestValue.index == -1)
                    } else if (song != null && requestValue.index != -1 && !it.contains(song)) {
                        // 如果当前歌曲已下架了，那么提示歌曲下架
                        throw NoCopyrightException(requestValue.action, listOf(song))
                    }

                    it
                }.map {
                    it.filter {
                        localSet!!.containsKey(MatchedId(it)) ||
                                requestValue.action.enable(context, it)
                    }
                }.map {
                    if (it.isEmpty()) {
                        if (song != null && !requestValue.action.enable(context, song)) {
                            throw SwitchBlockException(requestValue.action, song)
                        }

                        requestValue.songs.firstOrNull {
                            !requestValue.action.enable(context, it)
                        }?.let {
                            throw SwitchBlockException(requestValue.action, it)
                        }

                        // shouldn't be here
                        throw NoSuchElementException("Collection contains no element matching the predicate.")
                    } else if (song != null && requestValue.index != -1 && !it.contains(song)) {
                        // 如果当前歌曲已经被 block 了，那么提示歌曲被 block
                        throw SwitchBlockException(requestValue.action, song)
                    }

                    // indexOf gives -1 when song is null, and otherwise the song's position in the
                    // filtered list, which can shift: songs A, B, C at index 2 with B blocked give
                    // newIndex 1.
                    Response(it.indexOf(song), it)
                }.retryWhen {
                    // A value emitted by forceSync resubscribes the whole chain; any error ends
                    // it, and a failed sync is replaced by the original exception.
                    it.flatMapSingle { e ->
                        if (e is SwitchBlockException && !requestValue.songSynced) {
                            // Set before the sync, so a second SwitchBlockException on the retried
                            // run fails instead of looping.
                            requestValue.songSynced = true
                            // 首先同步一波状态
                            context.getManager(SongInfoRepository::class.java).forceSync(requestValue.songs).onErrorResumeNext {
                                // 把错误传递出来
                                Single.error<List<SongHandle>>(e)
                            }
                        } else {
                            Single.error<List<SongHandle>>(e)
                        }
                    }
                }
    }

    /**
     * Wraps one song at index 0, so that song is the current one.
     */
    class SingleRequest constructor(song: SongHandle, action: ISongAction) : Request(0, listOf(song), action)

    open class Request
    constructor(
            val index: Int,
            val songs: List<SongHandle>,
            val action: ISongAction
    ) : RequestValue {
        // Mutated by execute, so a request reused after one sync gets no further sync.
        internal var songSynced: Boolean = false
    }

    class Response constructor(
            val newIndex: Int,
            val songs: List<SongHandle>
    ) : ResponseValue {
        override fun toString(): String {
            return "index=$newIndex,songs=${songs.size}"
        }
    }

    /**
     * Songs count as the same local song when id and type are equal, whatever their other fields.
     */
    private data class MatchedId(val id: Long, val type: SongSource) {
        constructor(songInfo: SongHandle) : this(songInfo.id, songInfo.type)
    }
}
