/*
 * Shows the favourite songs held by the song data module and gives edit mode one bottom button
 * that removes the picked songs. After a removal succeeds, the list is loaded again through the
 * base's load().
 */
package com.tencent.blackkey.frontend.usecases.profilemusic.host.viewmodel

import android.app.Application
import android.util.Log
import android.view.View
import com.tencent.blackkey.R
import com.tencent.blackkey.backend.usecases.userdata.UserDataManager
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.usecases.profilemusic.host.viewmodel.base.ProfileMusicBaseViewModel
import com.tencent.blackkey.frontend.usecases.song.SongItemCell
import com.tencent.blackkey.frontend.widget.recyclerview.edit.BottomOperationCell
import com.tencent.blackkey.frontend.widget.recyclerview.edit.OnOperateListener
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The user's favourite songs; in edit mode the picked ones can be taken out of the favourites.
 */
class FavorSongViewModel(application: Application) : ProfileMusicBaseViewModel(application) {

    /**
     * Looked up through the context's UserDataManager on each access, so fetch and the remove
     * button work on the same module.
     */
    private val songData
        get() = context.getManager(UserDataManager::class.java).songDataModule()

    /**
     * Takes only the first list the song observable emits, so a later change to the favourites
     * reaches this page only through another load(). An observable that completes without emitting
     * makes the Single fail.
     */
    override fun fetch(): Single<List<IItemViewModel>> =
        songData.songObservable
            .firstOrError()
            .map { songs -> songs.map<_, IItemViewModel> { SongItemCell.from(it) } }

    override fun create(): Array<BottomOperationCell> = arrayOf(UnfavorOperationCell())

    /** Takes the picked songs out of the favourites, then loads the list again. */
    inner class UnfavorOperationCell : BottomOperationCell(
        R.drawable.ic_round_delete_forever_white_24px,
        object : OnOperateListener {
            override fun onOperate(view: View, checked: List<IItemViewModel>) {
                // Only song rows count and other picked cells are dropped. With none left, nothing
                // is sent.
                val songs = checked.filterIsInstance<SongItemCell>().map { it.songId }
                if (songs.isEmpty()) return
                // Disposed with the model. A failure is only logged and leaves the rows unchanged.
                autoDispose(songData.delete(songs)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ load() }, { Log.e("FavorSongViewModel", "failed to remove favourite songs", it) }))
            }
        }, true)
}
