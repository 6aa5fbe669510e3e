package com.tencent.blackkey.backend.usecases.statistics.path

/**
 * The statistics path node (a [PathNodeIdDefine] id) of the page class it marks.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class PathNodeProvider(val id: Int)
