/*
 * Hook for a UseCaseHandler: intercept may return a Completable for a use case, and onIntercepted
 * maps a throwable to a Publisher, both nullable.
 */
package com.tencent.blackkey.common.frameworks.usecase.intercept

import com.tencent.blackkey.common.frameworks.usecase.UseCase
import com.tencent.blackkey.common.frameworks.usecase.UseCaseHandler
import io.reactivex.Completable
import org.reactivestreams.Publisher

interface UseCaseInterceptor {
    fun onIntercepted(throwable: Throwable): Publisher<*>?

    fun intercept(handler: UseCaseHandler, useCase: UseCase<*, *>): Completable?
}
