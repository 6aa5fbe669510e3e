package com.tencent.blackkey.frontend.widget.bottomsheet

import com.tencent.blackkey.R

/**
 * Run once the sheet is hidden after a back press: empties it, taking the fragments pushed into
 * it off the back stack (what the page pushed elsewhere, such as its lyric, stays), so the next
 * push starts a fresh sheet.
 */
class BottomSheetCollapseAction(private val sheet: BottomSheetView) : () -> Unit {
    override fun invoke() {
        val fm = sheet.fragmentManager
        while (fm.findFragmentById(R.id.bottom_sheet_fragment_container) != null &&
            fm.backStackEntryCount > 0 && !fm.isStateSaved && fm.popBackStackImmediate()) {
        }
        sheet.hasPreviousFragment = false
    }
}
