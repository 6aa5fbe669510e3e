/*
 * Supplies the use-case framework with its interceptor list: on each call getInterceptors returns
 * a new one-item list holding a UserLoginInterceptor bound to the given runtime, and onInjected
 * does nothing.
 */
package com.tencent.blackkey.backend.frameworks.login.adapter.usecase

import android.content.Context
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.common.frameworks.usecase.UseCaseHandlerInject
import com.tencent.blackkey.common.frameworks.usecase.error.UseCaseErrorHandler
import com.tencent.tme.platform.inject.contracts.Injector

@Injector
class UserUseCaseInject : UseCaseHandlerInject {
    override fun getInterceptors(runtime: ModularContext): List<UseCaseErrorHandler> {
        return listOf(
            UserLoginInterceptor(runtime)
        )
    }

    override fun onInjected(context: Context) {
    }
}
