package com.tencent.blackkey.frontend.adapters.portal

import android.content.Context
import com.tencent.portal.PortalClient
import com.tencent.blackkey.frontend.adapters.portal.interceptors.login.LoginInterceptor
import com.tencent.tme.platform.inject.contracts.Injector

@Injector
class LoginPortalBuilder : IPortalBuilderInject {
    override fun onInjected(context: Context) { }

    override fun build(builder: PortalClient.Builder) {
        // Adds LoginInterceptor, whose name is "login", for the destinations whose rules name it.
        builder.optionalInterceptor(LoginInterceptor())
    }
}
