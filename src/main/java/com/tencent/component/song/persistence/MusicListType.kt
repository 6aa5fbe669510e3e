package com.tencent.component.song.persistence

/**
 * The kind of a music list; serverValue is what the server sends and what the dirType column
 * stores.
 */
enum class MusicListType(val serverValue: Int) {
    Normal(0),
    Open(1),
    MooDaily(2),
    MooCover(3),
    Collection(4)
}
