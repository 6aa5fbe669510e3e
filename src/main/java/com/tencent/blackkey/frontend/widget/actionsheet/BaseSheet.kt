package com.tencent.blackkey.frontend.widget.actionsheet

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tencent.blackkey.R

/**
 * A bottom sheet of the given height (a layout height: WRAP_CONTENT or MATCH_PARENT or pixels)
 * that opens fully expanded.
 */
open class BaseSheet(context: Context, private val layoutHeight: Int) : BottomSheetDialog(context) {

    /** Gives the sheet holding [root] its height and expands it. */
    protected fun setupLayout(root: View) {
        val sheet = findViewById<View>(R.id.design_bottom_sheet) ?: root
        if (layoutHeight != ViewGroup.LayoutParams.WRAP_CONTENT) {
            sheet.layoutParams = sheet.layoutParams?.apply { height = layoutHeight }
        }
        if (sheet.layoutParams is androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams) {
            BottomSheetBehavior.from(sheet).state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
