package com.tencent.tme.platform.lifecycle.contracts

import kotlin.reflect.KClass

/**
 * Read by lifecycle.impl.LifecycleAwareLoader: the event that loads the class, and the classes it
 * depends on (empty: the provider's DAG parents; NoDependency alone: none).
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class LifecycleAware(
    val event: KClass<out ILifecycleEvent>,
    val dependencies: Array<KClass<out ILifecycleAware>> = []
)
