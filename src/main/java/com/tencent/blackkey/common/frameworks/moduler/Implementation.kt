package com.tencent.blackkey.common.frameworks.moduler

/**
 * Marks a class that implements an [Import]ed interface and is created by the modular context
 * (it needs a public no-arg constructor).
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class Implementation
