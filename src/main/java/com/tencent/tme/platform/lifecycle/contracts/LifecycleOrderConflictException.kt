package com.tencent.tme.platform.lifecycle.contracts

import com.tencent.tme.platform.lifecycle.impl.LifecycleAwareLoader

/**
 * 由于出现顺序冲突而抛出
 */
class LifecycleOrderConflictException(
        val parent: LifecycleAwareLoader.DependencyInfo,
        val child: LifecycleAwareLoader.DependencyInfo,
        message: String) : RuntimeException(message)
