/*
 * Route that passes its name and params to RouteParams and adds the NativeActivity subclass to
 * open, along with FlutterBoost route options, both assigned once in the constructor.
 */
package com.tencent.blackkey.backend.route;

import com.idlefish.flutterboost.FlutterBoostRouteOptions;

import java.util.Map;

/**
 * Route that opens an activity class. It keeps the callback stored beside it.
 */
public final class NativeRoute extends RouteParams {

    private final FlutterBoostRouteOptions callback;
    /**
     * Holds a class, not an instance; any subclass of NativeActivity is accepted.
     */
    private final Class<? extends NativeActivity> activityClass;

    public NativeRoute(String name, Map<String, ? extends Object> params,
                       Class<? extends NativeActivity> activityClass,
                       FlutterBoostRouteOptions callback) {
        super(name, params);
        this.callback = callback;
        this.activityClass = activityClass;
    }

    public final FlutterBoostRouteOptions getCallback() {
        return callback;
    }

    public final Class<? extends NativeActivity> getActivityClass() {
        return activityClass;
    }
}
