package com.tencent.blackkey.backend.playback.trial

import android.net.Uri
import com.tencent.blackkey.backend.frameworks.login.UserManager
import com.tencent.blackkey.backend.frameworks.songinfo.IdType
import com.tencent.blackkey.backend.frameworks.songinfo.SongInfoConfig
import com.tencent.blackkey.backend.frameworks.streaming.audio.StreamingExtraArgs
import com.tencent.blackkey.backend.playback.trial.data.SongTrialConsumeEvent
import com.tencent.blackkey.backend.playback.trial.data.SongTrialConsumeEventDatabase
import com.tencent.blackkey.backend.playback.trial.data.SongTrialData
import com.tencent.blackkey.backend.playback.trial.data.SongTrialDatabase
import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.media.download.PlayArgs
import com.tencent.blackkey.migration.unpackSongId
import com.tencent.component.song.SongHandle
import com.tencent.component.song.SongId
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject

/**
 * The trial plays of paid songs, per user. The song info service hands over each song's trial
 * record (quota and pay status); a play of an unpaid song consumes one trial, and the streaming
 * source blocks an unpaid song whose trials are used up (SongTrialException).
 */
class SongTrialManager : IManager {

    companion object {
        private const val TAG = "SongTrialManager"
    }

    private lateinit var context: ModularContext
    private lateinit var database: SongTrialDatabase
    private lateinit var consumeDatabase: SongTrialConsumeEventDatabase

    /** The record of each trial play consumed, as it stands after the play. */
    val trialConsumeEventSource: PublishSubject<SongTrialData> = PublishSubject.create()

    /** A song stopped because its trials are used up. */
    val trialExceedEventSource: PublishSubject<SongTrialQuotaExceedEvent> = PublishSubject.create()

    override fun onCreate(context: ModularContext) {
        this.context = context
        database = SongTrialDatabase.create(context.application)
        consumeDatabase = SongTrialConsumeEventDatabase.create(context.application)
    }

    override fun onDestroy(context: ModularContext) {
        database.close()
        consumeDatabase.close()
    }

    private fun uin() = context.getManager(UserManager::class.java).uin()

    /** The stored records of the song keys, for the current user. */
    fun queryFromDB(keys: List<Long>): List<SongTrialData> = database.songTrialDao().findByKeys(keys)

    /**
     * The records of the song keys as the server has them: the song info query stores the trial
     * quotas that come with the songs (safeUpdateBulk), which are then read back.
     */
    fun queryFromNet(keys: List<Long>): Single<List<SongTrialData>> =
        context.getConfig(SongInfoConfig::class.java)
            .querySongs(keys.map { unpackSongId(it).let { id -> IdType(id.id, id.type) } })
            .map { queryFromDB(keys) }

    /** Stores the records the server sent; a stored one changes only where the new one is not older. */
    fun safeUpdateBulk(quotas: List<SongTrialData>) {
        database.songTrialDao().insertAll(quotas)
    }

    /** The songs the user bought: their records get pay status 1. */
    fun markHasBought(keys: List<Long>, uin: String) {
        if (keys.isNotEmpty()) {
            database.songTrialDao().updateTimestamps(keys, uin, System.currentTimeMillis())
        }
    }

    fun removeQuota(songIds: List<SongId>) {
        database.songTrialDao().deleteByKeys(songIds.map { it.key }, uin())
    }

    fun clear() {
        database.songTrialDao().deleteAll()
    }

    /** A play of the song started: an unpaid song with a record consumes one trial. */
    fun addQuota(songId: SongId, uri: Uri) {
        val event = SongTrialConsumeEvent(songId.key)
        val data = database.consumeQuota(event) ?: return
        L.i(TAG, "[addQuota] $uri: ${data.currentTrialQuota}/${data.originalTrialQuota}")
        consumeDatabase.consumeEventDao().insert(event)
        trialConsumeEventSource.onNext(data)
    }

    /** The record of an unpaid song whose trials are used up, or null when it may play. */
    private fun usedUpTrial(key: Long): SongTrialData? = database.songTrialDao().findByKeys(listOf(key))
        .firstOrNull { it.payStatus <= 0 && !it.isTrialAvailable }

    /** Before a song streams: an unpaid song whose trials are used up is stopped. */
    fun syncBlock(uri: Uri, args: PlayArgs, extraArgs: StreamingExtraArgs, isFatal: Boolean) {
        val data = usedUpTrial(args.key) ?: return
        L.w(TAG, "[block] trial used up: $uri")
        trialExceedEventSource.onNext(SongTrialQuotaExceedEvent(data, isFatal))
        throw SongTrialException(args.key, data, "song trial quota exceeded")
    }

    fun asyncBlock(uri: Uri, args: PlayArgs, extraArgs: StreamingExtraArgs) {
        syncBlock(uri, args, extraArgs, false)
    }

    /** An unpaid song with trials left plays from the network. */
    fun shouldForceUseRemoteSource(songHandle: SongHandle): Boolean =
        database.songTrialDao().findByKeys(listOf(songHandle.key))
            .any { it.payStatus <= 0 && it.isTrialAvailable }

    /** A play that failed on a used-up trial is not retried. */
    fun handleException(exception: SongTrialException): Boolean {
        L.w(TAG, "[handleException] ${exception.message}: ${exception.trialData}")
        return true
    }
}
