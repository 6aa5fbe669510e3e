/*
 * A route fragment exposes a container key and a back-press handler.
 */
package com.tencent.blackkey.backend.route

interface RouteFragment : MOORouteType {
    val contentKey: Int

    fun handleBackPressed(): Boolean
}
