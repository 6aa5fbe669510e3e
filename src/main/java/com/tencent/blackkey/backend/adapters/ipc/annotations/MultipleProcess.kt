package com.tencent.blackkey.backend.adapters.ipc.annotations

/**
 * Marks a class or member that runs in both the main and the player process.
 */
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.BINARY)
annotation class MultipleProcess
