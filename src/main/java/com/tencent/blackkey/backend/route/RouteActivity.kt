/*
 * Empty marker interface extending MOORouteType; FlutterActivity builds on it.
 */
package com.tencent.blackkey.backend.route

interface RouteActivity : MOORouteType
