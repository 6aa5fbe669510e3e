package com.tencent.blackkey.backend.adapters.network

import com.tencent.qqmusiccommon.appconfig.Cgi
import app.wns.callback.ResultFormatter
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.frontend.usecase.setting.debug.DebugHostTypeManager

/**
 * Reads the debug host type on every format call, so a settings change applies without
 * reinstalling the callback.
 */
class HostUrlProvider : ResultFormatter {
    // The given host type is replaced by the one chosen in the debug settings.
    override fun format(request: Cgi, hostType: Int): String {
        return super.format(
            request, BaseContext.get().loadManager(DebugHostTypeManager::class.java).getHostType()
        )
    }
}
