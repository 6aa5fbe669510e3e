package com.tencent.blackkey.frontend.usecases.profilemusic.folderedit

import androidx.databinding.ObservableField
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.widget.InputEditText

/**
 * The introduction field of the folder being edited (folder_edit_intro_input_cell): its [text],
 * and whether the keyboard shows for it.
 */
class FolderEditIntroInputItem(
    @JvmField val text: ObservableField<String> = ObservableField(),
    @JvmField val keyboardEvent: InputEditText.KeyboardEvent? = null
) : IItemViewModel()
