/*
 * Portal interceptor that identifies itself to routing rules by the name login.
 */
package com.tencent.blackkey.frontend.adapters.portal.login

import app.portal.PortalInterceptor

class LoginRoute : PortalInterceptor {
    override fun name(): String = "login"

    companion object
}
