/*
 * Wraps a QzDownloadManager that is built when the module is created, and exposes it in two ways.
 * Raw calls take a library listener and return the integer task id. RxJava Singles start a task on
 * subscription, route the listener callbacks to the emitter and cancel the task on disposal.
 * onCreate must run before any other member, because it stores the context and builds the lateinit
 * downloader.
 */
package com.tencent.blackkey.backend.frameworks.downloadservice

import com.tencent.blackkey.backend.frameworks.network.status.NetworkListenerHolder
import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.qqmusic.download.QzDownloadManager
import com.tencent.qqmusic.download.core.api.config.DownloadOption
import com.tencent.qqmusic.download.core.api.config.LogListener
import com.tencent.qqmusic.module.common.connect.RequestMsg
import com.tencent.qqmusic.net.http.HttpRequest
import com.tencent.qqmusic.qzdownloader.downloader.DownloadReport
import com.tencent.qqmusic.qzdownloader.downloader.DownloadResult
import com.tencent.qqmusic.qzdownloader.downloader.DownloaderBase
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.disposables.Disposable
import java.io.File

class DownloadService : IManager {
    /**
     * Assigned only in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var downloader: QzDownloadManager
        private set

    private lateinit var mContext: ModularContext
    /**
     * Reads mContext, so it can run only after onCreate has stored it. The option comes from the
     * context's managers, with DefaultDownloadConfig as the factory. Every LogListener call is
     * forwarded to NetworkListenerHolder.reporter.
     */
    private fun createDownloader(): QzDownloadManager {
        val application = mContext.application

        return QzDownloadManager(application).apply {
            setOption(mContext.getManagerOrCreate(DownloadOption::class.java) {
                DefaultDownloadConfig()
            })
            setStrategyConfig(DownloadLogger())
            setLogListener(object : LogListener {
                override fun log(request: HttpRequest?) {
                    return NetworkListenerHolder.reporter.log(request)
                }

                override fun isLogEnabled(): Boolean {
                    return NetworkListenerHolder.reporter.isLogEnabled()
                }

                override fun isReportEnabled(): Boolean {
                    return NetworkListenerHolder.reporter.isReportEnabled()
                }
            })
        }
    }

    override fun onCreate(context: ModularContext) {
        mContext = context
        // 初始化下载器
        downloader = createDownloader()
    }

    override fun onDestroy(context: ModularContext) {}

    /**
     * Success value of both Single downloads: a File for the requested path plus the library's
     * report for the finished task.
     */
    class DownloadReceipt(val file: File, val report: DownloadReport)

    /**
     * Starts a request that carries the given headers. Each subscription starts a new task but
     * writes the same taskId field, so every disposable of that Single reads whichever id was
     * stored last.
     */
    inner class ParamDownloadOnSubscribe(
        private val url: String,
        private val headers: Map<String, String>,
        private val path: String,
        private val onProgress: ((Int) -> Unit)?
    ) : SingleOnSubscribe<DownloadReceipt> {
        /**
         * -1 means no live task. dispose sets it back to -1, and isDisposed checks for that value.
         */
        private var taskId = -1

        override fun subscribe(emitter: SingleEmitter<DownloadReceipt>) {
            var lastProgress = 0

            val msg = RequestMsg(url)

            headers.forEach {
                msg.addHeader(it.key, it.value)
            }

            // lastProgress is passed by value, so the listener keeps its own copy, starting at 0.
            val listener = ParamDownloadListener(emitter, lastProgress)

            val id = downloader.startDownload(msg, 2, path, listener)

            // -1 means the task did not start, so the Single fails at once and taskId stays -1.
            if (id == -1) {
                emitter.onError(DownloadTaskException(6))
            } else {
                taskId = id
            }

            emitter.setDisposable(ParamDownloadDisposable())
        }

        inner class ParamDownloadDisposable : Disposable {
            override fun dispose() {
                // taskId is reset before cancel, so isDisposed is already true by the time the
                // cancellation callback arrives.
                val id = taskId
                taskId = -1
                downloader.cancel(id)
            }

            override fun isDisposed() = taskId == -1
        }

        inner class ParamDownloadListener(private val emitter: SingleEmitter<DownloadReceipt>, private var lastProgress: Int) : DownloaderBase.DownloadListener() {
            override fun onDownloadCanceled(key: String?) {
                // Uses tryOnError because, when the cancel came from dispose, the emitter is
                // already disposed. tryOnError then drops the error instead of passing it to the
                // RxJava global error handler.
                emitter.tryOnError(DownloadTaskException(-5))
            }

            override fun onDownloadFailed(key: String?, result: DownloadResult) {
                emitter.tryOnError(DownloadTaskException(result.status.failReason))
            }

            override fun onDownloadProgress(key: String?, totalSize: Long, downloadedSize: Long, speed: Long) {
                // Percent of bytes received, truncated: 512 of 2048 gives 25. onProgress fires
                // only when this whole-number percent changes.
                val progress = (downloadedSize.toDouble() / totalSize * 100).toInt()
                if (progress != lastProgress) {
                    lastProgress = progress
                    onProgress?.invoke(lastProgress)
                }
            }

            override fun onDownloadSucceed(key: String?, result: DownloadResult) {
                // Emits the path given at construction, wrapped as a File, not a location reported
                // by the library.
                emitter.onSuccess(DownloadReceipt(File(path), result.report))
            }
        }
    }

