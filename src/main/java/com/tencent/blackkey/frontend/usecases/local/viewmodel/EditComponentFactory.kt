/*
 * Each invocation builds a new edit component over the view model's primary list, with a
 * SearchItemOperationHandler that reaches the view model back through this factory.
 */
package com.tencent.blackkey.frontend.usecases.local.viewmodel

import com.tencent.blackkey.frontend.frameworks.listview.viewmodel.CustomViewModelEditComponent

class EditComponentFactory(val viewModel: LocalMediaViewModel) : () -> CustomViewModelEditComponent {
    private fun createEditComponent(): CustomViewModelEditComponent {
        return CustomViewModelEditComponent(viewModel.primaryList, SearchItemOperationHandler(this))
    }

    override fun invoke(): CustomViewModelEditComponent {
        return createEditComponent()
    }
}
