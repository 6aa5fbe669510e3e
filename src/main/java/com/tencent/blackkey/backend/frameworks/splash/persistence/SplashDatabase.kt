/*
 * Room database with one Splash table at schema version 1, using SplashConverters for field types;
 * build opens it through the shared app database builder under the name "splash", and splashDao
 * returns its access object.
 */
package com.tencent.blackkey.backend.frameworks.splash.persistence

import android.content.Context
import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.tencent.blackkey.backend.adapters.database.AppDatabases
import com.tencent.blackkey.backend.frameworks.splash.dao.SplashDao

@Database(
    entities = [Splash::class],
    version = 1
)
@TypeConverters(value = [SplashConverters::class])
abstract class SplashDatabase : RoomDatabase() {
    companion object {
        fun build(context: Context) = AppDatabases.appDatabaseBuilder(context, SplashDatabase::class.java, "splash").build()
    }

    abstract fun splashDao(): SplashDao
}
