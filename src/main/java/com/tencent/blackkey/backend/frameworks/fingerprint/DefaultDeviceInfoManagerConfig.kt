/*
 * Default IDeviceInfoManagerConfig implementation: keeps the ModularContext handed to onCreated
 * and, on first access, uses it to create an inner-mode storage named identity.
 */
package com.tencent.blackkey.backend.frameworks.fingerprint

import com.tencent.blackkey.common.frameworks.moduler.IConfig
import com.tencent.blackkey.common.frameworks.moduler.Implementation
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.component.storage.Storage
import com.tencent.blackkey.component.storage.StoreMode

@Implementation
class DefaultDeviceInfoManagerConfig : IDeviceInfoManagerConfig, IConfig {
    private lateinit var context: ModularContext

    override fun onCreated(context: ModularContext) {
        this.context = context
    }

    /**
     * Reading this before onCreated throws, because context is still uninitialized.
     */
    override val identityStorage: Storage by lazy {
        context.storage.create(StoreMode.INNER, "identity")
    }
}
