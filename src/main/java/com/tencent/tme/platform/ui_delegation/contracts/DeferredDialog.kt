/*
 * Builds a dialog through the given factory on the main thread: immediately when constructed
 * there, otherwise by posting to the main looper.
 */
package com.tencent.tme.platform.ui_delegation.contracts

import android.content.Context
import android.os.Handler
import android.os.Looper

class DeferredDialog(private val context: Context, c: (Context) -> DialogHost) : DialogHost {

    override fun getContext() = context

    private var dialog: DialogHost? = null
    private var cancelled = false

    init {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            dialog = c(context)
        } else {
            Handler(Looper.getMainLooper()).post {
                // Locks on the wrapper, as cancel and dismiss do, so a cancel or dismiss before
                // this post runs prevents creation entirely.
                synchronized(this@DeferredDialog) {
                    if (cancelled) {
                        return@post
                    }

                    dialog = c(context)
                }
            }
        }
    }

    override fun cancel() {
        val current = synchronized(this) {
            cancelled = true
            // If the dialog is not built yet, only the flag is set and nothing is forwarded.
            dialog
        }
        current?.cancel()
    }

    override fun dismiss() {
        val current = synchronized(this) {
            cancelled = true
            dialog
        }
        current?.dismiss()
    }
}
