package com.tencent.blackkey.frontend.widget.recyclerview.edit

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.tencent.blackkey.backend.frameworks.statistics.exposure.SceneExposureDurationTracker
import com.tencent.blackkey.frontend.frameworks.viewmodel.EditAware
import com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel
import com.tencent.blackkey.frontend.frameworks.viewmodel.setSelectedForAll

/**
 * A list page's edit mode: while its model's edit mode is on, the bottom bar shows the model's
 * buttons over the end of the list; when it goes off, the bar hides and every pick is cleared.
 */
class CellEditPage(
    private val recyclerView: RecyclerView,
    val viewModelList: IListViewModel,
    private val layout: BottomOperationLayout
) {
    private var editAware: EditAware? = null

    private val paddingBottom = recyclerView.paddingBottom

    val isEditing: Boolean
        get() = editAware?.editMode?.value == true

    /** Joins this page to [editAware]'s edit mode for as long as [owner] lives. */
    fun bind(owner: LifecycleOwner, editAware: EditAware, factory: BottomOperationCellFactory) {
        this.editAware = editAware
        val sceneId = (owner as? SceneExposureDurationTracker.SceneIdProvider)?.sceneTrackId
        layout.setupWithPage(this, editAware, factory, sceneId)
        editAware.editMode.observe(owner, Observer { apply(it == true) })
    }

    private fun apply(editing: Boolean) {
        if (editing) {
            layout.show()
            layout.post {
                recyclerView.setPadding(recyclerView.paddingLeft, recyclerView.paddingTop, recyclerView.paddingRight, paddingBottom + layout.height)
            }
        } else {
            layout.hide()
            recyclerView.setPadding(recyclerView.paddingLeft, recyclerView.paddingTop, recyclerView.paddingRight, paddingBottom)
            viewModelList.setSelectedForAll(false)
        }
    }
}
