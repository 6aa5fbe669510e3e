package com.tencent.blackkey.backend.route

/**
 * The private constructor means only classes nested inside this one can extend it.
 */
sealed class RouteParams private constructor(
    val name: String,
    val params: Map<String, Any?>
)
