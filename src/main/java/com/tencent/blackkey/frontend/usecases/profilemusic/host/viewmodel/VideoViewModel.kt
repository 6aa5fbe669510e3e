/*
 * Shows the videos of the song list data module as FavorVideoItem rows. Edit mode gets one button
 * that removes the picked videos from that module, then reloads the list through the base's
 * load().
 */
package com.tencent.blackkey.frontend.usecases.profilemusic.host.viewmodel

import android.app.Application
import android.util.Log
import android.view.View
import com.tencent.blackkey.R
import com.tencent.blackkey.backend.usecases.userdata.UserDataManager
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.usecases.profilemusic.host.viewmodel.base.FavorVideoItem
import com.tencent.blackkey.frontend.usecases.profilemusic.host.viewmodel.base.ProfileMusicBaseViewModel
import com.tencent.blackkey.frontend.widget.recyclerview.edit.BottomOperationCell
import com.tencent.blackkey.frontend.widget.recyclerview.edit.OnOperateListener
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The videos the user collected, newest first; in edit mode the picked ones can be taken out of
 * the collection.
 */
class VideoViewModel(application: Application) : ProfileMusicBaseViewModel(application) {

    /**
     * Read from UserDataManager.get() on each use. Fetch and the remove button share this module.
     */
    private val mvs
        get() = UserDataManager.get().songListDataModule()

    /**
     * Each MvInfo becomes one FavorVideoItem, and the module's order is kept.
     */
    override fun fetch(): Single<List<IItemViewModel>> =
        mvs.getMvs().map { list -> list.map<_, IItemViewModel> { FavorVideoItem(it) } }

    override fun create(): Array<BottomOperationCell> = arrayOf(UnfavorOperationCell())

    /** Takes the picked videos out of the collection, then loads the list again. */
    inner class UnfavorOperationCell : BottomOperationCell(
        R.drawable.ic_round_delete_forever_white_24px,
        object : OnOperateListener {
            override fun onOperate(view: View, checked: List<IItemViewModel>) {
                // The removal takes the rows' MvInfo objects, not ids. Non-video cells are
                // dropped, and an empty pick sends nothing.
                val picked = checked.filterIsInstance<FavorVideoItem>().map { it.mvInfo }
                if (picked.isEmpty()) return
                // Tied to the model's lifetime through autoDispose. A success reloads on the main
                // thread, while a failure is only logged and leaves the rows as they were.
                autoDispose(mvs.delete(picked)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ load() }, { Log.e("VideoViewModel", "failed to remove picked videos", it) }))
            }
        }, true)
}
