/*
 * No-op implementation of INetworkRestrict. Every method body is empty, so restrictions are never
 * recorded and ensureNoRestrict never throws either declared exception.
 */
package com.tencent.blackkey.apn.restrict

import com.tencent.blackkey.common.frameworks.moduler.Implementation
import com.tencent.blackkey.common.frameworks.runtime.ModularContext

@Implementation
class NoNetworkRestrict : INetworkRestrict {
    override fun onCreate(modularContext: ModularContext) {

    }

    override fun setRestrict(scene: RestrictScene, duration: Long) {

    }

    override fun clearRestrict(scene: RestrictScene) {

    }

    override fun ensureNoRestrict(scene: RestrictScene) {

    }

    override fun onDestroy(modularContext: ModularContext) {

    }
}
