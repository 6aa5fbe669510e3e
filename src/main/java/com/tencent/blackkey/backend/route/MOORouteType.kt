/*
 * Empty marker interface that RouteActivity and RouteFragment both extend.
 */
package com.tencent.blackkey.backend.route

interface MOORouteType
