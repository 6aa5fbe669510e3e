/*
 * Contract for injected contributors that each receive the shared PortalClient builder and
 * configure it before initialization.
 */
package com.tencent.blackkey.frontend.adapters.portal

import com.tencent.portal.PortalClient
import com.tencent.tme.platform.inject.contracts.IInjectMulti
import com.tencent.tme.platform.inject.contracts.NeedInject

@NeedInject
interface IPortalBuilderInject : IInjectMulti {
    fun build(builder: PortalClient.Builder)
}
