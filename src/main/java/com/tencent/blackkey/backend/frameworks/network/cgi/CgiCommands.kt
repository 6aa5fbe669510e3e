package com.tencent.blackkey.backend.frameworks.network.cgi

import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.frontend.usecase.setting.debug.DebugHostTypeManager

/**
 * The CGI settings that the debug pages change.
 */
object CgiCommands {

    /** Sends the requests to the host of [hostType] (0 the release host, 1 test, 2 debug), in every process. */
    @JvmStatic
    fun setHostType(hostType: Int) {
        BaseContext.getInstance().loadManager(DebugHostTypeManager::class.java).setHostType(hostType)
    }
}
