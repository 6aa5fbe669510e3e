package com.tencent.blackkey.frontend.usecases.detail.musiclist

import android.app.Application
import com.tencent.blackkey.backend.usecases.userdata.bean.Folder
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.usecases.detail.DetailActivity
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.CreatorHeaderViewModel

/**
 * The detail page of a creator's music list: the list's songs as on any music list, under a header
 * of three covers, the three pictures that the caller passed ([pic], DetailActivity's multi-picture
 * string; "isCreator" passes none).
 */
class CreatorMusicListViewModel(
        application: Application,
        id: String,
        private val pic: String?
) : MusicListDetailViewModel(application, id) {

    override fun createFlatten(compositeOperationCell: MusicListOperationCell): MusicListFlatten =
            CreatorFlatten(this, super.createFlatten(compositeOperationCell))

    /** The header with the creator's three covers; the list's favor state shows on it. */
    internal fun createHeader(): CreatorHeaderViewModel = CreatorHeaderViewModel(id).apply {
        val pictures = pic?.takeIf { DetailActivity.isMultiPicUrlStr(it) }?.let { DetailActivity.decodeMultiPicUrlList(it) }
        if (pictures != null) {
            img1.set(pictures[0])
            img2.set(pictures[1])
            img3.set(pictures[2])
        }
    }

    /** The cells of the music list, with the creator's header on top. */
    private class CreatorFlatten(
            private val model: CreatorMusicListViewModel,
            private val flatten: MusicListFlatten
    ) : MusicListFlatten {
        override val songCount: Int
            get() = flatten.songCount

        override fun apply(folder: Folder): List<IItemViewModel> = listOf<IItemViewModel>(model.createHeader()) + flatten.apply(folder)
    }
}
