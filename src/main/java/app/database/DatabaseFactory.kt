/*
 * Prepares a Room database builder for a given class and file name, leaving build() and any
 * further options to the caller.
 */
package app.database

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration

object DatabaseFactory {

    fun <T : RoomDatabase> createBuilder(
        context: Context,
        klass: Class<T>,
        name: String,
        vararg migrations: Migration
    ): RoomDatabase.Builder<T> {
        // AUTOMATIC lets Room choose the journal mode, and migrations are added only when at least
        // one is passed.
        return Room
            .databaseBuilder(context, klass, name)
            .setJournalMode(RoomDatabase.JournalMode.AUTOMATIC)
            .apply { if (migrations.isNotEmpty()) addMigrations(*migrations) }
    }
}
