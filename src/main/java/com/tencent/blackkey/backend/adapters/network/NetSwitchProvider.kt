/*
 * Toggle probe whose isDegraded reports true on every call.
 */
package com.tencent.blackkey.backend.adapters.network

import app.wns.callback.ToggleProbe

class NetSwitchProvider : ToggleProbe {
    override fun isDegraded(): Boolean {
        return true
    }
}
