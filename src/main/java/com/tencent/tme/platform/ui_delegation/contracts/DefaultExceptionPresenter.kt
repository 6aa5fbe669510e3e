/*
 * Fallback presenter that ignores injection and always builds the plain dialog from params,
 * disregarding the throwable.
 */
package com.tencent.tme.platform.ui_delegation.contracts

import android.content.Context

class DefaultExceptionPresenter : ExceptionPresenter {

    override fun onInjected(context: Context) { }

    override fun presentError(params: DialogParams, e: Throwable, context: Context): DialogHost {
        return ErrorUi.createDialogWith(context, params)
    }
}
