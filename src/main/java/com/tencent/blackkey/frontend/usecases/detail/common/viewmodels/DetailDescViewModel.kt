package com.tencent.blackkey.frontend.usecases.detail.common.viewmodels

import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * A description shown as a snapshot of its text, cut at [maxLines].
 */
class DetailDescViewModel(
    private val text: String?,
    @JvmField val maxLines: Int
) : IItemViewModel(), ITextSnapShotCell {

    override fun getTextSnapShot(): String = text.orEmpty()
}
