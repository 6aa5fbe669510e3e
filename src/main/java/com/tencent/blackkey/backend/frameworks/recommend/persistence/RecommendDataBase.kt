package com.tencent.blackkey.backend.frameworks.recommend.persistence

import android.content.Context
import androidx.room.Database
import androidx.room.RoomDatabase
import com.tencent.blackkey.backend.frameworks.recommend.dao.SongCoverDao
import com.tencent.tme.platform.tools.database.RoomDatabaseCreator

/**
 * Room checks this version against the stored schema, so any change to SongCoverData needs a
 * new version.
 */
@Database(
        entities = arrayOf(
                SongCoverData::class
        ),
        version = 1
)
abstract class RecommendDataBase : RoomDatabase() {
    abstract fun songCoverDao(): SongCoverDao

    companion object {
        fun build(context: Context): RecommendDataBase = RoomDatabaseCreator.databaseBuilder(context, RecommendDataBase::class.java, "recommend").build()
    }
}
