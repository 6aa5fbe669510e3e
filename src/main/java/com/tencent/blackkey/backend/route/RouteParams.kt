package com.tencent.blackkey.backend.route

/**
 * A request to open a page: the activity (NativeRoute), native fragment (FactoryRoute) or Flutter
 * page (HashMapRoute) that FlutterPageRouter queues and opens.
 */
abstract class RouteParams(
    val name: String,
    val params: Map<String, Any?>
)
