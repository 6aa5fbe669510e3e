package com.tencent.blackkey.frontend.usecases.profilemusic.folderedit

import androidx.databinding.ObservableField
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.widget.InputEditText

/**
 * The title field of the folder being edited (folder_edit_title_input_cell): its [text], and
 * whether the keyboard shows for it.
 */
class FolderEditTitleViewModel(
    @JvmField val text: ObservableField<String> = ObservableField(),
    @JvmField val keyboardEvent: InputEditText.KeyboardEvent? = null
) : IItemViewModel()
