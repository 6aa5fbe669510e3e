/*
 * Passes dialog button actions from a view model to the DialogBtnCallBack given at construction.
 * Confirm and cancel forward the clicked View and can be overridden; dismiss forwards nothing.
 */
package com.tencent.blackkey.frontend.adapters.portal.launchers.dialog

import android.app.Application
import android.view.View
import com.tencent.blackkey.frontend.adapters.viewmodel.BkViewModel

abstract class DialogContentBaseViewModel(app: Application, private val callback: DialogBtnCallBack) : BkViewModel(app) {
    open fun confirm(v: View) {
        callback.onConfirm(v)
    }

    open fun cancel(v: View) {
        callback.onCancel(v)
    }

    fun dismiss() {
        callback.onDismiss()
    }

    interface DialogBtnCallBack {

        fun onCancel(v: View)

        fun onConfirm(v: View)

        fun onDismiss()
    }
}
