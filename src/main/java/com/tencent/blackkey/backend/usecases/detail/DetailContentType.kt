package com.tencent.blackkey.backend.usecases.detail

/**
 * The kinds of content a detail page lists, with the tab title each shows. Pages pass a type by
 * its ordinal (TagContentListFragment), so the declaration order is fixed.
 */
enum class DetailContentType(val title: String) {
    Unknown(""),
    Music("歌曲"),
    MusicList("歌单"),
    Album("专辑"),
    Video("视频"),
    VideoList("看单"),
    Artist("艺人"),
    Tag("标签"),
    Story("故事")
}
