/*
 * Marker interface that extends Route and adds no members; RouteInfo builds on it.
 */
package com.tencent.blackkey.backend.route;

public interface RouteTarget extends Route {
}
