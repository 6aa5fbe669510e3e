/*
 * Shows a transparent, centered loading dialog with an optional message. Loading.show builds a
 * LoadingDialog and shows it at once. The dialog can be cancelled, and cancelling it runs the
 * optional onCancel callback.
 */
package com.tencent.tme.platform.ui_delegation.impl

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.TextView
import com.tencent.tme.platform.ui_delegation.R

class Loading {
    companion object {
        @JvmOverloads
        @JvmStatic
        fun show(context: Context, word: CharSequence, onCancel: (()->Unit)? = null): Dialog {
            return LoadingDialog(context, word, onCancel)
                    .apply {
                        show()
                    }
        }
    }

    /**
     * Passing true and a cancel listener to Dialog lets the back key cancel the dialog and run
     * onCancel. onCreate turns off cancelling by touches outside the dialog.
     */
    class LoadingDialog(
            context: Context,
            private val word: CharSequence,
            private val onCancel: (()->Unit)? = null
    ) : Dialog(context, true, DialogInterface.OnCancelListener { onCancel?.invoke() }) {
        // Ignore any failure while dismissing
        override fun dismiss() {
            try {
                super.dismiss()
            } catch (ignore: Throwable) {
            }
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // The no-title feature is requested before setContentView, because Android requires
            // window features to be set before content is added.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(R.layout.loading)
            setCanceledOnTouchOutside(false)
            window?.setGravity(Gravity.CENTER)
            window?.setBackgroundDrawableResource(android.R.color.transparent)
            findViewById<TextView>(R.id.loading_message)?.apply {
                // An empty message hides the text view instead of showing blank text.
                if (word.isEmpty()) {
                    visibility = View.GONE
                } else {
                    text = word
                }
            }
        }
    }


}
