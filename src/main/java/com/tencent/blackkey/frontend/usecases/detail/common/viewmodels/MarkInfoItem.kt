package com.tencent.blackkey.frontend.usecases.detail.common.viewmodels

import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * Who did what to a song (its creator's name, the action and the song's name), shown as one line.
 */
class MarkInfoItem(
    @JvmField val creatorName: String?,
    @JvmField val action: String?,
    @JvmField val songName: String?
) : IItemViewModel() {
    companion object {
        /** The marks a song's name is shown between. */
        @JvmStatic
        fun getSongNameMarks(): List<String> = listOf("《", "》")
    }
}
