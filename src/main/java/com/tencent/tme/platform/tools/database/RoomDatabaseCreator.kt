/*
 * Starts a Room builder with the journal mode set to AUTOMATIC and adds any given migrations. The
 * caller still has to call build().
 */
package com.tencent.tme.platform.tools.database

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration

object RoomDatabaseCreator {
    fun <T : RoomDatabase> databaseBuilder(
        context: Context,
        clazz: Class<T>,
        name: String,
        vararg migrations: Migration
    ): RoomDatabase.Builder<T> {
        return Room.databaseBuilder(context, clazz, name)
            .setJournalMode(RoomDatabase.JournalMode.AUTOMATIC)
            .run {
                // With no migrations the builder is returned unchanged, so addMigrations is never
                // called with an empty array.
                if (migrations.isNotEmpty()) {
                    addMigrations(*migrations)
                } else this
            }

    }
}
