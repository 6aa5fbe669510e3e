/*
 * NetworkStatus installed as Cyclone.current by MOONetLifecycle. getType returns the session uid
 * and getIp returns the user uin. The other members return constants: unavailable, metered null,
 * roaming true.
 */
package com.tencent.blackkey.backend.adapters.network

import app.net.status.NetworkStatus
import com.tencent.blackkey.backend.frameworks.login.UserManager
import com.tencent.blackkey.backend.session.SessionManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext

class UserInfoProvider : NetworkStatus {

    override fun getType(): String {
        return BaseContext.get().loadManager(SessionManager::class.java).getUid()
    }

    override fun getIp(): String {
        return BaseContext.get().loadManager(UserManager::class.java).uin()
    }

    override fun isAvailable(): Boolean = false

    override fun getMetered(): Boolean? = null

    override fun isRoaming(): Boolean = true
}
