/*
 * Single-method interface that takes a route's parameter map and returns nothing, so it can be
 * written as a lambda.
 */
package com.tencent.blackkey.backend.route;

import java.util.Map;

@FunctionalInterface
public interface RouteHandler {
    void handle(Map<String, Object> params);
}
