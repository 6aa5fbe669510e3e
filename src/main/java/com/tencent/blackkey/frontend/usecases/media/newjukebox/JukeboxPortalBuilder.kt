package com.tencent.blackkey.frontend.usecases.media.newjukebox

import android.content.Context
import com.tencent.blackkey.frontend.adapters.portal.IPortalBuilderInject
import com.tencent.portal.PortalClient
import com.tencent.tme.platform.inject.contracts.Injector

/** Gives the portal the launchers of the destinations that open in the now-playing page's sheet. */
@Injector
class JukeboxPortalBuilder : IPortalBuilderInject {
    override fun onInjected(context: Context) { }

    override fun build(builder: PortalClient.Builder) {
        builder.launcherFactory(JukeboxFragmentLauncherFactory())
        builder.launcherFactory(JukeboxFragmentLauncherFactory(JukeboxFragmentLauncherFactory.BOTTOM_SHEET))
    }
}
