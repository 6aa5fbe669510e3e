package com.tencent.blackkey.backend.frameworks.recommend.persistence

import android.content.Context
import androidx.room.Database
import androidx.room.RoomDatabase
import com.tencent.blackkey.backend.adapters.room.appDatabaseBuilder
import com.tencent.blackkey.backend.frameworks.recommend.dao.SongCoverDataDao

/**
 * Room checks this version against the stored schema, so any change to SongDetailRecord needs a
 * new version.
 */
@Database(
        entities = arrayOf(
                SongDetailRecord::class
        ),
        version = 1
)
abstract class RecommendDataBase : RoomDatabase() {
    abstract fun songCoverDao(): SongCoverDataDao

    companion object {
        fun build(context: Context): RecommendDataBase = appDatabaseBuilder(context, RecommendDataBase::class.java, "recommend").build()
    }
}
