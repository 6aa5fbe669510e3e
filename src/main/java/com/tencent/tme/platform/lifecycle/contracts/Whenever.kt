package com.tencent.tme.platform.lifecycle.contracts

/**
 * 独立任意时刻触发，通常用来触发一些可能需要在任意时刻执行的任务，但是又没法明确将它们放在哪个 Lifecycle
 * 之后执行的情况下。
 */
object Whenever : ILifecycleEvent
