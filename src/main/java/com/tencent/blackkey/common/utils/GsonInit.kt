/*
 * Builds GsonHelper's shared Gson with default settings when an instance of this lifecycle class
 * is constructed.
 */
package com.tencent.blackkey.common.utils

import com.tencent.tme.platform.lifecycle.contracts.ILifecycleAware
import com.tencent.tme.platform.lifecycle.contracts.LifecycleDependency

@LifecycleDependency
class GsonInit : ILifecycleAware {
    init {
        GsonHelper.init()
    }
}
