/*
 * Handles item operations: code 99 plays a playable cell, code 95 plays the primary list's first
 * item, and everything else, including 99 on a non-playable cell, goes to the view model.
 */
package com.tencent.blackkey.frontend.usecases.local.viewmodel

import android.view.View
import com.tencent.blackkey.frontend.frameworks.cell.ICell
import com.tencent.blackkey.frontend.frameworks.cell.PlayableMediaCell
import com.tencent.blackkey.frontend.utils.cell.play

class SearchItemOperationHandler(private val factory: EditComponentFactory) : (View, Int, ICell) -> Boolean {
    override fun invoke(view: View, operation: Int, item: ICell): Boolean {
        return when {
            operation == 99 && item is PlayableMediaCell<*> -> {
                // PLAY the item.
                play(item, view).subscribe()
                true
            }
            operation == 95 -> {
                // PLAY ALL, starting with the first item of the list.
                factory.viewModel.primaryList.items.firstOrNull()?.let {
                    if (it is PlayableMediaCell<*>) {
                        play(it, view).subscribe()
                    }
                }

                // Reported handled even when the list is empty or its first item is not playable.
                true
            }
            else -> {
                factory.viewModel.handleItemOperation(view, operation, item)
            }
        }
    }
}
