package com.tencent.tme.platform.lifecycle.contracts

/**
 * 生命周期事件
 */
interface ILifecycleEvent : LifecycleEvent
