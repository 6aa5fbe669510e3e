/*
 * Route that passes its name and params to RouteParams and keeps a mutable page parameter map and
 * FlutterBoost route options, each set once and returned unchanged by its getter.
 */
package com.tencent.blackkey.backend.route;

import com.idlefish.flutterboost.FlutterBoostRouteOptions;

import java.util.HashMap;
import java.util.Map;

public final class HashMapRoute extends RouteParams {

    private final FlutterBoostRouteOptions callback;
    private final HashMap<String, Object> pageParams;

    public HashMapRoute(String name, Map<String, ? extends Object> params,
                        HashMap<String, Object> pageParams,
                        FlutterBoostRouteOptions callback) {
        super(name, params);
        // The map reference is kept as given, so the caller and this route share the same map.
        this.pageParams = pageParams;
        this.callback = callback;
    }

    public final HashMap<String, Object> getPageParams() {
        return pageParams;
    }

    public final FlutterBoostRouteOptions getCallback() {
        return callback;
    }
}
