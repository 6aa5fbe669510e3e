/*
 * Turns one discovery-feed card into the cells that show it. cells() first adds a date cell when
 * the card's date is positive, then chooses by layout type. The "today" layouts map each item
 * straight to a card cell with no header. Section layouts add a header and then either pairs of
 * lists, one horizontal row, or one cell per item. A banner becomes a single container of pages,
 * with each page's kind chosen by the item's content type. Item cells get their HomeJump from
 * jump(), while section headers get one built from the card itself.
 */
package com.tencent.blackkey.frontend.usecases.home.discovery

import androidx.recyclerview.widget.LinearLayoutManager
import com.tencent.blackkey.backend.frameworks.home.parsing.entity.ContentType
import com.tencent.blackkey.backend.frameworks.home.parsing.entity.LayoutType
import com.tencent.blackkey.backend.frameworks.home.parsing.feed.entity.HomeCardGson
import com.tencent.blackkey.backend.frameworks.home.parsing.feed.entity.HomeCardItemGson
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.TagItemViewModel
import com.tencent.blackkey.frontend.usecases.detail.tag.viewmodel.SimpleContainerViewModel
import com.tencent.blackkey.frontend.usecases.home.common.AlbumCellItem
import com.tencent.blackkey.frontend.usecases.home.common.BannerAlbumItem
import com.tencent.blackkey.frontend.usecases.home.common.BannerContainerItem
import com.tencent.blackkey.frontend.usecases.home.common.DiscoveryBannerCellGeneric
import com.tencent.blackkey.frontend.usecases.home.common.DiscoveryBannerCellVideo
import com.tencent.blackkey.frontend.usecases.home.common.HomeCellItem
import com.tencent.blackkey.frontend.usecases.home.common.HomeCommonItem
import com.tencent.blackkey.frontend.usecases.home.common.HomeDateItem
import com.tencent.blackkey.frontend.usecases.home.common.HomeJump
import com.tencent.blackkey.frontend.usecases.home.common.HomeVideoItem
import com.tencent.blackkey.frontend.usecases.home.common.HomeVideoStoryItem
import com.tencent.blackkey.frontend.usecases.home.common.MusicListCellViewModel
import com.tencent.blackkey.frontend.usecases.home.common.MusicListPairItem
import com.tencent.blackkey.frontend.usecases.home.common.MusicTodayItem
import com.tencent.blackkey.frontend.usecases.home.common.SectionHeaderItem
import com.tencent.blackkey.frontend.usecases.home.common.SectionHeaderRefreshItem
import com.tencent.blackkey.frontend.usecases.home.common.TextInfo
import com.tencent.blackkey.frontend.usecases.home.common.VideoListItem
import me.tatarka.bindingcollectionadapter2.LayoutManagers

/**
 * Makes the cells of a card of the discovery feed, by its layout (LayoutType): a day's first card
 * comes under the day's date; a section comes under its header, whose "more" opens the card's
 * content ([HomeCardGson.contentType]).
 */
object HomeCards {

    /** The cards that head the list ("today"), reloaded each time the page comes back. */
    fun isHeader(card: HomeCardGson): Boolean = card.layoutType == LayoutType.MusicTodaySpecial ||
            card.layoutType == LayoutType.MusicToday || card.layoutType == LayoutType.VideoToday

