/*
 * Mutable set of dialog options where each action receives its DialogHost; only the positive
 * button has a default label, and both cancelable and autoDismiss default to true.
 */
package com.tencent.tme.platform.ui_delegation.contracts

import android.os.Bundle

class DialogParams(
        var title: CharSequence? = null,
        var message: CharSequence? = null,
        var positiveLabel: CharSequence? = "确定",
        var positiveAction: ((DialogHost) -> Unit)? = null,
        var negativeLabel: CharSequence? = null,
        var negativeAction: ((DialogHost) -> Unit)? = null,
        var neutralLabel: CharSequence? = null,
        var neutralAction: ((DialogHost) -> Unit)? = null,
        var holdPartsAction: ((DialogHost) -> Unit)? = null,
        var cancelable: Boolean = true,
        var dismissAction: ((DialogHost) -> Unit)? = null,
        var autoDismiss: Boolean = true,
        var extras: Bundle? = null,
        var showAction: ((DialogHost) -> Unit)? = null
)
