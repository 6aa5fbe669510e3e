/*
 * Configures the download manager. Download records go to the app database's download database,
 * and work runs on RxJava's IO scheduler. Files are stored in an external "download" storage area,
 * and the song model factory is the single model factory. ModuleRequestException failures get a
 * code pair and tailored text, and any other error falls back to its chained message.
 */
package com.tencent.blackkey.backend.adapters.download

import com.tencent.blackkey.backend.database.MOODatabase
import com.tencent.blackkey.backend.frameworks.download.IDownloadManagerConfig
import com.tencent.blackkey.backend.frameworks.download.IModelFactory
import com.tencent.blackkey.backend.frameworks.download.persistence.DownloadDatabase
import com.tencent.blackkey.backend.frameworks.network.isNetworkNotAvailable
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.component.storage.Storage
import com.tencent.blackkey.component.storage.StoreMode
import com.tencent.blackkey.utils.getChainedMessage
import com.tencent.qqmusiccommon.cgi.response.ModuleRequestException
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

class MOODownloadManagerConfig : IDownloadManagerConfig {
    /**
     * Created once per config, so every getDownloadScheduler call returns the same scheduler.
     */
    private val downloadScheduler: Scheduler = Schedulers.io()

    override fun createDatabase(context: ModularContext): DownloadDatabase {
        return MOODatabase.downloadDatabase
    }

    override fun getDownloadScheduler(): Scheduler {
        return downloadScheduler
    }

    override fun getDownloadStorage(context: ModularContext): Storage {
        return context.storage.create(StoreMode.EXTERNAL, "download")
    }

    override fun getModelFactories(context: ModularContext): List<IModelFactory> {
        return listOf(SongDownloadModelFactory())
    }

    /**
     * Only ModuleRequestException yields a pair. Its first element is fixed at 0, and its second
     * is the response code widened to Long, or 0 when the code is null.
     */
    override fun getErrorCode(rootCause: Throwable): Pair<Int, Long>? {
        return if (rootCause is ModuleRequestException) {
            0 to (rootCause.responseCode?.toLong() ?: 0L)
        } else {
            null
        }
    }

    override fun getErrorReadableMessage(rootCause: Throwable): String {
        return if (rootCause is ModuleRequestException) {
            // Code 1000 gives the not-logged-in text. Other codes go to isNetworkNotAvailable, and
            // a true result gives the no-network text. Anything else, including a null code, gives
            // the request-error text with the code, so 500 yields "请求错误(500)".
            when (rootCause.responseCode) {
                1000 -> "未登录"
                else -> {
                    if (rootCause.responseCode?.let { isNetworkNotAvailable(it) } == true) {
                        "没有网络"
                    } else {
                        "请求错误(${rootCause.responseCode})"
                    }
                }
            }
        } else {
            rootCause.getChainedMessage()
        }
    }
}
