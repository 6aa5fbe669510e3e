package com.tencent.blackkey.backend.frameworks.media.audio.statistics

/**
 * Where a play was started from, as reported in PlayExtraInfo's source type. 0 is the
 * unset value that PlayExtraInfo merges over; 1 (song) and 11 (radio) are ContentType's ids.
 */
enum class SourceType(val statValue: Int) {
    NULL(0),
    SONG_LIST(2),
    ALBUM(3),
    SINGER(4),
    TAG(5),
    VIDEO(6),
    VIDEO_LIST(7),
    STORY(8),
    SEARCH(9),
    MOO_COVER(12),
    MOO_DAILY(13),
    MOO_TRACK(14)
}
