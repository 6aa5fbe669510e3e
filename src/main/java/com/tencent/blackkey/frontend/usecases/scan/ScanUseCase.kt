package com.tencent.blackkey.frontend.usecases.scan

import com.tencent.blackkey.backend.frameworks.filescanner.AudioLocalFileScanner
import com.tencent.blackkey.backend.frameworks.local.LocalSongManager
import com.tencent.blackkey.backend.frameworks.match.MatchManager
import com.tencent.blackkey.backend.frameworks.streaming.audio.file.BkcFileNames
import com.tencent.blackkey.backend.local.scan.AudioScan
import com.tencent.blackkey.common.frameworks.usecase.ObservableUseCase
import com.tencent.blackkey.common.frameworks.usecase.RequestValue
import com.tencent.blackkey.persistence.database.DatabaseHolder
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.io.File
import java.util.concurrent.atomic.AtomicInteger

/**
 * The scan screen's scan: looks for audio files under the request's folders (AudioLocalFileScanner,
 * the formats the media bridge's scan takes) and takes what it finds into the local songs
 * (LocalSongManager.scanIn), which are then matched to the catalogue (MatchManager). It reports the
 * share of the folders done, then 100 with the number of songs found. Disposing [disposable]
 * cancels the scan.
 */
class ScanUseCase : ObservableUseCase<ScanUseCase.ScanRequestValue, ScanUseCase.Progress>() {

    class ScanRequestValue(
        val fullScan: Boolean,
        val filterSmallFiles: Boolean,
        val paths: List<String>
    ) : RequestValue

    /** [percent] of the scan done; [size] is the songs found, -1 until the end. */
    class Progress(val percent: Int, val size: Int)

    /** The running scan's subscription, null before it starts. */
    var disposable: Disposable? = null
        private set

    override fun execute(request: ScanRequestValue): Observable<Progress> =
        Observable.create<Progress> { source ->
            // The scanner reports folders from its worker threads.
            val emitter = source.serialize()
            val roots = request.paths.map { File(it) }
            val done = AtomicInteger()
            val scanner = AudioLocalFileScanner.with(context.rootContext)
                .setRootDirectories(request.paths)
                .setFullScan(request.fullScan)
                .setFilterSmallFiles(request.filterSmallFiles)
                .setCustomMediaInfoExtractor(AudioScan())
                .setCustomSupportFormats(setOf("mp3", "m4a", "flac", "wav", "ape", "ogg", "wma").map(BkcFileNames::toBkcName).toSet())
                .setScanDataBase(DatabaseHolder.scanHistoryDatabase)
                .setOnLeftDirectoryListener(object : AudioLocalFileScanner.OnLeftDirectoryListener {
                    override fun onLeft(directory: File) {
                        if (directory in roots) {
                            emitter.onNext(Progress(done.incrementAndGet() * 99 / roots.size, -1))
                        }
                    }
                })
            emitter.setCancellable { scanner.cancel() }
            emitter.onNext(Progress(0, -1))
            val found = scanner.execute()
            if (!emitter.isDisposed) {
                val localSongs = context.getManager(LocalSongManager::class.java)
                localSongs.scanIn(found)
                // As after the start's scan: the local songs are matched to the catalogue.
                context.getManager(MatchManager::class.java).matchSongs(localSongs.songs(), false, true)
                emitter.onNext(Progress(100, found.size))
                emitter.onComplete()
            }
        }.doOnSubscribe { disposable = it }
}
