package com.tencent.blackkey.frontend.usecases.local.music

import android.app.Application
import com.tencent.blackkey.backend.frameworks.local.LocalSongManager
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.usecases.local.viewmodel.LocalMediaViewModel
import com.tencent.blackkey.frontend.usecases.song.SongItemCell
import io.reactivex.Observable

/**
 * The local songs page: the songs LocalSongManager holds (scanned and downloaded), as they change.
 */
class LocalSongViewModel(application: Application) : LocalMediaViewModel(application) {

    init {
        downloadingItem.update(0, 0)
        load()
    }

    override fun cells(): Observable<List<IItemViewModel>> =
        context.getManager(LocalSongManager::class.java).observableSongs()
            .map { songs -> songs.map<_, IItemViewModel> { SongItemCell.fromLocal(it) } }
}
