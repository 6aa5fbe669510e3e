package com.tencent.blackkey.frontend.usecases.detail.common.viewmodels

import androidx.databinding.ObservableField
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * The text description of a detail page and the editor's comment; the cell lays them out by which
 * of the two there are.
 */
class DetailTextDescViewModel(
    @JvmField val editorComment: String?,
    val desc: ObservableField<CharSequence> = ObservableField()
) : IItemViewModel() {

    fun hasDesc(): Boolean = !desc.get().isNullOrEmpty()

    fun hasEditorComment(): Boolean = !editorComment.isNullOrEmpty()
}
