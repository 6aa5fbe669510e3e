/*
 * Holds one lazily built instance of each app database, each made through DatabaseFactory from the
 * ModularAdapters instance, a database class and a file name. Only the download and song databases
 * are given migrations. releaseResources only calls DatabaseMergeUtil.mergeUserDatabase.
 */
package com.tencent.blackkey.persistence.database

import app.database.DatabaseFactory
import com.tencent.blackkey.backend.adapters.modular.ModularAdapters
import com.tencent.blackkey.backend.frameworks.download.persistence.DownloadDatabase
import com.tencent.blackkey.backend.frameworks.filescanner.persistencet.ScanHistoryDatabase
import com.tencent.blackkey.backend.frameworks.login.persistence.UserDatabase
import com.tencent.blackkey.backend.frameworks.media.video.persistance.MvDatabase
import com.tencent.blackkey.backend.statistic.database.StatisticDatabase
import com.tencent.blackkey.migration.DatabaseMergeUtil
import com.tencent.component.song.persistence.SongDatabase

object DatabaseHolder {

    /**
     * Built on first access; Kotlin's default lazy is synchronized, so concurrent first reads
     * share one instance.
     */
    val userDataBase: UserDatabase by lazy {
        DatabaseFactory.createBuilder(ModularAdapters.getInstance(), UserDatabase::class.java, "moo_user_v2").build()
    }

    val downloadDatabase: DownloadDatabase by lazy {
        // The spread passes every migration from migrations as varargs alongside the file
        // name "download".
        DatabaseFactory.createBuilder(ModularAdapters.getInstance(), DownloadDatabase::class.java, "download", *DownloadDatabase.migrations).build()
    }

    val reportDatabase: StatisticDatabase by lazy {
        DatabaseFactory.createBuilder(ModularAdapters.getInstance(), StatisticDatabase::class.java, "report").build()
    }

    val songDatabase: SongDatabase by lazy {
        // Like downloadDatabase, passes SongDatabase.migrations as varargs after the moo_song_v2
        // name.
        DatabaseFactory.createBuilder(ModularAdapters.getInstance(), SongDatabase::class.java, "moo_song_v2", *SongDatabase.migrations).build()
    }

    val mvDatabase: MvDatabase by lazy {
        DatabaseFactory.createBuilder(ModularAdapters.getInstance(), MvDatabase::class.java, "mv_v2").build()
    }

    val scanHistoryDatabase: ScanHistoryDatabase by lazy {
        DatabaseFactory.createBuilder(ModularAdapters.getInstance(), ScanHistoryDatabase::class.java, "scan").build()
    }

    /**
     * Runs the user database merge; none of the lazy instances are touched.
     */
    fun releaseResources() {
        DatabaseMergeUtil.mergeUserDatabase()
    }
}
