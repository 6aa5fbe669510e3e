package com.tencent.blackkey.frontend.usecases.profilemusic.folderedit

import android.view.View
import androidx.databinding.ObservableField
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * The picture of the folder being edited; [onPicClick] lets the user choose another.
 */
class FolderEditPicItem(
    @JvmField val onPicClick: View.OnClickListener?,
    @JvmField val picUrl: ObservableField<String> = ObservableField()
) : IItemViewModel()
