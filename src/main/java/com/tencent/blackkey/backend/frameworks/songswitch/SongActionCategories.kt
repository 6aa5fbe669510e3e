/*
 * Enumerates five song action kinds, with Unknown declared first.
 */
package com.tencent.blackkey.backend.frameworks.songswitch

enum class SongActionCategories {
    Unknown,
    Play,
    Fav,
    Share,
    Download
}
