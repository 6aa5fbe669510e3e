/*
 * Scans a set of root directories for audio files and returns a media entry for each file found,
 * using either a full walk or an incremental pass backed by a scan history database. Callers set
 * options through chained setters, then call execute, executeAsync or executeRx. Execute checks
 * that a database and root paths are set, cancels earlier runs, merges the built-in and custom
 * format suffixes, and registers a new cancellation signal. Each root gets its own
 * MediaScanModule, and all roots share one scan context. MyScanListener passes walk events to the
 * optional listeners and writes the parent folders of found files into the history table.
 */
package com.tencent.blackkey.backend.frameworks.filescanner

import android.content.Context
import android.os.CancellationSignal

import com.tencent.blackkey.backend.frameworks.filescanner.context.FullScanContext
import com.tencent.blackkey.backend.frameworks.filescanner.context.IScanContext
import com.tencent.blackkey.backend.frameworks.filescanner.context.IncrementalScanContext
import com.tencent.blackkey.backend.frameworks.filescanner.extractor.IMediaInfoExtractor
import com.tencent.blackkey.backend.frameworks.filescanner.module.MediaCursorProvider
import com.tencent.blackkey.backend.frameworks.filescanner.module.MediaFileProvider
import com.tencent.blackkey.backend.frameworks.filescanner.module.MediaInfoRetriever
import com.tencent.blackkey.backend.frameworks.filescanner.module.MediaScanModule
import com.tencent.blackkey.backend.frameworks.filescanner.persistencet.ScanHistoryDatabase
import com.tencent.blackkey.backend.frameworks.filescanner.persistencet.entity.ScanFolderHistory
import com.tencent.qqmusic.module.common.thread.PriorityThreadPool

import io.reactivex.Single

import java.io.File

import dordara.paradox.data.entity.MediaEntry

/**
 * Setters change shared fields and return this so they can be chained; each execute reads whatever
 * values are set at the moment it starts.
 */
@Suppress("MemberVisibilityCanBePrivate", "unused")
class AudioLocalFileScanner(private val context: Context) {
    // true: use full scan, false: use incremental scan
    private var isFullScan = true
    private var scanDataBase: ScanHistoryDatabase? = null
    private var onFileFoundListener: OnFileFoundListener? = null
    private var onEnterDirectoryListener: OnEnterDirectoryListener? = null
    private var onLeftDirectoryListener: OnLeftDirectoryListener? = null
    private var onResultListener: OnResultListener? = null
    private var onCompletedListner: OnCompletedListner? = null
    private var customMediaInfoRetriever: IMediaInfoExtractor? = null
    /**
     * Roots are scanned in list order and their results joined into one list; execute throws if
     * this list is empty.
     */
    private val rootPaths: ArrayList<String> = ArrayList()
    private val dirBlackLists: ArrayList<String> = ArrayList()
    /**
     * The linked set drops duplicates and keeps insertion order; its suffixes extend
     * baseSupportedFormats rather than replace them.
     */
    private val customSupportFormats: LinkedHashSet<String> = LinkedHashSet()
    private var isToFilterSmallFile = true
    private var workingThreadPool: PriorityThreadPool? = null
    /**
     * Holds the signals of runs started by execute. Every access locks the list itself, because
     * cancel and execute can run on different threads once executeAsync is used.
     */
    private val runningTokens = ArrayList<CancellationSignal>()

    companion object {
        // Suffixes that are always scanned, whatever custom formats are set.
        internal val baseSupportedFormats = setOf("mp3", "m4a", "flac", "wav", "ape", "ogg", "wma")
        fun with(context: Context): AudioLocalFileScanner = AudioLocalFileScanner(context)
    }

    /**
     * Builds a new module for each root, so no module state carries over between roots or runs.
     */
    private fun createScanModule(scanContext: IScanContext): MediaScanModule {
        return MediaScanModule(
            MediaInfoRetriever(scanContext),
            MediaFileProvider(),
            MediaCursorProvider(context.applicationContext)
        )
    }

