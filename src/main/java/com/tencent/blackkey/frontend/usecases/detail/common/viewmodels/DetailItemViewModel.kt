package com.tencent.blackkey.frontend.usecases.detail.common.viewmodels

import androidx.databinding.ObservableField
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * The advanced description of an album's page (detail_content_list_cell_advanced_desc): the text,
 * the editor's comment and, for a digital album on sale, its price and original price.
 */
class DetailItemViewModel(
    @JvmField val editorComment: String?,
    val desc: ObservableField<CharSequence> = ObservableField(),
    @JvmField val price: ObservableField<String> = ObservableField(),
    @JvmField val originalPrice: ObservableField<String> = ObservableField(),
    private val onSale: Boolean = false,
    private val limited: Boolean = false
) : IItemViewModel() {

    fun isOnSale(): Boolean = onSale

    /** A limited-time price: the original price shows struck out beside it. */
    fun isLimited(): Boolean = limited
}
