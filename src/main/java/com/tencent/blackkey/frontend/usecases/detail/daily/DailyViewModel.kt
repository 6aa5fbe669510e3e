package com.tencent.blackkey.frontend.usecases.detail.daily

import android.app.Application
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.MusicListInfoCell
import com.tencent.blackkey.frontend.usecases.detail.musiclist.FlattenImpl
import com.tencent.blackkey.frontend.usecases.detail.musiclist.MusicListDetailViewModel
import com.tencent.blackkey.frontend.usecases.detail.musiclist.MusicListOperationCell

/**
 * The MOO daily list's page (DetailActivity.TYPE_DAILY): a music list of the day's songs, laid out as a MooDaily list.
 */
class DailyViewModel(application: Application, id: String) : MusicListDetailViewModel(application, id) {

    override fun createFlatten(compositeOperationCell: MusicListOperationCell): MusicListFlatten =
            FlattenImpl(compositeOperationCell, MusicListInfoCell.MusicListType.MooDaily)
}
