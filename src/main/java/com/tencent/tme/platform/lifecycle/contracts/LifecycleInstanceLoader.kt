/*
 * Resolves ILifecycleAware instances by class: load returns non-null, while peek may return null.
 */
package com.tencent.tme.platform.lifecycle.contracts

/**
 * 生命周期实例加载器
 */
interface LifecycleInstanceLoader {
    fun load(clazz: Class<out ILifecycleAware>): ILifecycleAware
    fun peek(clazz: Class<out ILifecycleAware>): ILifecycleAware?
}
