package com.tencent.blackkey.frontend.usecases.home.discovery

import com.tencent.blackkey.BR
import com.tencent.blackkey.R
import com.tencent.blackkey.frontend.frameworks.cell.ICell
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.TagItemViewModel
import com.tencent.blackkey.frontend.usecases.detail.tag.viewmodel.SimpleContainerViewModel
import com.tencent.blackkey.frontend.usecases.home.common.AlbumCellItem
import com.tencent.blackkey.frontend.usecases.home.common.BannerContainerItem
import com.tencent.blackkey.frontend.usecases.home.common.HomeCellItem
import com.tencent.blackkey.frontend.usecases.home.common.HomeCommonItem
import com.tencent.blackkey.frontend.usecases.home.common.HomeDateItem
import com.tencent.blackkey.frontend.usecases.home.common.HomeLoadingItem
import com.tencent.blackkey.frontend.usecases.home.common.HomeVideoItem
import com.tencent.blackkey.frontend.usecases.home.common.MusicListPairItem
import com.tencent.blackkey.frontend.usecases.home.common.MusicTodayItem
import com.tencent.blackkey.frontend.usecases.home.common.SectionHeaderItem
import com.tencent.blackkey.frontend.usecases.home.common.SectionHeaderRefreshItem
import com.tencent.blackkey.frontend.usecases.home.common.VideoListItem
import com.tencent.blackkey.frontend.usecases.home.common.VideoLiveItem
import me.tatarka.bindingcollectionadapter2.ItemBinding
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass

/** The layouts of the discovery list's cells, each bound as "item". */
object HomeCellBindings {

    /** The cells of the list and of its header. */
    fun list(): ItemBinding<ICell> = ItemBinding.of(
            OnItemBindClass<ICell>()
                    .map(BannerContainerItem::class.java, BR.item, R.layout.home_content_list_cell_banner_container)
                    .map(HomeDiscoveryListViewModel.HeaderCell::class.java, BR.item, R.layout.home_content_list_cell_container)
                    .map(SimpleContainerViewModel::class.java, BR.item, R.layout.home_content_list_cell_container)
                    .map(HomeCommonItem::class.java, BR.item, R.layout.home_content_list_cell_music_magazine)
                    .map(MusicTodayItem::class.java, BR.item, R.layout.home_content_list_cell_music_today)
                    .map(HomeVideoItem::class.java, BR.item, R.layout.home_content_list_cell_video_today)
                    .map(MusicListPairItem::class.java, BR.item, R.layout.home_content_list_cell_music_list_pair)
                    .map(HomeCellItem::class.java, BR.item, R.layout.home_content_list_cell_video_story)
                    .map(VideoListItem::class.java, BR.item, R.layout.home_content_list_cell_video_list)
                    .map(VideoLiveItem::class.java, BR.item, R.layout.home_content_list_cell_video_live)
                    .map(SectionHeaderItem::class.java, BR.item, R.layout.home_content_list_cell_section_header)
                    .map(SectionHeaderRefreshItem::class.java, BR.item, R.layout.home_content_list_cell_section_header_refresh)
                    .map(HomeDateItem::class.java, BR.item, R.layout.home_content_list_cell_date)
                    .map(HomeLoadingItem::class.java, BR.item, R.layout.home_content_list_cell_loading)
    )

    /** The cells of a row that scrolls sideways (albums, tags). */
    fun row(): ItemBinding<ICell> = ItemBinding.of(
            OnItemBindClass<ICell>()
                    .map(AlbumCellItem::class.java, BR.item, R.layout.home_content_list_cell_album_item)
                    .map(TagItemViewModel::class.java, BR.item, R.layout.home_content_list_cell_tag_item)
    )
}
