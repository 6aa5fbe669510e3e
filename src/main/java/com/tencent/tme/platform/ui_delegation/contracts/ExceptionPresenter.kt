package com.tencent.tme.platform.ui_delegation.contracts

import android.content.Context
import com.tencent.tme.platform.inject.contracts.IInjectMulti
import com.tencent.tme.platform.inject.contracts.NeedInject

/**
 * ErrorUi tries the injected presenters in order and stops at the first that returns non-null;
 * later presenters are not called for that error.
 */
@NeedInject
interface ExceptionPresenter : IInjectMulti {

    // Returns null when this presenter does not handle the error.
    fun presentError(params: DialogParams, e: Throwable, context: Context): DialogHost?
}
