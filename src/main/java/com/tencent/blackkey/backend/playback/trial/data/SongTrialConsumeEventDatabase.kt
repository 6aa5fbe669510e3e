/*
 * A Room database whose only DAO handles trial consume events; create builds it through
 * DatabaseFactory under the name "song_trial_consume_event".
 */
package com.tencent.blackkey.backend.playback.trial.data

import android.content.Context
import androidx.room.RoomDatabase
import app.database.DatabaseFactory

abstract class SongTrialConsumeEventDatabase : RoomDatabase() {
    abstract fun consumeEventDao(): SongTrialConsumeEventDao

    companion object {
        /**
         * Each call builds a new database instance.
         */
        fun create(context: Context): SongTrialConsumeEventDatabase {
            return DatabaseFactory.createBuilder(
                context,
                SongTrialConsumeEventDatabase::class.java,
                "song_trial_consume_event"
            ).build()
        }
    }
}
