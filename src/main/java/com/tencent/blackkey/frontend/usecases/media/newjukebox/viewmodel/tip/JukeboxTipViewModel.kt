package com.tencent.blackkey.frontend.usecases.media.newjukebox.viewmodel.tip

import androidx.databinding.BaseObservable

/**
 * The now-playing page's recommendation tip (recommend_tip): its picture, its text and the count
 * it tells of (the layout swaps its side images at 50).
 */
class JukeboxTipViewModel(
    @JvmField val picture: String?,
    @JvmField val subtitle: String?,
    @JvmField val count: Int
) : BaseObservable()
