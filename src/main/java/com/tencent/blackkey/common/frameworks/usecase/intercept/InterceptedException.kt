package com.tencent.blackkey.common.frameworks.usecase.intercept

/**
 * The error a [UseCaseInterceptor] ends a use case with when it does not let it run (for example
 * "login needed").
 */
open class InterceptedException(message: String) : RuntimeException(message)
