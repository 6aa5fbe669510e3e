/*
 * Keeps one DownloadTask per model key in an insertion-ordered map guarded by its own lock,
 * mirrors each task's first record into the download database on the config scheduler, and
 * republishes a snapshot of all tasks after each change. enqueue, resume and start go through run,
 * which builds one Rx chain per task and replaces any earlier one. Stored tasks come back through
 * restore, which runs asynchronously from onCreate and yields to tasks enqueued meanwhile.
 */
package com.tencent.blackkey.backend.frameworks.download

import android.os.Bundle
import com.tencent.blackkey.backend.frameworks.download.exception.DownloadException
import com.tencent.blackkey.backend.frameworks.download.exception.DownloadTaskException
import com.tencent.blackkey.backend.frameworks.download.persistence.DownloadDatabase
import com.tencent.blackkey.backend.frameworks.download.persistence.entity.DownloadEntity
import com.tencent.blackkey.backend.frameworks.download.persistence.entity.DownloadTaskRecord
import com.tencent.blackkey.backend.frameworks.downloadservice.DownloadService
import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.component.logger.L
import com.tencent.qqmusic.qzdownloader.downloader.DownloadResult
import com.tencent.qqmusic.qzdownloader.downloader.DownloaderBase
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import java.io.File

/**
 * The download queue: holds one DownloadTask per model key, keeps them in the download database
 * (DownloadFrameworkConfig.getDatabase) and runs each through its model: the model's check
 * (cancel), its request (fetchRequest), the transfer into the download directory, the model's check
 * of the file (enqueueRequest) and its hand-over of the file (enqueue). A failure goes to the
 * model's resume and is retried while it is a retryable DownloadException.
 */
class DownloadManager : IManager {

    private lateinit var context: ModularContext
    private lateinit var config: DownloadFrameworkConfig
    private lateinit var database: DownloadDatabase

    /**
     * LinkedHashMap keeps enqueue and restore order in every snapshot; every access goes through
     * synchronized(tasks).
     */
    private val tasks = LinkedHashMap<String, DownloadTask>()
    /**
     * Starts with an empty list, so a subscriber gets a list at once, even before restore
     * finishes.
     */
    private val source = BehaviorSubject.createDefault<List<DownloadTask>>(emptyList())

    override fun onCreate(context: ModularContext) {
        this.context = context
        config = context.getManager(DownloadFrameworkConfig::class.java)
        database = config.getDatabase(context)
        // Restore runs off the caller's thread, so enqueue may run first; a failure here is only
        // logged.
        Completable.fromAction { restore() }
            .subscribeOn(config.getScheduler())
            .subscribe({}, { L.e(TAG, it, "[onCreate] failed to restore download tasks") })
    }

    override fun onDestroy(context: ModularContext) {
        synchronized(tasks) { tasks.values.forEach { it.stop(true) } }
    }

    /** Every task, now and after each change. */
    fun query(): Observable<List<DownloadTask>> = source

    /** The tasks whose model is of the given class, now and after each change. */
    fun query(modelClass: Class<out DownloadModel>): Observable<List<DownloadTask>> =
        source.map { list -> list.filter { modelClass.isInstance(it.model) } }

    fun get(key: String): DownloadTask? = synchronized(tasks) { tasks[key] }

    /**
     * Adds a task for each model (a model whose key already has a task gets that task back) and
     * starts the new ones.
     */
    fun enqueue(models: List<DownloadModel>): List<DownloadTask> {
        val added = ArrayList<DownloadTask>()
        // Lookups and inserts happen under the lock, saving and starting after it is released. A
        // key repeated in models gets the task made for its first occurrence: [a, a] yields one
        // task, returned twice and started once.
        val result = synchronized(tasks) {
            models.map { model ->
                tasks[model.key] ?: DownloadTask(context, model, listOf(newRecord(model))).also {
                    tasks[model.key] = it
                    added += it
                }
            }
        }
        added.forEach { save(it) }
        // Subscribers see the new tasks before run publishes their Queued state.
        dispatch()
        added.forEach { run(it) }
        return result
    }

    /** Runs again the paused or failed tasks of these keys. */
    fun resume(keys: List<String>) {
        // progress holds the error of a failed run, so a non-null progress marks a failed task.
        find(keys).filter { it.isPaused || it.progress != null }.forEach {
            it.isPaused = false
            run(it)
        }
    }

