/*
 * Dismisses a dialog, and logs any throwable from dismiss instead of propagating it.
 */
package com.tencent.blackkey.utils

import android.app.Dialog
import com.tencent.blackkey.component.logger.L

fun Dialog.safeDismiss() {
    try {
        dismiss()
    } catch (t: Throwable) {
        L.e("Dialog", "Dismiss failed. dialog: $this", t)
    }
}
