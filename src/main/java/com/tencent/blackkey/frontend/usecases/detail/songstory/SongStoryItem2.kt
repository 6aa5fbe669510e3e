package com.tencent.blackkey.frontend.usecases.detail.songstory

import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * The header of a song story's page (detail_content_list_cell_song_story_header_info): the song's
 * cover, name and artist, the story's title and its author's avatar, and the text shown while the
 * story has none.
 */
class SongStoryItem2(
    id: Long,
    val picture: String?,
    @JvmField val title: String?,
    @JvmField val songName: String?,
    @JvmField val artist: String?,
    @JvmField val avatar: String?,
    @JvmField val placeholder: String?
) : IItemViewModel(id)
