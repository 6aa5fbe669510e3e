/*
 * Contract that each injected provider implements to hand UseCaseHandler its error-handling
 * interceptors during onCreate, after onInjected is called on it.
 */
package com.tencent.blackkey.common.frameworks.usecase

import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.common.frameworks.usecase.error.UseCaseErrorHandler
import com.tencent.tme.platform.inject.contracts.IInjectMulti
import com.tencent.tme.platform.inject.contracts.NeedInject

@NeedInject
interface UseCaseHandlerInject : IInjectMulti {
    fun getInterceptors(context: ModularContext): List<UseCaseErrorHandler>
}
