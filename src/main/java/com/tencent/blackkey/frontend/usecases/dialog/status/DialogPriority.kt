package com.tencent.blackkey.frontend.usecases.dialog.status

/**
 * The priority of a notice node's dialog, read from the node's class by DialogStatus; a node
 * without it gets the lowest priority, Int.MAX_VALUE.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class DialogPriority(val value: Int)
