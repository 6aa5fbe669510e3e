/*
 * Adds one interceptor to the use-case error-handling chain, a MediaPathInterceptor that wraps an
 * ActivityMediaPath manager, and keeps the Context it is injected with.
 */
package com.tencent.blackkey.backend.adapters.usecase

import android.content.Context
import com.tencent.blackkey.backend.usecases.statistics.path.ActivityMediaPath
import com.tencent.blackkey.backend.usecases.statistics.path.MediaPathInterceptor
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.common.frameworks.usecase.UseCaseHandlerInject
import com.tencent.blackkey.common.frameworks.usecase.error.UseCaseErrorHandler
import com.tencent.tme.platform.inject.contracts.Injector

@Injector
class UseCaseInject : UseCaseHandlerInject {
    private lateinit var context: Context

    override fun getInterceptors(modularContext: ModularContext): List<UseCaseErrorHandler> {
        // A new ActivityMediaPath manager is created, and a new list built, on every call.
        return listOf(MediaPathInterceptor(modularContext.createManager(ActivityMediaPath::class.java)))
    }

    override fun onInjected(context: Context) {
        // context is lateinit, so reading it before onInjected runs throws.
        this.context = context
    }
}