    /**
     * Same flow as ParamDownloadOnSubscribe, but without headers, and the task is started through
     * startLocalDownload.
     */
    inner class DownloadOnSubscribe(
        private val url: String,
        private val path: String,
        private val onProgress: ((Int) -> Unit)?
    ) : SingleOnSubscribe<DownloadReceipt> {
        /**
         * Shared by every subscription of the same Single, as in ParamDownloadOnSubscribe.
         */
        private var taskId = -1

        override fun subscribe(emitter: SingleEmitter<DownloadReceipt>) {
            var lastProgress = 0

            val listener = LocalDownloadListener(emitter, lastProgress)

            val id = downloader.startLocalDownload(url, path, listener)

            // A failed start fails the Single immediately and leaves taskId at -1.
            if (id == -1) {
                emitter.onError(DownloadTaskException(6))
            } else {
                taskId = id
            }

            emitter.setDisposable(DownloadDisposable())
        }

        inner class DownloadDisposable : Disposable {
            override fun dispose() {
                val id = taskId
                // Cleared before cancel so that isDisposed reports true during the cancel
                // callback.
                taskId = -1
                downloader.cancel(id)
            }

            override fun isDisposed() = taskId == -1
        }

        inner class LocalDownloadListener(private val emitter: SingleEmitter<DownloadReceipt>, private var lastProgress: Int) : DownloaderBase.DownloadListener() {
            override fun onDownloadCanceled(key: String?) {
                // Dropped silently when the Single was disposed, since tryOnError checks the
                // disposed state.
                emitter.tryOnError(DownloadTaskException(-5))
            }

            override fun onDownloadFailed(key: String?, result: DownloadResult) {
                emitter.tryOnError(DownloadTaskException(result.status.failReason))
            }

            override fun onDownloadProgress(key: String?, totalSize: Long, downloadedSize: Long, speed: Long) {
                // Same percent arithmetic as the header variant: 300 of 1200 gives 25.
                val progress = (downloadedSize.toDouble() / totalSize * 100).toInt()
                if (progress != lastProgress) {
                    lastProgress = progress
                    onProgress?.invoke(lastProgress)
                }
            }

            override fun onDownloadSucceed(key: String?, result: DownloadResult) {
                emitter.onSuccess(DownloadReceipt(File(path), result.report))
            }
        }
    }

    /**
     * Returns the library task id directly, and the caller's listener receives every callback. The
     * task is stopped through abort, which calls downloader.abort rather than the cancel used by
     * the disposables.
     */
    fun download(url: String, path: String, listener: DownloaderBase.DownloadListener): Int {
        return downloader.startLocalDownload(url, path, listener)
    }

    /**
     * Takes the id returned by the listener-based download.
     */
    fun abort(taskId: Int) {
        downloader.abort(taskId)
    }

    /**
     * Lazy: nothing downloads until the Single is subscribed, and each subscription starts a new
     * task with these headers.
     */
    fun download(url: String, headers: Map<String, String>, path: String, onProgress: ((Int) -> Unit)? = null): Single<DownloadReceipt> {
        return Single.create(ParamDownloadOnSubscribe(url, headers, path, onProgress))
    }

    /**
     * Header-free counterpart; each subscription goes through startLocalDownload.
     */
    fun download(url: String, path: String, onProgress: ((Int) -> Unit)? = null): Single<DownloadReceipt> {
        return Single.create(DownloadOnSubscribe(url, path, onProgress))
    }
}
