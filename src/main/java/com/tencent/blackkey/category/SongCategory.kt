package com.tencent.blackkey.category

/**
 * What a song is asked for, as the song switch and block messages categorize it.
 */
enum class SongCategory(override val category: SongAction) : Categorized {
    PLAY(SongAction.Play),
    DOWNLOAD(SongAction.Download)
}
