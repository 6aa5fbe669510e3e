package com.tencent.blackkey.backend.route;

import f.e.a.h0;

import java.util.Map;

/**
 * Route that opens an activity class. It passes null as the third superclass argument and keeps
 * the callback stored beside it.
 */
public final class NativeRoute extends RouteParams {

    private final h0 callback;
    private final Class<? extends NativeActivity> activityClass;

    public NativeRoute(String name, Map<String, ? extends Object> params,
                       Class<? extends NativeActivity> activityClass,
                       h0 callback) {
        super(name, params, null);
        this.callback = callback;
        this.activityClass = activityClass;
    }

    public final h0 getCallback() {
        return callback;
    }

    public final Class<? extends NativeActivity> getActivityClass() {
        return activityClass;
    }
}
