/*
 * Decides from an error's root cause whether to answer with a dialog host: a UseCaseException at
 * the root yields a DialogHostImpl built on BaseContext.get(), and any other throwable yields
 * null.
 */
package com.tencent.blackkey.common.frameworks.usecase.adapter

import android.content.Context
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.usecase.error.UseCaseException
import com.tencent.blackkey.common.utils.ThrowableUtils
import com.tencent.tme.platform.inject.contracts.Injector
import com.tencent.tme.platform.ui_delegation.contracts.DialogHost
import com.tencent.tme.platform.ui_delegation.contracts.DialogHostImpl
import com.tencent.tme.platform.ui_delegation.contracts.DialogParams
import com.tencent.tme.platform.ui_delegation.contracts.ExceptionPresenter

@Injector
class UseCaseExceptionPresenter : ExceptionPresenter {
    /**
     * The check uses is, so subclasses of UseCaseException also match.
     */
    private fun eatException(t: Throwable): Boolean {
        return t is UseCaseException
    }

    override fun presentError(params: DialogParams, e: Throwable, context: Context): DialogHost? {
        val cause = ThrowableUtils.getRootCause(e)

        // The params and context arguments are not read here.
        return if (eatException(cause)) DialogHostImpl(BaseContext.get()) else null
    }

    override fun onInjected(context: Context) {}
}
