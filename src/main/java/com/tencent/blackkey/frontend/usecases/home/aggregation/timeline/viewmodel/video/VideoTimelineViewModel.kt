/*
 * Video version of the timeline. Each fetched item becomes a VideoCellItem, and onClick is not
 * overridden, so taps on its cells return false and open nothing.
 */
package com.tencent.blackkey.frontend.usecases.home.aggregation.timeline.viewmodel.video

import android.app.Application
import com.tencent.blackkey.backend.frameworks.home.parsing.entity.ContentType
import com.tencent.blackkey.backend.frameworks.home.parsing.feed.entity.HomeTimelineItemGson
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.usecases.home.aggregation.timeline.list.cell.VideoCellItem
import com.tencent.blackkey.frontend.usecases.home.aggregation.timeline.viewmodel.TimelineViewModel

/** The new videos of each day ("video today"). */
class VideoTimelineViewModel(application: Application, title: String, subtitle: String) :
        TimelineViewModel(application, title, subtitle, ContentType.AggregationVideoToday) {

    /**
     * The item's id is reused as the cell id; its title, duration and picture are passed through
     * unchanged.
     */
    override fun cell(item: HomeTimelineItemGson): IItemViewModel = VideoCellItem(item.id, item.title, item.duration, item.picture)
}
