package com.tencent.blackkey.backend.frameworks.home.parsing.feed.entity

import com.google.gson.annotations.SerializedName
import com.tencent.blackkey.backend.frameworks.home.parsing.detail.musiclist.entity.MusicListTag

/*
 * The home page's content as the server sends it: the discovery feed (a page of cards), one card
 * again, the content list of a section ("more" of a card) and the day by day timeline of a
 * "today" aggregation.
 */

/** One page of the discovery feed: its cards in order, where the next page starts and whether there is one. */
class HomeFeedGson(
        @SerializedName("cards") val cards: List<HomeCardGson> = emptyList(),
        @SerializedName("nextIndex") val nextIndex: Int = 0,
        @SerializedName("hasMore") val hasMore: Boolean = false
)

/**
 * A card of the feed: its layout (LayoutType), the content its "more" opens (ContentType), its
 * title and items. [date] (ms) is set on the first card of a day.
 */
class HomeCardGson(
        @SerializedName("id") val id: Long = 0L,
        @SerializedName("layoutType") val layoutType: Int = 0,
        @SerializedName("contentType") val contentType: Int = 0,
        @SerializedName("title") val title: String = "",
        @SerializedName("showMore") val showMore: Boolean = false,
        @SerializedName("date") val date: Long = 0L,
        @SerializedName("items") val items: List<HomeCardItemGson> = emptyList()
)

/**
 * An item of a card: what it opens ([contentType], a ContentType, with [id], or [jumpUrl] for a web
 * page), its texts and picture, the colour behind its title, how many works it gathers, a video's
 * duration (ms), its maker's avatar and its tag.
 */
class HomeCardItemGson(
        @SerializedName("id") val id: Long = 0L,
        @SerializedName("contentType") val contentType: Int = 0,
        @SerializedName("title") val title: String = "",
        @SerializedName("subtitle") val subtitle: String = "",
        @SerializedName("desc") val desc: String = "",
        @SerializedName("label") val label: String = "",
        @SerializedName("picture") val picture: String = "",
        @SerializedName("backgroundColor") val backgroundColor: String = "",
        @SerializedName("count") val count: Int = 0,
        @SerializedName("duration") val duration: Int = 0,
        @SerializedName("avatar") val avatar: String = "",
        @SerializedName("jumpUrl") val jumpUrl: String = "",
        @SerializedName("tag") val tag: MusicListTag? = null
)

/** One page of a section's content list (the aggregation list page). */
class HomeSectionListGson(
        @SerializedName("title") val title: String = "",
        @SerializedName("items") val items: List<HomeCardItemGson> = emptyList(),
        @SerializedName("hasMore") val hasMore: Boolean = false
)

/** One page of a "today" timeline: its days, newest first, and whether older ones follow. */
class HomeTimelineGson(
        @SerializedName("days") val days: List<HomeTimelineDayGson> = emptyList(),
        @SerializedName("hasMore") val hasMore: Boolean = false
)

/** A day of a timeline ([date] in ms) and the albums or videos it brought. */
class HomeTimelineDayGson(
        @SerializedName("date") val date: Long = 0L,
        @SerializedName("items") val items: List<HomeTimelineItemGson> = emptyList()
)

/** An album (name, mid of its cover, singer) or a video (title, duration in ms, cover) of a timeline day. */
class HomeTimelineItemGson(
        @SerializedName("id") val id: Long = 0L,
        @SerializedName("title") val title: String = "",
        @SerializedName("mid") val mid: String = "",
        @SerializedName("singer") val singer: String = "",
        @SerializedName("desc") val desc: String = "",
        @SerializedName("picture") val picture: String = "",
        @SerializedName("duration") val duration: Int = 0
)
