/*
 * Album version of the timeline. Each fetched item becomes an AlbumItem, and a tap on an album
 * opens that album's detail page. Taps on the title or a day header return false, meaning nothing
 * was handled.
 */
package com.tencent.blackkey.frontend.usecases.home.aggregation.timeline.viewmodel.album

import android.app.Application
import android.view.View
import com.tencent.blackkey.backend.frameworks.home.parsing.entity.ContentType
import com.tencent.blackkey.backend.frameworks.home.parsing.feed.entity.HomeTimelineItemGson
import com.tencent.blackkey.frontend.frameworks.cell.ICell
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.usecases.home.aggregation.timeline.cell.album.AlbumItem
import com.tencent.blackkey.frontend.usecases.home.aggregation.timeline.viewmodel.TimelineViewModel
import com.tencent.blackkey.frontend.usecases.home.common.HomeJump
import com.tencent.blackkey.frontend.usecases.home.common.HomeJumpLauncher

/** The new albums of each day ("music today"); a tap opens the album's page. */
class AlbumTimelineViewModel(application: Application, title: String, subtitle: String) :
        TimelineViewModel(application, title, subtitle, ContentType.AggregationMusicToday) {

    /**
     * The item's mid becomes albumMid, and its id becomes the cell id that onClick later passes on
     * as the album id.
     */
    override fun cell(item: HomeTimelineItemGson): IItemViewModel = AlbumItem(item.id, item.title, item.mid, item.singer, item.desc)

    /**
     * The && short-circuits, so non-album cells return false without launching; a null album name
     * becomes an empty title.
     */
    override fun onClick(view: View, item: ICell): Boolean =
            item is AlbumItem && HomeJumpLauncher.launch(HomeJump(ContentType.DetailAlbum, item.id, title = item.album ?: ""), view)
}
