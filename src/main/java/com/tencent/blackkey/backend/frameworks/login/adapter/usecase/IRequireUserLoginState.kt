package com.tencent.blackkey.backend.frameworks.login.adapter.usecase

/**
 * A use case that needs a signed-in user (requireLogin) or a VIP (requireVip) before it runs;
 * UserUseCaseHandlerInterceptor checks the current user against it.
 */
interface IRequireUserLoginState {
    val requireLogin: Boolean
    val requireVip: Boolean
}
