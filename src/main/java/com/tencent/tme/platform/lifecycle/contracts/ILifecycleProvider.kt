package com.tencent.tme.platform.lifecycle.contracts

import com.tencent.tme.platform.lifecycle.impl.DAG

/**
 * 生命周期事件提供方
 */
interface ILifecycleProvider {
    /**
     * 提供创建 Lifecycle DAG
     */
    fun createDag(): DAG

    /**
     * 当前已声明所有的 LifecycleEvents 列表
     */
    fun allLifecycleEvents(): List<Class<out ILifecycleEvent>>

    /**
     * 当前已声明所有的 LifecycleAware 列表
     */
    fun allLifecycleAware(): List<Class<out ILifecycleAware>>
}
