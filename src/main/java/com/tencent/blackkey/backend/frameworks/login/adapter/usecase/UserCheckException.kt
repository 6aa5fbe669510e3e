package com.tencent.blackkey.backend.frameworks.login.adapter.usecase

import com.tencent.blackkey.common.frameworks.usecase.error.UseCaseException

/**
 * Thrown by UserLoginInterceptor's login and VIP checks; its message picks the recovery in
 * handleError.
 */
class UserCheckException(message: String) : UseCaseException(message)
