/*
 * Marker interface with no members that RouteTarget extends.
 */
package com.tencent.blackkey.backend.route;

public interface Route {
}
