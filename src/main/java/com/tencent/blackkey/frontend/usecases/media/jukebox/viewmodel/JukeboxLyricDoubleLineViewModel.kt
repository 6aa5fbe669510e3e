package com.tencent.blackkey.frontend.usecases.media.jukebox.viewmodel

import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/** A lyric line with its translation under it (jukebox_lyric_double_line_sentence). */
class JukeboxLyricDoubleLineViewModel(
    @JvmField val firstLine: String,
    @JvmField val secondLine: String,
    @JvmField val lineState: JukeboxLyricLineState
) : IItemViewModel()
