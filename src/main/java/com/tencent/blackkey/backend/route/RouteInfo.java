/*
 * Route target that also reports whether it is required and what its integer priority is.
 */
package com.tencent.blackkey.backend.route;

public interface RouteInfo extends RouteTarget {

    boolean isRequired();

    int getPriority();
}
