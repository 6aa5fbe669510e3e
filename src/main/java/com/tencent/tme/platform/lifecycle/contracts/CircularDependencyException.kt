package com.tencent.tme.platform.lifecycle.contracts

/**
 * 定义的事件间发生循环依赖时抛出
 */
class CircularDependencyException(
        val a: Class<out ILifecycleAware>,
        val b: Class<out ILifecycleAware>,
        message: String) : Exception(message)