    fun pause(keys: List<String>) {
        find(keys).filter { it.state != DownloadState.Ended }.forEach {
            it.isPaused = true
            it.stop(false)
            // None is the state start looks for, so a paused task can be restarted by start as
            // well as resume.
            it.state = DownloadState.None
            save(it)
        }
    }

    /** Starts the tasks of these keys that are not running or ended. */
    fun start(keys: List<String>) {
        // Paused tasks are in None too, so start also unpauses them; tasks in any other state are
        // skipped.
        find(keys).filter { it.state == DownloadState.None }.forEach {
            it.isPaused = false
            run(it)
        }
    }

    fun stop(keys: List<String>) {
        find(keys).forEach {
            it.stop(true)
            // An ended task keeps Ended, so a finished download is not shown as pending after
            // stop.
            if (it.state != DownloadState.Ended) {
                it.state = DownloadState.None
            }
            save(it)
        }
    }

    /** Drops the tasks of these keys; with removeFile, their downloaded files too. */
    fun remove(keys: List<String>, removeFile: Boolean) {
        // Unknown keys are skipped; the tasks leave the map under the lock before being stopped
        // and deleted.
        val removed = synchronized(tasks) { keys.mapNotNull { tasks.remove(it) } }
        removed.forEach { task ->
            task.stop(true)
            if (removeFile) {
                task.records.mapNotNull { it.path }.forEach { File(it).delete() }
            }
            Completable.fromAction { database.getDownloadDao().delete(task.model.key) }
                .subscribeOn(config.getScheduler())
                .subscribe({}, { L.e(TAG, it, "[remove] failed to delete ${task.model.key}") })
        }
        dispatch()
    }

    private fun find(keys: List<String>) = synchronized(tasks) { keys.mapNotNull { tasks[it] } }

    private fun dispatch() {
        // The copy is taken under the lock, so subscribers hold a list that later map changes
        // don't alter.
        source.onNext(synchronized(tasks) { tasks.values.toList() })
    }

    private fun run(task: DownloadTask) {
        val model = task.model
        // Disposing the previous chain aborts its transfer through the cancellable set in
        // transfer, so a restarted task does not keep its old download running.
        task.disposable?.dispose()
        // A failure is reported only while isStopped is false, see the error handler below.
        task.isStopped = false
        task.reset()
        task.waiting = true
        task.state = DownloadState.Queued
        // Measured from queueing, so downloadTime includes the model's cancel and fetchRequest:
        // queued at 1000 ms and transferred at 4000 ms gives 3000.
        val startTime = System.currentTimeMillis()
        task.disposable = model.cancel(context)
            .andThen(model.fetchRequest(context))
            .flatMapCompletable { request ->
                task.request = request
                task.state = DownloadState.Prepared
                task.waiting = false
                transfer(task, request)
                    .flatMapCompletable { file ->
                        task.downloadTime = System.currentTimeMillis() - startTime
                        // The records point at the file only after both model steps complete.
                        model.enqueueRequest(context, file.absolutePath, request, Bundle())
                            .andThen(model.enqueue(context, file.absolutePath, Bundle()))
                            .doOnComplete { task.records.forEach { it.path = file.absolutePath } }
                    }
            }
            .onErrorResumeNext { e: Throwable ->
                // The model hears each failure before it is retried or reported.
                val error = e as? DownloadException
                    ?: DownloadErrors.classifyError(e, context).let { (code, id) ->
                        DownloadException(code, id, DownloadErrors.describeError(e, context).toString(), false, e)
                    }
                // A failing resume is ignored and the original error continues to RetryPolicy and
                // then to the error handler.
                model.resume(context, error, task.request).onErrorComplete().andThen(Completable.error(error))
            }
            .retryWhen(RetryPolicy)
            .subscribeOn(config.getScheduler())
            .subscribe({
                task.waiting = false
                task.state = DownloadState.Ended
                save(task)
                dispatch()
            }, { e ->
                task.waiting = false
                // A stopped task's failure is dropped: nothing is logged, saved or published.
                if (!task.isStopped) {
                    L.e(TAG, e, "[run] download failed: ${model.key}")
                    task.progress = e as? DownloadException
                        ?: DownloadException(-1, -1L, e.message, false, e)
                    task.state = DownloadState.None
                    save(task)
                    dispatch()
                }
            })
        // Runs right after subscribing, before the chain's steps on the config scheduler have
        // moved the task past Queued in the usual case.
        dispatch()
    }

