package com.tencent.tme.platform.lifecycle.contracts

/**
 * Lifecycle 顺序定义错误
 */
class LifecycleOrderDefinitionException(
        val lifecycleEvent: Class<out ILifecycleEvent>,
        message: String?
) : RuntimeException(message)
