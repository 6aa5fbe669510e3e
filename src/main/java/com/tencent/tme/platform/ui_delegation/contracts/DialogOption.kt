/*
 * Mutable settings for one dialog, with defaults, filled in by DialogBuilder and passed whole to
 * UI.dialog.
 */
package com.tencent.tme.platform.ui_delegation.contracts

import android.os.Bundle

class DialogOption(
    var title: CharSequence? = null,
    var message: CharSequence? = null,
    var positiveText: CharSequence = "确定",
    var positive: ((IDialog) -> Unit)? = null,
    var negativeText: CharSequence? = null,
    var negative: ((IDialog) -> Unit)? = null,
    var neutralText: CharSequence? = null,
    var neutral: ((IDialog) -> Unit)? = null,
    var onDismiss: ((IDialog) -> Unit)? = null,
    var cancelOutSideTouch: Boolean = true,
    /**
     * could be null
     */
    var onShownListener: ((IDialog) -> Unit)? = null,
    var dismissOnButtonClick: Boolean = true,
    var extra: Bundle? = null
)
