package com.tencent.blackkey.common.frameworks.moduler

/**
 * Marks a class or member that is reached by reflection and must keep its name.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class NotProguard
