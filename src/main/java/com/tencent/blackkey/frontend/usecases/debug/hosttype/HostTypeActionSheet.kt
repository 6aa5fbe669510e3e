/*
 * Presents an action sheet with one HostTypeOperationListener cell, drawn with the host-choice
 * layout. Taps from that cell reach rootOperationDelegation. For operation code 99, the clicked
 * view's id picks the value passed to CgiCommands.setHostType, and the delegate returns true. Any
 * other operation code returns false, leaving the event unhandled.
 */
package com.tencent.blackkey.frontend.usecases.debug.hosttype

import android.app.Activity
import android.os.Bundle

import com.tencent.blackkey.R
import com.tencent.blackkey.backend.frameworks.network.cgi.CgiCommands
import com.tencent.blackkey.frontend.frameworks.cell.ICell
import com.tencent.blackkey.frontend.widget.ToastUtil
import com.tencent.blackkey.frontend.widget.actionsheet.ActionSheetCells
import com.tencent.portal.annotations.Destination

import me.tatarka.bindingcollectionadapter2.ItemBinding
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass

@Destination(
        url = "portal://blackkey/debug/host_type",
        launcher = "actionsheet"
)
class HostTypeActionSheet(activity: Activity, bundle: Bundle) : ActionSheetCells() {

    // 25 is the data binding variable id of the cell layout
    override val itemBinding: ItemBinding<ICell> = ItemBinding.of<ICell>(
            OnItemBindClass<ICell>()
                    .map(HostTypeOperationListener::class.java,
                            25, R.layout.debug_host_type_choice_cells)
    )

    init {
        // The list holds a single cell, which itemBinding maps to its layout by the cell's class.
        setViewModel(listOf(HostTypeOperationListener()))
        rootOperationDelegation = { root, view, operation, cell ->
            when (operation) {
                99 -> {
                    // host_debug passes 2, host_normal 0 and host_test 1. host_self only shows a
                    // toast. An id matching none of these changes nothing but is still reported as
                    // handled.
                    when (view.id) {
                        R.id.host_self -> {
                            ToastUtil.show("")
                        }

                        R.id.host_debug -> {
                            CgiCommands.setHostType(2)
                        }
                        R.id.host_normal -> {
                            CgiCommands.setHostType(0)
                        }
                        R.id.host_test -> {
                            CgiCommands.setHostType(1)
                        }
                    }
                    true
                }
                else -> {
                    false
                }
            }
        }
    }
}
