package com.tencent.blackkey.frontend.usecases.profilemusic.folderedit

import androidx.databinding.ObservableField
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.widget.InputEditText

/**
 * The introduction field of the folder being edited (folder_edit_intro_input_cell): its [text],
 * which the field's [keyboardEvent] keeps to what the user types.
 */
class FolderEditIntroInputItem(
    @JvmField val text: ObservableField<String> = ObservableField()
) : IItemViewModel() {
    @JvmField val keyboardEvent = InputEditText.KeyboardEvent { text.set(it) }
}
