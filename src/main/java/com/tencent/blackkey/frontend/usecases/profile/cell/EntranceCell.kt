package com.tencent.blackkey.frontend.usecases.profile.cell

import android.os.Bundle
import android.view.View
import androidx.annotation.DrawableRes
import androidx.databinding.ObservableField
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.portal.Portal

/**
 * A row of a user page (user_profile_entrance_cell_frame) that opens one of the user's pages:
 * [title] with its [icon], a line under it, and the page's [url] with its [params] (operation 99).
 * [size] is the row's height and its arrow's size, in dp.
 */
class EntranceCell(
    @JvmField val title: String,
    @DrawableRes @JvmField val icon: Int,
    @JvmField val url: String,
    @JvmField val params: Bundle = Bundle(),
    @JvmField val size: Int = 48
) : IItemViewModel(url.hashCode().toLong()) {

    @JvmField
    val iconUrl = ObservableField<String>()

    @JvmField
    val subtitle = ObservableField<String>()

    override fun onOperation(view: View, operation: Int): Boolean {
        if (operation == 99) {
            Portal.from(view.context).url(url).apply {
                for (key in params.keySet()) {
                    when (val value = params.get(key)) {
                        is String -> param(key, value)
                        is Int -> param(key, value)
                    }
                }
            }.go()
            return true
        }
        return super.onOperation(view, operation)
    }
}
