package com.tencent.blackkey.frontend.usecases.detail.songstory

import com.tencent.blackkey.frontend.usecases.detail.tag.viewmodel.TagViewModel

/**
 * The page of a song story's tag (TagType.SONG_STORY): the tag's content, a section of each kind, as on any tag's page.
 */
typealias SongStoryViewModel = TagViewModel
