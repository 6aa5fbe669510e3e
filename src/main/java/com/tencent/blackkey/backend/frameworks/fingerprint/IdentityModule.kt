/*
 * Supplies the FingerprintService storage directory: an inner storage area named identity, created
 * from the context saved in onCreated.
 */
package com.tencent.blackkey.backend.frameworks.fingerprint

import com.tencent.blackkey.common.frameworks.moduler.IConfig
import com.tencent.blackkey.common.frameworks.moduler.Implementation
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.storage.StorageDir
import com.tencent.blackkey.storage.StorageType

@Implementation
class IdentityModule : FingerprintService, IConfig {
    private lateinit var context: ModularContext

    /**
     * Created lazily, so onCreated must run before the first getFingerprintEngine call.
     */
    private val identityStorage by lazy { context.storage.createStorage(StorageType.INNER, "identity") }

    override fun onCreated(context: ModularContext) {
        this.context = context
    }

    override fun getFingerprintEngine(): StorageDir {
        return identityStorage
    }
}