    /**
     * Four worker threads, queued jobs run by priority.
     */
    private fun createWorkThreadPool() = PriorityThreadPool("audio_file_scanner", 4)

    private fun fullScan(
        cancellationSignal: CancellationSignal,
        allScanFormats: Set<String>
    ): List<MediaEntry> {
        // The non-null assertion relies on execute having already rejected a missing database.
        val fullScanContext = FullScanContext(
            scanDataBase!!, cancellationSignal, allScanFormats,
            dirBlackLists.toTypedArray(),
            isToFilterSmallFile, customMediaInfoRetriever
        )

        return ArrayList<MediaEntry>().apply {
            // flatMap joins the per-root lists in order; for example, roots yielding 3 and 5
            // entries give one list of 8.
            addAll(rootPaths.flatMap { root ->
                createScanModule(fullScanContext).scanMix(File(root), fullScanContext, MyScanListener(), cancellationSignal)
            })
        }.also {
            // The result listener fires on the scanning thread before the list is returned, so it
            // runs even when the caller also uses the returned value.
            onResultListener?.onResult(it)
        }
    }

    /**
     * Unlike fullScan, this calls scanFiles and gives it no signal directly; cancellation reaches
     * it only through the context.
     */
    private fun incrementalScan(cancellationSignal: CancellationSignal, allScanFormats: Set<String>): List<MediaEntry> {
        val incrementalContext = IncrementalScanContext(
            scanDataBase!!, cancellationSignal, allScanFormats,
            dirBlackLists.toTypedArray(), isToFilterSmallFile, customMediaInfoRetriever
        )
        return ArrayList<MediaEntry>().apply {
            addAll(rootPaths.flatMap { root ->
                createScanModule(incrementalContext).scanFiles(File(root), incrementalContext, MyScanListener())
            })
        }.also {
            onResultListener?.onResult(it)
        }
    }

    fun setScanDataBase(scanHistoryDatabase: ScanHistoryDatabase): AudioLocalFileScanner {
        scanDataBase = scanHistoryDatabase
        return this
    }

    fun setWorkerThreadPool(threadPool: PriorityThreadPool): AudioLocalFileScanner {
        workingThreadPool = threadPool
        return this
    }

    /**
     * Replaces any earlier custom set; passing an empty set leaves only the base formats.
     */
    fun setCustomSupportFormats(formatSuffixes: Set<String>): AudioLocalFileScanner {
        customSupportFormats.clear()
        customSupportFormats.addAll(formatSuffixes)
        return this
    }

    interface OnFileFoundListener {
        fun onFileFound(file: File)
    }

    interface OnEnterDirectoryListener {
        fun onEnter(directory: File)
    }

    interface OnLeftDirectoryListener {
        fun onLeft(directory: File)
    }

    interface OnCompletedListner {
        fun onComplete(results: List<File>)
    }

    interface OnResultListener {
        fun onResult(mediaInfoList: List<MediaEntry>)
    }

    /**
     * An inner class, so that it can reach the scanner's listeners and database.
     */
    inner class MyScanListener : ScanListener {
        override fun onCompleted(files: List<File>) {
            // save the parent of files to database
            scanDataBase!!.scanFolderHistory().replace(files.map { it.parentFile }.filterNotNull().map {
                // Each folder is keyed by the File hashCode and its lastModified time. Files with
                // no parent are dropped, and several files in one folder give repeated rows for
                // that folder.
                ScanFolderHistory(0, it.hashCode(), it.lastModified(), 0)
            })
            onCompletedListner?.onComplete(files)
        }

        override fun onLeftDir(dir: File) {
            onLeftDirectoryListener?.onLeft(dir)
        }

        override fun onEnterDir(dir: File) {
            onEnterDirectoryListener?.onEnter(dir)
        }

        override fun onFileAdded(file: File) {
            onFileFoundListener?.onFileFound(file)
        }
    }

    fun setFullScan(fullScan: Boolean): AudioLocalFileScanner {
        isFullScan = fullScan
        return this
    }

