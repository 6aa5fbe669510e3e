/*
 * Router plugin listener that discards the code, message and data of each result.
 */
package com.tencent.blackkey.frontend.usecase.main.songcontrol

import com.tencent.xrouter.callback.PluginResultListener

object NoOpPluginCallback : PluginResultListener {
    override fun onResult(code: String?, message: String?, data: String?) {
        // do nothing
    }
}
