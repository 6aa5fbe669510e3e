/*
 * Dialog handle: platform DialogInterface plus the Context it belongs to.
 */
package com.tencent.tme.platform.ui_delegation.contracts

import android.content.Context
import android.content.DialogInterface

interface IDialog : DialogInterface {
    val context: Context
}
