/*
 * Supplies the download framework with its environment. That means one converter for song records,
 * the shared download database, the io scheduler and an external storage directory named download.
 * It also gives two ways to interpret failures: ModuleRespException gets a numeric classification
 * and a short user-facing text. Any other throwable gets no classification and a message from
 * buildMessageChain.
 */
package com.tencent.blackkey.backend.adapters.download

import com.tencent.blackkey.backend.frameworks.download.DownloadEntityConverter
import com.tencent.blackkey.backend.frameworks.download.DownloadFrameworkConfig
import com.tencent.blackkey.backend.frameworks.download.persistence.DownloadDatabase
import com.tencent.blackkey.backend.frameworks.network.isNetworkNotAvailable
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.migration.buildMessageChain
import com.tencent.blackkey.backend.database.MOODatabase
import com.tencent.blackkey.storage.StorageDir
import com.tencent.blackkey.storage.StorageType
import com.tencent.qqmusiccommon.cgi.response.ModuleRespException
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

class DownloadEnvImpl : DownloadFrameworkConfig {
    /**
     * Created once, so every getScheduler call returns this same Scheduler object.
     */
    private val ioScheduler: Scheduler = Schedulers.io()

    override fun getEntityConverters(context: ModularContext): List<DownloadEntityConverter> {
        return listOf(SongDownloadModelFactory())
    }

    override fun getDatabase(context: ModularContext): DownloadDatabase {
        return MOODatabase.downloadDatabase
    }

    override fun getScheduler(): Scheduler {
        return ioScheduler
    }

    /**
     * Only ModuleRespException is classified. The first value is always 0 and the second is the
     * code widened to Long, or 0 when the code is null; e.g. code 1000 gives (0, 1000). Other
     * errors return null.
     */
    override fun classifyError(e: Throwable): Pair<Int, Long>? {
        return when (e) {
            is ModuleRespException -> {
                0 to (e.code?.toLong() ?: 0L)
            }
            else -> null
        }
    }

    override fun getErrorMessage(e: Throwable): String {
        return when (e) {
            is ModuleRespException -> {
                // Code 1000 has its own fixed text. Other codes first go through
                // isNetworkNotAvailable, and only if that fails fall back to a generic text with
                // the code in parentheses; e.g. 500 gives 请求错误(500) unless the network check
                // matches.
                when (e.code) {
                    1000 -> "未登录"
                    else -> {
                        // Copied to a local so the null check can smart-cast. The fallback message
                        // reads e.code again, so a null code is printed as null.
                        val code = e.code
                        if (code != null && code.isNetworkNotAvailable()) "没有网络" else "请求错误(${e.code})"
                    }
                }
            }
            else -> {
                buildMessageChain(e)
            }
        }
    }

    override fun getDownloadManager(context: ModularContext): StorageDir {
        // Download files are kept under the external storage type, in a directory named download.
        return context.storage.createStorage(StorageType.EXTERNAL, "download")
    }
}
