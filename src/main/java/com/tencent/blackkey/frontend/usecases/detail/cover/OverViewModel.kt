package com.tencent.blackkey.frontend.usecases.detail.cover

import android.app.Application
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.MusicListInfoCell
import com.tencent.blackkey.frontend.usecases.detail.musiclist.FlattenImpl
import com.tencent.blackkey.frontend.usecases.detail.musiclist.MusicListDetailViewModel
import com.tencent.blackkey.frontend.usecases.detail.musiclist.MusicListOperationCell

/**
 * The page of a MOO cover's list (DetailActivity.TYPE_MOO_COVER): a music list under the cover's picture, laid out as a MooCover list.
 */
class OverViewModel(application: Application, id: String) : MusicListDetailViewModel(application, id) {

    override fun createFlatten(compositeOperationCell: MusicListOperationCell): MusicListFlatten =
            FlattenImpl(compositeOperationCell, MusicListInfoCell.MusicListType.MooCover)
}
