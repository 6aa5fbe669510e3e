package com.tencent.blackkey.common.frameworks.moduler

/**
 * A manager holding a local cache that the user may clear.
 */
interface ICleanable {
    fun cleanLocalCache()

    fun getLocalCacheSize(): Long
}
