/*
 * Default download configuration: an external storage dir named download, a database built through
 * DatabaseFactory, the IO scheduler, no entity converters, and readable error text from
 * ExceptionMessages. getErrorMessage needs the context that onCreated saves.
 */
package com.tencent.blackkey.backend.frameworks.download

import com.tencent.blackkey.backend.frameworks.download.persistence.DownloadDatabase
import com.tencent.blackkey.common.frameworks.moduler.IConfig
import com.tencent.blackkey.common.frameworks.moduler.Implementation
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.exception.ExceptionMessages
import com.tencent.blackkey.storage.StorageDir
import com.tencent.blackkey.storage.StorageType
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import app.database.DatabaseFactory

@Implementation
class DownloadModule : DownloadFrameworkConfig, IConfig {
    override fun getDownloadManager(context: ModularContext): StorageDir {
        return context.storage.createStorage(StorageType.EXTERNAL, "download")
    }

    override fun getEntityConverters(context: ModularContext): List<DownloadEntityConverter> {
        return emptyList()
    }

    override fun getDatabase(context: ModularContext): DownloadDatabase {
        // The database is named song and registers every migration in DownloadDatabase.migrations.
        return DatabaseFactory.createBuilder(
                context.application,
                DownloadDatabase::class.java,
                "song",
                *DownloadDatabase.migrations
        ).build()
    }

    override fun getScheduler(): Scheduler {
        return Schedulers.io()
    }

    /**
     * Assigned only in onCreated; calling getErrorMessage before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mContext: ModularContext

    override fun onCreated(context: ModularContext) {
        this.mContext = context
    }

    override fun getErrorMessage(error: Throwable): String? {
        return ExceptionMessages.readableMessage(error, mContext.application)
    }

    /**
     * When this module is the configured manager, returning null makes
     * DownloadErrors.classifyError fall back to Pair(-1, -1L) for causes it doesn't recognise.
     */
    override fun classifyError(error: Throwable): Pair<Int, Long>? = null
}
