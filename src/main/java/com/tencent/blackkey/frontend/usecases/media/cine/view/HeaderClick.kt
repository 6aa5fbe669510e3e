package com.tencent.blackkey.frontend.usecases.media.cine.view

import android.view.View
import androidx.databinding.DataBindingUtil
import com.tencent.blackkey.databinding.CineFragmentItemHeaderCellBinding

/** The header's more button: opens the more panel of the page's view model. */
class HeaderClick private constructor() : View.OnClickListener {

    override fun onClick(v: View) {
        val binding = DataBindingUtil.findBinding<CineFragmentItemHeaderCellBinding>(v) ?: return
        binding.item?.vm?.morePanelVisible?.value = true
    }

    companion object {
        @JvmField
        val INSTANCE = HeaderClick()
    }
}
