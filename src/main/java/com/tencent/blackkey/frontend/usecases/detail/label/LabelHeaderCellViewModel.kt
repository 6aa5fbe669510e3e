package com.tencent.blackkey.frontend.usecases.detail.label

import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.ITextSnapShotCell

/**
 * A record label's logo and the snapshot of its introduction.
 */
class LabelHeaderCellViewModel(
    @JvmField val logoUrl: String?,
    private val introduction: String?
) : IItemViewModel(), ITextSnapShotCell {

    override fun getTextSnapShot(): String = introduction.orEmpty()
}
