package com.tencent.blackkey.media.session.radio

import dordara.paradox.data.entity.PlayMediaInfo
import io.reactivex.Single

/**
 * Loads the media of one radio, page by page, for a radio play session.
 */
interface PlayMediaLoader {

    enum class State {
        Idle, Loading
    }

    /** One media found for the radio and the trace of why it was chosen. */
    data class RadioMediaInfo(val media: PlayMediaInfo?, val trace: String?)

    /** The media one load found for radio id; isPreload marks the songs loaded ahead. */
    data class Response(val id: Long, val list: List<RadioMediaInfo>, val isPreload: Boolean)

    fun getState(): State

    /** The next page. */
    fun loadMore(): Single<Response>

    /** The first page again. */
    fun startOver(): Single<Response>

    /** The songs the radio has ready ahead of the pages. */
    fun preload(): Single<Response>
}
