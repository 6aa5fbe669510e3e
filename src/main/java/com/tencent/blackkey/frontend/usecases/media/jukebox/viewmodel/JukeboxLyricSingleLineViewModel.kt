package com.tencent.blackkey.frontend.usecases.media.jukebox.viewmodel

import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/** A lyric line with no translation (jukebox_lyric_single_line_sentence). */
class JukeboxLyricSingleLineViewModel(
    @JvmField val text: String,
    @JvmField val lineState: JukeboxLyricLineState
) : IItemViewModel()
