/*
 * Declares the built-in lifecycle events as singleton objects. Their LifecycleOrder annotations
 * chain them into one sequence: Whenever, ProcessStarted, MainEntranceLoaded, PermissionGranted,
 * then MainInterfaceCreated.
 */
package com.tencent.tme.platform.lifecycle.contracts

object Lifecycles {
    /**
     * 进程刚启动时触发
     */
    @LifecycleOrder(after = Whenever::class)
    object ProcessStarted : ILifecycleEvent

    /**
     * 主进程入口逻辑执行完成后触发
     */
    @LifecycleOrder(after = ProcessStarted::class)
    object MainEntranceLoaded : ILifecycleEvent

    /**
     * 用户授予权限后
     */
    @LifecycleOrder(after = MainEntranceLoaded::class)
    object PermissionGranted : ILifecycleEvent

    /**
     * 主界面被创建后
     */
    @LifecycleOrder(after = PermissionGranted::class)
    object MainInterfaceCreated : ILifecycleEvent
}
