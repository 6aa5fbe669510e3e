package com.tencent.blackkey.common.frameworks.moduler

/**
 * A manager that frees memory when the system asks (ComponentCallbacks2 levels).
 */
interface ITrimable {
    fun onTrimMemory(level: Int)
}
