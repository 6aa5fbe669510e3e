package com.tencent.blackkey.frontend.usecases.local.music

import android.app.Application
import com.tencent.blackkey.backend.frameworks.download.DownloadManager
import com.tencent.blackkey.backend.frameworks.download.DownloadState
import com.tencent.blackkey.backend.frameworks.local.LocalSongManager
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.usecases.local.viewmodel.LocalMediaViewModel
import com.tencent.blackkey.frontend.usecases.song.SongItemCell
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The local songs page: the songs LocalSongManager holds (scanned and downloaded), as they change.
 */
class LocalSongViewModel(application: Application) : LocalMediaViewModel(application) {

    init {
        // the row of running downloads: the download manager's tasks (songs) that have not ended
        addDisposable(context.getManager(DownloadManager::class.java).query()
            .map { tasks -> tasks.count { it.state != DownloadState.Ended } }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { downloadingItem.update(it, 0) })
        load()
    }

    override fun cells(): Observable<List<IItemViewModel>> =
        context.getManager(LocalSongManager::class.java).observableSongs()
            .map { songs -> songs.map<_, IItemViewModel> { SongItemCell.fromLocal(it) } }
}
