package com.tencent.blackkey.common.frameworks.moduler

import kotlin.reflect.KClass

/**
 * Marks a manager that others use; [config] names the interface it reads its settings from
 * ([None]: none), [injects] the inject interfaces it loads from the InjectProvider.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class Export(val config: KClass<*> = None::class, val injects: Array<KClass<*>> = [])
