package com.tencent.blackkey.common.frameworks.moduler

import kotlin.reflect.KClass

/**
 * Marks an interface that the modular context hands out; [defaultImpl] is the class created for it
 * when no mapping names another ([None]: no default).
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class Import(val defaultImpl: KClass<*> = None::class)