    /** Downloads the request's uri into the download directory under the request's file name. */
    private fun transfer(task: DownloadTask, request: StreamingRequest): Single<File> {
        // Without a uri the task fails at once with code -1.
        val uri = request.uri ?: return Single.error(DownloadTaskException(request, -1, -1L, "no uri", false))
        val dir = config.getDownloadManager(context).dir
        if (!dir.exists()) dir.mkdirs()
        // The name falls back from request.filename to the uri's last path segment to the key's
        // hash code: a uri ending in /album/track.m4a with no filename gives track.m4a.
        val file = File(dir, request.filename ?: uri.lastPathSegment ?: task.model.key.hashCode().toString())
        // Recorded before the transfer starts, so save can store the path of an incomplete file.
        task.records.forEach { it.tempPath = file.absolutePath }
        val service = context.getManager(DownloadService::class.java)
        return Single.create<File> { emitter ->
            val id = service.download(uri.toString(), file.absolutePath, object : DownloaderBase.DownloadListener() {
                override fun onDownloadCanceled(key: String?) {
                    emitter.tryOnError(DownloadTaskException(request, -5, -1L, "canceled", false))
                }

                override fun onDownloadFailed(key: String?, result: DownloadResult) {
                    // The downloader's failReason becomes the error id, under code 201.
                    emitter.tryOnError(DownloadTaskException(request, 201, result.status.failReason.toLong(), "传输失败", false))
                }

                override fun onDownloadProgress(key: String?, totalSize: Long, downloadedSize: Long, speed: Long) {
                    task.fileSize = totalSize
                    task.updateProgress(downloadedSize)
                }

                override fun onDownloadSucceed(key: String?, result: DownloadResult) {
                    emitter.onSuccess(file)
                }
            })
            // -1 means the service did not start the download; otherwise disposing the Single
            // aborts it by id.
            if (id == -1) {
                emitter.tryOnError(DownloadTaskException(request, 201, -1L, "下载未能开始", false))
            } else {
                emitter.setCancellable { service.abort(id) }
            }
        }
    }

    private fun newRecord(model: DownloadModel) = DownloadTaskRecord(
        model.key, model.url, model.javaClass.simpleName, null, 0, null, null,
        false, false, 0, 0L, null
    )

    private fun save(task: DownloadTask) {
        // Only the first record is stored; every task built here has exactly one record, and
        // first() would throw on an empty list.
        val record = task.records.first()
        // The path column takes the final path, else the temp path, else an empty string; the
        // paused flag is stored negated and restore negates it back.
        val entity = DownloadEntity(
            record.id, record.url, record.name,
            task.request?.uri?.toString() ?: "", 0L,
            record.path ?: record.tempPath ?: "", config.getDownloadManager(context).path,
            record.isFinished, !record.isPaused,
            record.retryCount, record.lastModified, record.errorMessage
        )
        Completable.fromAction { database.getDownloadDao().upsert(entity) }
            .subscribeOn(config.getScheduler())
            .subscribe({}, { L.e(TAG, it, "[save] failed to save ${record.id}") })
    }

    /** Rebuilds the stored tasks through the configured converters; unfinished ones start again. */
    private fun restore() {
        val converters = config.getEntityConverters(context)
        // blockingFirst takes the table's current rows on the config scheduler thread; an ended
        // row gets its file name as the final path.
        val restored = database.getDownloadDao().query().blockingFirst().mapNotNull { entity ->
            val record = DownloadTaskRecord(
                entity.dataId, entity.args, entity.model,
                if (entity.ended) entity.filename else null, 0, null, entity.filename,
                entity.ended, !entity.startWhenReady, entity.error, entity.errorCode, entity.errorMessage
            )
            // The first converter that returns a model wins; a row no converter accepts is
            // dropped.
            converters.asSequence().mapNotNull { it.convert(record) }.firstOrNull()
                ?.let { DownloadTask(context, it, listOf(record)) }
        }
        // getOrPut returns the existing task when enqueue already added the key, and the identity
        // check then drops the restored copy.
        val kept = synchronized(tasks) { restored.filter { tasks.getOrPut(it.model.key) { it } === it } }
        dispatch()
        // Only unfinished, unpaused tasks without a recorded error restart; failed or paused ones
        // wait for resume or start.
        kept.filter { it.state != DownloadState.Ended && !it.isPaused && it.progress == null }.forEach { run(it) }
    }

    companion object {
        private const val TAG = "DownloadManager"
    }
}
