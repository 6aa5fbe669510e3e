package com.tencent.blackkey.frontend.usecases.home.common

import android.view.View
import com.tencent.blackkey.backend.frameworks.home.parsing.entity.ContentType
import com.tencent.blackkey.backend.route.PageRouter
import com.tencent.blackkey.frontend.usecases.detail.DetailActivity
import com.tencent.blackkey.frontend.usecases.home.aggregation.list.HomeAggregationListActivity
import com.tencent.blackkey.frontend.usecases.home.aggregation.timeline.HomeAggregationTimelineActivity
import com.tencent.portal.Portal

/**
 * Where a home cell leads when tapped: the content's type (ContentType) and id, or a web page
 * ([url]); [title] names the page it opens.
 */
class HomeJump(val contentType: Int, val id: Long, val url: String = "", val title: String = "")

/** A home cell that opens a page when tapped. */
interface HomeJumpCell {
    val jump: HomeJump?
}

/** Opens the page of a [HomeJump]: a detail page, an aggregation list or timeline, or a web page. */
object HomeJumpLauncher {

    /** True when [jump] names a page that was opened. */
    @JvmStatic
    fun launch(jump: HomeJump, view: View): Boolean {
        val context = view.context
        when (jump.contentType) {
            ContentType.DetailSinger, ContentType.DetailMusicList, ContentType.DetailVideoList,
            ContentType.DetailAlbum, ContentType.DetailTag, ContentType.DetailDaily -> Portal.from(context)
                    .url("portal://blackkey/detail")
                    .param(DetailActivity.ARG_CONTENT_TYPE, jump.contentType)
                    .param(DetailActivity.ARG_CONTENT_ID, jump.id.toString())
                    .go()
            ContentType.AggregationMusicToday, ContentType.AggregationVideoToday -> Portal.from(context)
                    .url("portal://blackkey/home/timeline")
                    .param(HomeAggregationTimelineActivity.ARG_CONTENT_TYPE, jump.contentType)
                    .param(HomeAggregationTimelineActivity.ARG_CONTENT_TITLE, jump.title)
                    .go()
            ContentType.AggregationMusicTodaySpecial, ContentType.AggregationMusicList, ContentType.AggregationMusicAlbum,
            ContentType.AggregationStory, ContentType.AggregationVideoList -> Portal.from(context)
                    .url("portal://blackkey/home/list")
                    .param(HomeAggregationListActivity.ARG_SECTION_ID, jump.id.toInt())
                    .param(HomeAggregationListActivity.ARG_CONTENT_TITLE, jump.title)
                    .param(HomeAggregationListActivity.ARG_JUMP_FROM_TODAY, jump.contentType == ContentType.AggregationMusicTodaySpecial)
                    .go()
            else -> {
                if (jump.url.isEmpty()) {
                    return false
                }
                PageRouter.openPageByUrl(PageRouter.ROUTE_NATIVE_WEBVIEW, mapOf("params" to mapOf("url" to jump.url)))
            }
        }
        return true
    }
}
