/*
 * Module configuration contract exposing the storage used for device identity data, defaulting to
 * DefaultDeviceInfoManagerConfig.
 */
package com.tencent.blackkey.backend.frameworks.fingerprint

import com.tencent.blackkey.common.frameworks.moduler.Import
import com.tencent.blackkey.component.storage.Storage

@Import(defaultImpl = DefaultDeviceInfoManagerConfig::class)
interface IDeviceInfoManagerConfig {
    val identityStorage: Storage
}
