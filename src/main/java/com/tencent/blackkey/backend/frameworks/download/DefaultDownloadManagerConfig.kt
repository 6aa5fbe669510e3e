/*
 * Supplies the default download setup: a Room database named "song" built with the
 * DownloadDatabase migrations, the RxJava io scheduler, an external storage area named "download",
 * and an empty list of model factories. Error codes are not translated here. Readable messages
 * come from the root cause's readableMessage, using the application taken from the context saved
 * in onCreated.
 */
package com.tencent.blackkey.backend.frameworks.download

import com.tencent.blackkey.backend.frameworks.download.persistence.DownloadDatabase
import com.tencent.blackkey.common.frameworks.moduler.IConfig
import com.tencent.blackkey.common.frameworks.moduler.Implementation
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.component.storage.Storage
import com.tencent.blackkey.component.storage.StoreMode
import com.tencent.blackkey.exception.readableMessage
import com.tencent.tme.platform.tools.database.RoomDatabaseCreator

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

@Implementation
class DefaultDownloadManagerConfig : IDownloadManagerConfig, IConfig {
    /**
     * Set only in onCreated, so calling getErrorReadableMessage before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mContext: ModularContext

    override fun createDatabase(context: ModularContext): DownloadDatabase {
        return RoomDatabaseCreator.databaseBuilder(context.application, DownloadDatabase::class.java, "song", *DownloadDatabase.migrations).build()
    }

    override fun getModelFactories(context: ModularContext): List<IModelFactory> {
        return emptyList()
    }

    override fun getDownloadScheduler(): Scheduler {
        return Schedulers.io()
    }

    override fun getDownloadStorage(context: ModularContext): Storage {
        return context.storage.create(StoreMode.EXTERNAL, "download")
    }

    /**
     * Returning null makes DownloadErrorPrinter.getErrorCodes fall back to the pair (-1, -1).
     */
    override fun getErrorCode(rootCause: Throwable): Pair<Int, Long>? = null

    override fun getErrorReadableMessage(rootCause: Throwable): String? {
        return rootCause.readableMessage(mContext.application)
    }

    override fun onCreated(context: ModularContext) {
        this.mContext = context
    }
}
