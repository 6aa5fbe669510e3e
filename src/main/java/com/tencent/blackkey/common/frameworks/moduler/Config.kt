package com.tencent.blackkey.common.frameworks.moduler

import kotlin.reflect.KClass

/**
 * Names the config interface a component reads its settings from.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class Config(val value: KClass<*>)
