package com.tencent.blackkey.frontend.widget.actionsheet

import android.view.View
import com.tencent.blackkey.R
import com.tencent.blackkey.frontend.utils.ResourceUtils
import com.tencent.portal.Portal

/**
 * The entry of the local songs page's "more" sheet: a tap opens the scan for local songs and
 * closes the sheet.
 */
class ActionSheetMenuItem : TextOnlyCell(ResourceUtils.getString(R.string.scan_status_title, null)) {

    override fun onOperation(view: View, operation: Int): Boolean {
        if (operation != 99) return super.onOperation(view, operation)
        Portal.from(view.context).url("portal://blackkey/scan").go()
        (parent as? ActionSheetCells)?.close()
        return true
    }
}
