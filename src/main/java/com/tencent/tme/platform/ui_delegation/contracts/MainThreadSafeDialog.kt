/*
 * Shows a dialog on the main thread: it calls show at once if already there, otherwise it posts
 * the call to the main looper. Cancel and dismiss may arrive from any thread, and they lock this
 * same instance.
 */
package com.tencent.tme.platform.ui_delegation.contracts

import android.content.Context
import android.os.Handler
import android.os.Looper

class MainThreadSafeDialog(
    override val context: Context,
    show: (Context) -> IDialog
) : IDialog {
    private var dismissOrCancel = false
    private var dialog: IDialog? = null

    init {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            // Already on the main thread
            dialog = show(context)
        } else {
            Handler(Looper.getMainLooper()).post {
                synchronized(this@MainThreadSafeDialog) {
                    // Cancel or dismiss before the posted block runs sets the flag, so the dialog
                    // is never shown.
                    if (dismissOrCancel) {
                        return@post
                    }
                    dialog = show(context)
                }
            }
        }
    }


    override fun cancel() {
        synchronized(this) {
            dismissOrCancel = true
            // Null while show is still pending; the flag covers that case.
            dialog?.cancel()
        }
    }

    override fun dismiss() {
        synchronized(this) {
            dismissOrCancel = true
            dialog?.dismiss()
        }
    }
}
