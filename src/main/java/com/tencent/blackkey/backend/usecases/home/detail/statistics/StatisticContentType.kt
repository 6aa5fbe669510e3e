package com.tencent.blackkey.backend.usecases.home.detail.statistics

/**
 * The kind of content a statistics event is about.
 */
enum class StatisticContentType {
    Song,
    Mv,
    Album,
    MusicList,
    VideoList
}
