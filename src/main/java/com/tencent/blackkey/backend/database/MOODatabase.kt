/*
 * Holds one process-wide database per data area. Each is built on first access from the shared
 * BaseContext under its own file name, and the instance is then reused for the life of the
 * process. The download and song databases pass their class's migrations array to the builder. The
 * user, report, mv and scan databases pass none. Merging older user data is handed off to
 * DatabaseMergeUtil.
 */
package com.tencent.blackkey.backend.database

import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.backend.frameworks.download.persistence.DownloadDatabase
import com.tencent.blackkey.backend.frameworks.filescanner.persistencet.ScanHistoryDatabase
import com.tencent.blackkey.backend.frameworks.login.persistence.UserDatabase
import com.tencent.blackkey.backend.frameworks.media.video.persistance.MvDatabase
import com.tencent.blackkey.backend.statistic.database.StatisticDatabase
import com.tencent.blackkey.migration.DatabaseMergeUtil
import com.tencent.component.song.persistence.SongDatabase
import com.tencent.tme.platform.tools.database.RoomDatabaseCreator

object MOODatabase {

    /**
     * Kotlin's lazy is synchronized by default, so concurrent first reads still build only one
     * instance. BaseContext.get() runs at that first read and must already be usable then.
     */
    val userDataBase: UserDatabase by lazy {
        RoomDatabaseCreator.databaseBuilder(BaseContext.get(), UserDatabase::class.java, "moo_user_v2")
                .build()
    }

    val downloadDatabase: DownloadDatabase by lazy {
        // The spread operator passes the DownloadDatabase.migrations array as the vararg
        // migrations argument.
        RoomDatabaseCreator.databaseBuilder(BaseContext.get(), DownloadDatabase::class.java, "download", migrations = *DownloadDatabase.migrations)
                .build()
    }

    val reportDatabase: StatisticDatabase by lazy {
        RoomDatabaseCreator.databaseBuilder(BaseContext.get(), StatisticDatabase::class.java, "report")
                .build()
    }

    val songDatabase: SongDatabase by lazy {
        // Like downloadDatabase, this passes its class's migrations array through the spread
        // operator.
        RoomDatabaseCreator.databaseBuilder(BaseContext.get(), SongDatabase::class.java, "moo_song_v2", migrations = *SongDatabase.migrations)
                .build()
    }

    val mvDatabase: MvDatabase by lazy {
        RoomDatabaseCreator.databaseBuilder(BaseContext.get(), MvDatabase::class.java, "mv_v2")
                .build()
    }

    val scanHistoryDatabase: ScanHistoryDatabase by lazy {
        RoomDatabaseCreator.databaseBuilder(BaseContext.get(), ScanHistoryDatabase::class.java, "scan")
                .build()
    }

    /**
     * Only forwards to DatabaseMergeUtil.mergeUserDatabase, where the merge logic itself lives.
     */
    fun mergeUserDatabaseFromOldVersion() {
        DatabaseMergeUtil.mergeUserDatabase()
    }
}
