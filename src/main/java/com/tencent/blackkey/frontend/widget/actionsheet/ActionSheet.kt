/*
 * Presents an action sheet whose layout, height and bound data come from one cell. Creation
 * inflates the cell layout, makes the bottom sheet container transparent, hands the cell a dismiss
 * callback, routes the close button to the cell, then binds the cell to the layout root.
 */
package com.tencent.blackkey.frontend.widget.actionsheet

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.tencent.blackkey.R

class ActionSheet(context: Context, val cell: ActionSheetCells) : BaseSheet(context, cell.layoutHeight) {

    @SuppressLint("RestrictedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(cell.layout)
        window!!.run {
            // supply a transparent background.
            val container = findViewById<View>(R.id.design_bottom_sheet)
            container?.setBackgroundResource(android.R.color.transparent)
        }
        // The layout must contain actionsheet_layout, or the non-null assertion throws here.
        val root = findViewById<View>(R.id.actionsheet_layout)!!
        val binding = DataBindingUtil.bind<ViewDataBinding>(root)

        setupLayout(root)
        // Gives the cell a way to close this sheet.
        cell.dismiss = {
            dismiss()
        }

        root.findViewById<View>(R.id.actionsheet_close)?.setOnClickListener {
            cell.close()
        }

        // 25 is the generated data binding variable id the cell is bound to
        binding!!.setVariable(25, cell)
    }
}
