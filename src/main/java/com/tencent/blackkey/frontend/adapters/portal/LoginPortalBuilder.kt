package com.tencent.blackkey.frontend.adapters.portal

import android.content.Context
import app.portal.PortalClient
import com.tencent.blackkey.frontend.adapters.portal.login.LoginRoute
import com.tencent.tme.platform.inject.contracts.Injector

@Injector
class LoginPortalBuilder : IPortalBuilderInject {
    override fun onInjected(context: Context) { }

    override fun build(builder: PortalClient.Builder) {
        // Adds LoginRoute, whose name is "login", to the interceptors of the client being built.
        builder.addInterceptor(LoginRoute())
    }
}
