package com.tencent.blackkey.backend.frameworks.login.adapter.usecase

/**
 * A use case that needs a signed-in user (requireLogin) or a VIP (requireVip) before it runs;
 * UserLoginInterceptor checks the current user against it, as the LoginCondition it is.
 */
interface IRequireUserLoginState : LoginCondition {
    val requireLogin: Boolean
    val requireVip: Boolean

    override fun isReady(): Boolean = requireLogin

    override fun isValid(): Boolean = requireVip
}
