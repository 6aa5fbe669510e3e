package com.tencent.blackkey.backend.frameworks.download

import com.tencent.blackkey.backend.frameworks.download.persistence.DownloadDatabase
import com.tencent.blackkey.common.frameworks.moduler.Import
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.component.storage.Storage

import io.reactivex.Scheduler

/**
 * When no other implementation is provided, DefaultDownloadManagerConfig is used. A null from
 * getErrorCode or getErrorReadableMessage makes DownloadErrorPrinter use its own fallback code or
 * message.
 */
@Import(defaultImpl = DefaultDownloadManagerConfig::class)
interface IDownloadManagerConfig {

    /**
     * 创建下载Database
     */
    fun createDatabase(context: ModularContext): DownloadDatabase

    /**
     * Return download scheduler instance.
     */
    fun getDownloadScheduler(): Scheduler

    /**
     * Download storage root.
     */
    fun getDownloadStorage(context: ModularContext): Storage

    /**
     * Return factories for recovering download task models from entities.
     */
    fun getModelFactories(context: ModularContext): List<IModelFactory>

    /**
     * Translate root error (which is not DownloadException) to error code.
     *
     * @param rootCause root cause of the download error.
     */
    fun getErrorCode(rootCause: Throwable): Pair<Int, Long>?

    /**
     * Get error message that could be used to display on user interface.
     *
     * @param rootCause root cause of the download error.
     */
    fun getErrorReadableMessage(rootCause: Throwable): String?
}
