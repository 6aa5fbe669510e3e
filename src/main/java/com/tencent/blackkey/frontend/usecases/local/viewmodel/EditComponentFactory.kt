package com.tencent.blackkey.frontend.usecases.local.viewmodel

import com.tencent.blackkey.frontend.frameworks.listview.viewmodel.ViewModelEditComponent

/**
 * Each call builds a new edit component over the same item list, wired to this factory's handler.
 */
class EditComponentFactory(val viewModel: LocalMediaViewModel) : () -> ViewModelEditComponent {
    private fun createEditComponent(): ViewModelEditComponent {
        return ViewModelEditComponent(viewModel.primaryList, SearchItemOperationHandler(this))
    }

    override fun invoke(): ViewModelEditComponent {
        return createEditComponent()
    }
}
