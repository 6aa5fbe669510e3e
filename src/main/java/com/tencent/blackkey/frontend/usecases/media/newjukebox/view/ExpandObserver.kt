/*
 * Maps an observed Boolean onto a collapsible sheet, expanding it on true and collapsing it
 * otherwise.
 */
package com.tencent.blackkey.frontend.usecases.media.newjukebox.view

import androidx.lifecycle.Observer
import com.tencent.blackkey.frontend.utils.CollapsibleSheet

internal class ExpandObserver(private val sheet: CollapsibleSheet) : Observer<Boolean> {
    private fun handleExpansion(it: Boolean?) {
        // False and null both collapse, so only an explicit true expands the sheet.
        if (it == true) {
            sheet.expand()
        } else {
            sheet.collapse()
        }
    }

    override fun onChanged(it: Boolean?) {
        handleExpansion(it)
    }
}
