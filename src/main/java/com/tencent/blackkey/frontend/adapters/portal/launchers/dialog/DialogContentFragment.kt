package com.tencent.blackkey.frontend.adapters.portal.launchers.dialog

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

/**
 * The content of a "dialog_fragment" destination, shown as a dialog. The window takes the size
 * that [size] gives, in pixels (wrap_content unless a page sets it). Its buttons close it.
 */
abstract class DialogContentFragment : DialogFragment(), DialogContentBaseViewModel.DialogBtnCallBack {

    override fun onCancel(v: View) = dismiss()

    override fun onConfirm(v: View) = dismiss()

    override fun onDismiss() = dismiss()

    open fun size(): Pair<Int, Int> = ViewGroup.LayoutParams.WRAP_CONTENT to ViewGroup.LayoutParams.WRAP_CONTENT

    override fun onStart() {
        super.onStart()
        val (width, height) = size()
        dialog?.window?.setLayout(width, height)
    }
}
