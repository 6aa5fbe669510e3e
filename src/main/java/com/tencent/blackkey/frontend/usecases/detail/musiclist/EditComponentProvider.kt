/*
 * Creates the edit component for a list detail screen and registers it with the model through
 * addComponent. The component is built from the model's root cell, operation cell and edit cell,
 * and its item actions go to an EditItemActionHandler.
 */
package com.tencent.blackkey.frontend.usecases.detail.musiclist

import com.tencent.blackkey.frontend.frameworks.listview.viewmodel.CustomViewModelEditComponent
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.frameworks.viewmodel.ListViewModelComponent

class EditComponentProvider(
    val model: BaseMusicListDetailViewModel
) : () -> CustomViewModelEditComponent {
    override fun invoke(): CustomViewModelEditComponent {
        // The invoke reference gives the component a callback that receives view, action code and
        // cell and returns whether the action was handled.
        return model.addComponent(
            CustomViewModelEditComponent(
                model.rootCell,
                EditItemActionHandler(this)::invoke,
                model.cellHolder.listOperationCell as IItemViewModel,
                model.cellHolder.editCell
            )
        )
    }

}
