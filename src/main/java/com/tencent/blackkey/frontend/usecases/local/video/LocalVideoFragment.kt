/*
 * Configures the shared local media list screen for videos, providing a fragment-scoped video view
 * model and a single multi-edit action for edit mode.
 */
package com.tencent.blackkey.frontend.usecases.local.video

import androidx.lifecycle.ViewModelProviders
import com.tencent.blackkey.frontend.usecases.local.view.LocalMediaFragment
import com.tencent.blackkey.frontend.usecases.local.viewmodel.LocalMediaViewModel
import com.tencent.blackkey.frontend.usecases.multiedit.MultiEditCell
import com.tencent.blackkey.frontend.widget.recyclerview.edit.BottomOperationCell

class LocalVideoFragment : LocalMediaFragment() {

    /**
     * Created once per fragment, so each factory call from the base class returns this same array.
     */
    private val editActions: Array<BottomOperationCell> = arrayOf(MultiEditCell())

    override fun getEditActions(): Array<BottomOperationCell> {
        return editActions
    }

    override fun createViewModel(): LocalMediaViewModel {
        return ViewModelProviders.of(this).get(LocalVideoViewModel::class.java)
    }
}
