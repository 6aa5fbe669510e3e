/*
 * Dialog handle whose cancel and dismiss do nothing; it only carries a Context.
 */
package com.tencent.tme.platform.ui_delegation.contracts

import android.content.Context

internal class IgnoredDialog(override val context: Context) : IDialog {
    override fun cancel() {
    }

    override fun dismiss() {
    }
}
