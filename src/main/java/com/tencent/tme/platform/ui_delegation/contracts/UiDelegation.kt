/*
 * Contract for dialog creation and toasts, with UiDelegateImpl named as its default implementation
 * through @Import.
 */
package com.tencent.tme.platform.ui_delegation.contracts

import android.content.Context
import com.tencent.blackkey.common.frameworks.moduler.Import
import com.tencent.tme.platform.ui_delegation.impl.UiDelegateImpl

@Import(defaultImpl = UiDelegateImpl::class)
interface UiDelegation {

    fun createDialog(params: DialogParams, context: Context): DialogHost

    fun toast(
        sequence: CharSequence,
        context: Context,
        activityOnly: Boolean = false
    )
}
