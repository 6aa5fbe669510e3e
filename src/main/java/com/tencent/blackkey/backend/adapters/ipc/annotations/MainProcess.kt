package com.tencent.blackkey.backend.adapters.ipc.annotations

/**
 * Marks a class or member that runs only in the main process.
 */
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.BINARY)
annotation class MainProcess
