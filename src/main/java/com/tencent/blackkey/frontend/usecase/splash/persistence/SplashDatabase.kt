/*
 * Declares the Room database that exposes SplashDao. create builds it through RoomDatabaseCreator
 * under the database name splash_v2.
 */
package com.tencent.blackkey.frontend.usecase.splash.persistence

import android.content.Context
import androidx.room.RoomDatabase
import com.tencent.blackkey.frontend.usecase.splash.dao.SplashDao
import com.tencent.tme.platform.tools.database.RoomDatabaseCreator

abstract class SplashDatabase : RoomDatabase() {
    abstract fun splashDao(): SplashDao

    companion object {
        fun create(context: Context): SplashDatabase =
                RoomDatabaseCreator.databaseBuilder(context, SplashDatabase::class.java, "splash_v2").build()
    }
}
