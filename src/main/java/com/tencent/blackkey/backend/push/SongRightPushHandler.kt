/*
 * Handles song-right push messages by parsing each payload as JSON into a SongRightPushEntity. An
 * "all" flag in any message triggers SongRightRepository.checkShouldExpireAll(true), and listed
 * song changes are collected as SongIds. Those songs are expired and then fetched again with
 * force, and the returned Completable finishes with that fetch, or at once if no songs were
 * listed. The work is subscribed on the background scheduler, and clear does nothing.
 */
package com.tencent.blackkey.backend.push

import android.content.Context
import com.tencent.blackkey.backend.config.BizType
import com.tencent.blackkey.backend.songinfo.SongRightRepository
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.utils.RxSchedulers
import com.tencent.component.song.SongId
import com.tencent.component.song.SongInfo
import com.tencent.component.song.definition.SongType
import com.tencent.qqmusiccommon.util.parser.GsonHelper
import com.tencent.tme.platform.push.contracts.IPushDataHandler
import com.tencent.tme.platform.push.contracts.PushData
import io.reactivex.Completable
import java.util.Locale

@Suppress("unused")
class SongRightPushHandler : IPushDataHandler {
    override val acceptType: Int = ACCEPT_TYPE_SONG_RIGHT

    override fun clear(id: String): Completable {
        return Completable.complete()
    }

    override fun handle(context: Context, list: List<PushData>): Completable {
        // Joined only for the log line; each content string is parsed again inside the
        // Completable.
        val rightChangedSongIds = list.joinToString { it.content }

        L.i(TAG, "[handle] $rightChangedSongIds")

        return Completable.create { emitter ->
            val songIds = mutableListOf<SongId>()

            var all = false
            for (data in list) {
                // The parse result is treated as nullable, so a payload that yields null adds
                // neither the flag nor any songs.
                val entity = GsonHelper.safeFromJson(data.content, SongRightPushEntity::class.java)

                // Once any message in the batch carries "true", in any letter case, the flag stays
                // set.
                if (!all && entity?.all?.toLowerCase(Locale.getDefault()) == "true") {
                    all = true
                }

                // Only non-null changes whose bizType equals BizType.SONG.id become song ids;
                // duplicate ids are kept.
                entity?.changeList?.forEach { change ->
                    if (change != null && change.bizType == BizType.SONG.id) {
                        val id = change.id
                        val type = SongType.of(change.exType)
                        songIds += SongId(SongInfo.key(id, type), id, type)
                    }
                }
            }

            // The push asks to refresh all song rights
            if (all) {
                L.i(TAG, "[handle] REFRESH ALL! ")

                BaseContext.get().getManager(SongRightRepository::class.java)
                        .checkShouldExpireAll(true)
            }

            if (songIds.isNotEmpty()) {
                val array = songIds.toTypedArray()
                L.i(TAG, "[handle] force sync songs count: ${array.size}")
                BaseContext.get().getManager(SongRightRepository::class.java).expire(*array)
                // The inner subscription is handed to the emitter, so disposing the returned
                // Completable also disposes the fetch, and fetch errors reach the emitter.
                emitter.setDisposable(BaseContext.get().getManager(SongRightRepository::class.java)
                        .songs(songIds, force = true)
                        .subscribe({ emitter.onComplete() }, { emitter.onError(it) }))
            } else {
                emitter.onComplete()
            }
        }.subscribeOn(RxSchedulers.background())
    }

    companion object {
        const val TAG: String = "User#SongRightPushHandler"

        const val ACCEPT_TYPE_SONG_RIGHT = 6
    }
}
