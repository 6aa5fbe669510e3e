package com.tencent.blackkey.frontend.usecases.detail.common.viewmodels

import androidx.databinding.ObservableField
import com.tencent.blackkey.BR
import com.tencent.blackkey.R
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import me.tatarka.bindingcollectionadapter2.ItemBinding

/**
 * The text description of a detail page and the editor's comment; the cell lays them out by which
 * of the two there are. A page also shows it in its info panel as its description.
 */
open class DetailTextDescViewModel(
    @JvmField val editorComment: String?,
    override val desc: ObservableField<CharSequence> = ObservableField()
) : IItemViewModel(), ITextDescriptionCell {

    override val resId: Int = R.layout.detail_content_list_cell_text_desc

    override val itemBinding: ItemBinding<IDescriptionCell> = ItemBinding.of(BR.item, resId)

    fun hasDesc(): Boolean = !desc.get().isNullOrEmpty()

    fun hasEditorComment(): Boolean = !editorComment.isNullOrEmpty()
}
