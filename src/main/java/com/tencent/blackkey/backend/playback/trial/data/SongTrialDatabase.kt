/*
 * A Room database of SongTrialData records. consumeQuota looks up the record for an event's song
 * key. For an unpaid record it adds one to currentTrialQuota, stamps the time and writes both back
 * through the DAO.
 */
package com.tencent.blackkey.backend.playback.trial.data

import android.content.Context
import androidx.room.RoomDatabase
import app.database.DatabaseFactory

abstract class SongTrialDatabase : RoomDatabase() {
    abstract fun songTrialDao(): SongTrialDataDao

    fun consumeQuota(event: SongTrialConsumeEvent): SongTrialData? {
        // Only the first record returned for the key is used.
        val storedData = songTrialDao().findByKeys(listOf(event.songKey)).firstOrNull()
        // Records with a positive payStatus, or no record at all, are left untouched and give
        // null.
        if (storedData != null && storedData.payStatus <= 0) {
            storedData.update {
                // currentTrialQuota counts plays used, so 1 becomes 2, and isTrialAvailable turns
                // false once it reaches originalTrialQuota.
                it.currentTrialQuota++
            }
            songTrialDao()
                .updateQuota(
                    storedData.songKey,
                    storedData.uin,
                    storedData.currentTrialQuota,
                    storedData.lastUpdateTimestamp
                )
            // Returns the in-memory record with the new count and timestamp already applied.
            return storedData
        }
        return null
    }

    companion object {
        fun create(context: Context): SongTrialDatabase {
            return DatabaseFactory.createBuilder(
                context,
                SongTrialDatabase::class.java,
                "song_trial"
            ).build()
        }
    }
}