    fun setRootDirectories(paths: List<String>): AudioLocalFileScanner {
        rootPaths.clear()
        rootPaths.addAll(paths)
        return this
    }

    fun setBlackListDirectories(blackList: List<String>): AudioLocalFileScanner {
        dirBlackLists.clear()
        dirBlackLists.addAll(blackList)
        return this
    }

    fun setOnCompleteListener(onCompletedListner: OnCompletedListner): AudioLocalFileScanner {
        this.onCompletedListner = onCompletedListner
        return this
    }

    fun setOnResultListener(onResultListener: OnResultListener): AudioLocalFileScanner {
        this.onResultListener = onResultListener
        return this
    }

    fun setOnFileFoundListener(onFileFoundListener: OnFileFoundListener): AudioLocalFileScanner {
        this.onFileFoundListener = onFileFoundListener
        return this
    }

    fun setOnEnterDirectoryListener(onEnterDirectoryListener: OnEnterDirectoryListener): AudioLocalFileScanner {
        this.onEnterDirectoryListener = onEnterDirectoryListener
        return this
    }

    fun setOnLeftDirectoryListener(onLeftDirectoryListener: OnLeftDirectoryListener): AudioLocalFileScanner {
        this.onLeftDirectoryListener = onLeftDirectoryListener
        return this
    }

    fun setCustomMediaInfoExtractor(mediaInfoRetriever: IMediaInfoExtractor): AudioLocalFileScanner {
        this.customMediaInfoRetriever = mediaInfoRetriever
        return this
    }

    fun setFilterSmallFiles(filterSmallFile: Boolean): AudioLocalFileScanner {
        this.isToFilterSmallFile = filterSmallFile
        return this
    }

    /**
     * Signals every registered run and then forgets it, so a later cancel does not reach runs that
     * were already signalled.
     */
    fun cancel() {
        synchronized(runningTokens) {
            for (signal in runningTokens) {
                signal.cancel()
            }
            runningTokens.clear()
        }
    }

    /**
     * Runs the scan on the calling thread and blocks until every root is done.
     */
    fun execute(): List<MediaEntry> {
        if (scanDataBase == null) {
            throw RuntimeException("you must call setScanDataBase() method before calling start()")
        }
        if (rootPaths.isEmpty()) {
            throw RuntimeException("you must call setRootDirectories() method before calling start()")
        }
        // cancel all older works
        cancel()

        // calculate all supports types
        val allScanFormats = ArrayList(baseSupportedFormats)
        // Example: custom {"aac","mp3"} makes the list hold mp3 twice; toSet later reduces it to 8
        // distinct suffixes.
        if (customSupportFormats.isNotEmpty()) {
            allScanFormats.addAll(customSupportFormats)
        }

        // The signal is registered before scanning starts, so a concurrent cancel or the next
        // execute can stop this run.
        val cancellationSignal = CancellationSignal()
        synchronized(runningTokens) {
            runningTokens.add(cancellationSignal)
        }

        return if (isFullScan) {
            fullScan(cancellationSignal, allScanFormats.toSet())
        } else {
            incrementalScan(cancellationSignal, allScanFormats.toSet())
        }
    }

    /**
     * The pool is created on first use with four threads and then reused. The listener passed here
     * is separate from the one set by setOnResultListener, and both receive the result.
     */
    fun executeAsync(onResultListener: OnResultListener) {
        if (workingThreadPool == null) {
            workingThreadPool = createWorkThreadPool()
        }

        workingThreadPool!!.execute(Runnable {
            execute().also {
                onResultListener.onResult(it)
            }
        })
    }

    /**
     * The scan runs on subscription, on whatever thread subscribes. Setup errors thrown by
     * execute, such as a missing database, arrive as onError instead of being thrown to the
     * caller.
     */
    fun executeRx(): Single<List<MediaEntry>> {
        return Single.create { emitter ->
            try {
                emitter.onSuccess(execute())
            } catch (e: Exception) {
                emitter.onError(e)
            }
        }
    }
}
