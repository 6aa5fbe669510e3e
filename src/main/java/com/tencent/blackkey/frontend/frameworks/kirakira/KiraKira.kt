package com.tencent.blackkey.frontend.frameworks.kirakira

/**
 * Marks an activity for [KiraKiraManager]'s theming: a [translucent] one gets the translucent
 * variant of the theme and keeps its navigation bar colour.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class KiraKira(val translucent: Boolean = false)
