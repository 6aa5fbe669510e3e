package com.tencent.blackkey.frontend.usecases.media.jukebox.viewmodel

import androidx.databinding.BaseObservable
import androidx.databinding.ObservableField
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * The lines of one lyric share this: [stateField] holds the line sung now, which its cell
 * highlights (jukebox_lyric_single_line_sentence, jukebox_lyric_double_line_sentence).
 */
class JukeboxLyricLineState : BaseObservable() {
    @JvmField
    val stateField = ObservableField<IItemViewModel>()
}
