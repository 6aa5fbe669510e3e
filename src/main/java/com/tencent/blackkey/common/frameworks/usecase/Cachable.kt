package com.tencent.blackkey.common.frameworks.usecase

import java.io.Serializable

/**
 * A request or response that the use case cache may keep on disk: [useCache] opts in, and [version]
 * is part of the key, so changing it drops the old entries.
 */
interface Cachable : Serializable {
    val useCache: Boolean

    val version: Int
}
