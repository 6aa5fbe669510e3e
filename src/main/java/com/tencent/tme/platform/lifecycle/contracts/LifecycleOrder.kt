package com.tencent.tme.platform.lifecycle.contracts

import kotlin.reflect.KClass

/**
 * Places an ILifecycleEvent right after another one; every event but Whenever carries it.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class LifecycleOrder(val after: KClass<out ILifecycleEvent>)
