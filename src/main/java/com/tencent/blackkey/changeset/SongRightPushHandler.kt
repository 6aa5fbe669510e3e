/*
 * Invalidates cached song rights when push messages of one accepted type arrive. handle logs each
 * push's raw content and returns a Completable that runs SongRightSyncTask on the background
 * scheduler, so no work happens until the caller subscribes. The task parses every push as a
 * SyncChangeResponse and collects song ids. It then expires the cached rights and trial quota for
 * those songs and refetches their rights.
 */
package com.tencent.blackkey.changeset

import android.content.Context
import com.tencent.blackkey.backend.config.ContentType
import com.tencent.blackkey.backend.playback.trial.SongTrialManager
import com.tencent.blackkey.backend.songinfo.SongRightRepository
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.migration.BackgroundScheduler
import com.tencent.component.song.SongHandle
import com.tencent.component.song.SongId
import com.tencent.component.song.definition.SongSource
import com.tencent.qqmusiccommon.util.parser.GsonHelper
import com.tencent.tme.platform.push.contracts.IPushDataHandler
import com.tencent.tme.platform.push.contracts.PushData
import io.reactivex.Completable
import io.reactivex.functions.Action
import java.util.Locale

class SongRightPushHandler : IPushDataHandler {
    companion object {
        private const val TAG = "User#SongRightPushHandler"
    }

    object ContentGetter : Function1<PushData, String> {
        override fun invoke(data: PushData): String {
            return data.content
        }
    }

    override val acceptType: Int
        get() = 6

    override fun handle(context: Context, list: List<PushData>): Completable {
        L.info(TAG, "[handle] " + list.joinToString(transform = ContentGetter))
        return Completable.fromAction(SongRightSyncTask(list))
                .subscribeOn(BackgroundScheduler.getScheduler())
    }

    override fun clear(userId: String): Completable {
        return Completable.complete()
    }

    class SongRightSyncTask(private val items: List<PushData>) : Action {

        @Suppress("ComplexMethod")
        override fun run() {
            var fullSync = false

            val songs = mutableListOf<SongId>()
            items.forEach { segment ->
                val syncChangeResponse = GsonHelper.safeFromJson(segment.content, SyncChangeResponse::class.java)
                // Any one push whose fullSync text equals true in any case, such as "TRUE", sets
                // this for the whole batch, and nothing resets it; a null parse result contributes
                // nothing.
                fullSync = fullSync || syncChangeResponse?.fullSync?.toLowerCase(Locale.getDefault()) == "true"
                syncChangeResponse?.changeList?.forEach {
                    // Null entries and entries of other business types are skipped. Nothing
                    // removes duplicates, so a song listed twice is added twice.
                    if (it != null && it.bizType == ContentType.SONG.id) {
                        val type: SongSource = SongSource.of(it.exType)
                        songs.add(SongId(SongHandle.keyOf(it.itemId, type), it.itemId, type))
                    }
                }
            }

            // A full sync expires all cached rights and clears trial state before the per-song
            // step below, which still runs if songs were collected.
            if (fullSync) {
                L.info(TAG, "[handle] REFRESH ALL! ")
                BaseContext.current().loadManager(SongRightRepository::class.java)
                        .checkShouldExpireAll(true)
                BaseContext.current().loadManager(SongTrialManager::class.java)
                        .clear()
            }

            if (songs.isNotEmpty()) {
                val songArray = songs.toTypedArray()
                L.info(TAG, "[handle] force sync songs count: ${songArray.size}")
                BaseContext.current().loadManager(SongRightRepository::class.java)
                        .expire(*songArray)
                BaseContext.current().loadManager(SongTrialManager::class.java)
                        .removeQuota(songArray.toList())
                // Refetches the listed songs and blocks until the result arrives, so the
                // Completable completes only after the refetch; the blocking stays on the
                // background scheduler set in handle.
                BaseContext.current().loadManager(SongRightRepository::class.java)
                        .songs(songs, isAllExpired = true).blockingGet()
            }
        }
    }
}
