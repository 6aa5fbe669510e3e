/*
 * Abstract base for one downloadable item, identified by its key. Subclasses supply the reactive
 * operations that queue, resume, cancel or reconfigure the transfer, and fetchRequest supplies the
 * StreamingRequest to run.
 */
package com.tencent.blackkey.backend.frameworks.download

import android.os.Bundle
import com.tencent.blackkey.backend.frameworks.download.exception.DownloadException
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import io.reactivex.Completable
import io.reactivex.Single

abstract class DownloadModel(
    val key: String,
    val url: String
) {
    /**
     * Equality and hashCode use only key, so two models of one class with different urls are equal
     * and collapse to one entry in sets and maps.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass keeps models of different subclasses unequal even when their keys
        // match.
        if (javaClass != other?.javaClass) return false

        other as DownloadModel

        return key == other.key
    }

    override fun hashCode(): Int {
        return key.hashCode()
    }

    /**
     * Receives the failure that stopped the download together with the request it was running
     * (null when it failed before a request was made).
     */
    abstract fun resume(context: ModularContext, failedException: DownloadException, request: StreamingRequest?): Completable
    abstract fun enqueue(context: ModularContext, filename: String, cookies: Bundle): Completable
    abstract fun enqueueRequest(
        context: ModularContext,
        path: String,
        request: StreamingRequest,
        cookies: Bundle
    ): Completable

    abstract fun setMeteredAllowed(context: ModularContext, meteredAllowed: Boolean): Completable
    abstract fun cancel(context: ModularContext): Completable
    abstract fun fetchRequest(context: ModularContext): Single<StreamingRequest>
    abstract fun notifyTask(task: DownloadTask)
}
