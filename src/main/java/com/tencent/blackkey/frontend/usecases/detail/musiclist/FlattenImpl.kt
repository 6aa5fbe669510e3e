package com.tencent.blackkey.frontend.usecases.detail.musiclist

import androidx.databinding.ObservableField
import com.tencent.blackkey.backend.frameworks.home.parsing.entity.items.UserInfo
import com.tencent.blackkey.backend.usecases.userdata.bean.Folder
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.MusicListInfoCell
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.TagItemViewModel
import com.tencent.blackkey.frontend.usecases.song.SongItemCell
import com.tencent.blackkey.frontend.utils.SongUtils

/**
 * Lays a music list out as the cells of its detail page: the info cell (title, picture, author,
 * tags; the page's header), the play and edit bar, then the songs. [type] tells a user's list from
 * the daily and cover lists.
 */
class FlattenImpl(
        private val compositeOperationCell: MusicListOperationCell,
        private val type: MusicListInfoCell.MusicListType
) : MusicListDetailViewModel.MusicListFlatten {

    override var songCount: Int = 0
        private set

    override fun apply(folder: Folder): List<IItemViewModel> {
        val info = folder.data.info
        songCount = folder.songs.size
        val infoCell = MusicListInfoCell(
                info.id,
                ObservableField(info.title),
                ObservableField(info.picture),
                UserInfo(info.creator.uin, info.creator.uin, info.creator.name, info.creator.avatar),
                // updateTime is in seconds.
                info.updateTime * 1000L,
                folder,
                songCount,
                type)
        infoCell.replace(folder.data.tags.map { TagItemViewModel(it.id, it.title, it) })
        return listOf<IItemViewModel>(infoCell, compositeOperationCell) +
                folder.songs.map { SongItemCell(it.name, SongUtils.singerNames(it), it) }
    }
}
