/*
 * Shows a centered loading dialog with no title and an optional message, and returns it so the
 * caller can dismiss it. One overload also runs a callback when the user cancels the dialog.
 */
package com.tencent.blackkey.frontend.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.TextView

import com.tencent.blackkey.R

class Loading {
    companion object {
        @JvmStatic
        fun show(context: Context, word: String): Dialog {
            return LoadingDialog(context, word, {}).apply {
                show()
            }
        }

        @JvmStatic
        fun show(context: Context, word: String, onCancel: () -> Unit): Dialog {
            return LoadingDialog(context, word, onCancel).apply {
                show()
            }
        }
    }

    class LoadingDialog(
        context: Context,
        private val word: String,
        onCancel: () -> Unit = {}
    ) : Dialog(context, true, { onCancel() }) {

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Must come before setContentView, since window features can't be requested once
            // content is added.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(R.layout.loading)
            window?.setGravity(Gravity.CENTER)
            window?.setBackgroundDrawableResource(android.R.color.transparent)

            val textView = findViewById<TextView>(R.id.loading_message)!!
            // An empty word hides the message view, leaving only the rest of the layout.
            if (word.isEmpty()) {
                textView.visibility = View.GONE
            } else {
                textView.text = word
            }
        }

        // Any error from closing is swallowed, so dismissing a dialog whose window is already gone
        // does not crash the caller.
        override fun dismiss() {
            try {
                super.dismiss()
            } catch (e: Throwable) {
                // ignore.
            }
        }
    }
}
