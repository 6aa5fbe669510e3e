/*
 * Manager contract for network restrictions keyed by scene: a scene can be restricted for a
 * duration, cleared, or checked. @Import names NoNetworkRestrict as the default implementation.
 */
package com.tencent.blackkey.apn.restrict

import com.tencent.blackkey.apn.restrict.exception.RestrictException
import com.tencent.blackkey.backend.frameworks.network.NetworkException
import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.moduler.Import

@Import(defaultImpl = NoNetworkRestrict::class)
interface INetworkRestrict : IManager {
    fun setRestrict(scene: RestrictScene, duration: Long)
    fun clearRestrict(scene: RestrictScene)

    /**
     * Callers must handle both RestrictException and NetworkException.
     */
    @Throws(RestrictException::class, NetworkException::class)
    fun ensureNoRestrict(scene: RestrictScene)
}
