/*
 * Signals that a use case failed the login or VIP state check.
 */
package com.tencent.blackkey.backend.frameworks.login.adapter.usecase

import com.tencent.blackkey.common.frameworks.usecase.intercept.InterceptedException

class LoginStateVerifyException(msg: String) : InterceptedException(msg)
