package com.tencent.blackkey.backend.frameworks.home.parsing.detail.songstory.entity

import com.tencent.blackkey.backend.frameworks.home.parsing.entity.items.UserInfo
import java.io.Serializable

/**
 * A song story as the server keeps it (the fields AddAUGCStory is sent): its type, the song, when
 * it was written, its text, and who wrote it.
 */
class SongStoryGson(
        @JvmField val storyType: Int = 0,
        @JvmField val songID: Long = 0L,
        @JvmField val insertTS: Long = 0L,
        @JvmField val storyText: String = "",
        @JvmField val userInfo: UserInfo? = null
) : Serializable