    /**
     * Returns a new list on each call; a layout type not matched below yields only the date cell,
     * or an empty list when the date is not positive.
     */
    fun cells(card: HomeCardGson): List<IItemViewModel> {
        val cells = ArrayList<IItemViewModel>()
        // Only a positive date adds a heading; 0 or a negative date adds none.
        if (card.date > 0) {
            cells.add(HomeDateItem(card.date))
        }
        val items = card.items
        when (card.layoutType) {
            // The whole banner is one cell keyed by the card id, holding every item as a page.
            LayoutType.Banner -> cells.add(BannerContainerItem(card.id, items.map { banner(it) }))
            LayoutType.MusicTodaySpecial -> items.mapTo(cells) {
                // The subtitle is wrapped with the item's background colour so the card can bind
                // both the text and its colour.
                HomeCommonItem(it.id, it.picture, it.title, TextInfo(it.subtitle, it.backgroundColor), it.count, jump(it))
            }
            // The item's desc fills the recommendation line.
            LayoutType.MusicToday -> items.mapTo(cells) { MusicTodayItem(it.id, it.picture, it.title, it.desc, it.count, it.tag, jump(it)) }
            LayoutType.VideoToday -> items.mapTo(cells) {
                // Only the title carries the background colour; the subtitle is given none.
                HomeVideoItem(it.id, it.picture, TextInfo(it.title, it.backgroundColor), TextInfo(it.subtitle), it.duration, it.tag, jump(it))
            }
            LayoutType.MusicList -> {
                cells.add(header(card))
                // Lists are paired two per row, so 5 items chunk into [0,1], [2,3] and [4], and
                // the last row has a null right side.
                items.map { MusicListCellViewModel(it.id, it.picture, it.title, it.tag, jump(it)) }
                        .chunked(2)
                        .mapTo(cells) { MusicListPairItem(it[0], it.getOrNull(1)) }
            }
            LayoutType.MusicAlbum, LayoutType.NewTrack -> {
                // NewTrack gets a refreshable header with no jump, while MusicAlbum gets the usual
                // header with its "more" jump; both put every album in one horizontal row.
                cells.add(if (card.layoutType == LayoutType.NewTrack) SectionHeaderRefreshItem(card.id, card.title) else header(card))
                cells.add(row(card.id, items.map { AlbumCellItem(it.id, it.picture, it.title, it.subtitle, it.desc, it.tag, jump(it)) }))
            }
            LayoutType.VideoStory -> {
                cells.add(header(card))
                items.mapTo(cells) { HomeCellItem(it.id, it.picture, it.label, it.title, it.subtitle, it.desc, jump(it)) }
            }
            LayoutType.VideoList -> {
                cells.add(header(card))
                items.mapTo(cells) { VideoListItem(it.id, it.picture, it.title, it.subtitle, it.avatar, it.count, jump(it)) }
            }
            LayoutType.TagList -> {
                // Tags are placed in one horizontal row, built from id, title and tag only, with
                // no jump.
                cells.add(header(card))
                cells.add(row(card.id, items.map { TagItemViewModel(it.id, it.title, it.tag) }))
            }
        }
        return cells
    }

    /**
     * The header's jump uses the card's content type and id, so "more" opens the whole card's
     * content rather than one item; the card title names that page.
     */
    private fun header(card: HomeCardGson) =
            SectionHeaderItem(card.id, card.title, card.showMore, HomeJump(card.contentType, card.id, title = card.title))

    /**
     * Every horizontal row reuses the card id as its own id and binds its cells with
     * HomeCellBindings.row().
     */
    private fun row(id: Long, items: List<IItemViewModel>) =
            SimpleContainerViewModel(id, items, HomeCellBindings.row(), LayoutManagers.linear(LinearLayoutManager.HORIZONTAL, false))

    /** A banner page: an album, a video, a video story, or a picture with its title. */
    private fun banner(item: HomeCardItemGson): IItemViewModel = when (item.contentType) {
        // The title and subtitle both carry the same background colour.
        ContentType.DetailAlbum -> BannerAlbumItem(item.id, item.picture, TextInfo(item.title, item.backgroundColor),
                TextInfo(item.subtitle, item.backgroundColor), item.tag, jump(item))
        // The content type is passed as bannerType, which this cell also returns as its
        // detailType.
        ContentType.DetailMv -> DiscoveryBannerCellVideo(item.id, item.picture, item.title, item.tag, item.contentType, jump(item))
        // Video-story pages use the item's label and desc instead of a tag.
        ContentType.VideoStoryH5 -> HomeVideoStoryItem(item.id, item.picture, item.label, item.title, item.desc, jump(item))
        else -> DiscoveryBannerCellGeneric(item.id, item.picture, item.title, item.tag, item.contentType, jump(item))
    }

    /**
     * Carries the item's jumpUrl, which HomeJumpLauncher opens as a web page for content types it
     * does not route; an empty url there means nothing opens.
     */
    fun jump(item: HomeCardItemGson) = HomeJump(item.contentType, item.id, item.jumpUrl, item.title)
}
