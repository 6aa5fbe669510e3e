/*
 * Route that passes its name and params to RouteParams and also keeps a fragment factory, a page
 * parameter map and FlutterBoost route options, each read back through a getter.
 */
package com.tencent.blackkey.backend.route;

import com.idlefish.flutterboost.FlutterBoostRouteOptions;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.functions.Function0;

/**
 * Route that builds its screen from a fragment factory. It also keeps an extra parameter map and a
 * callback.
 */
public final class FactoryRoute extends RouteParams {

    private final FlutterBoostRouteOptions callback;
    private final HashMap<String, Object> pageParams;
    private final Function0<NativeFragment> factory;

    public FactoryRoute(String name, Map<String, ? extends Object> params,
                        Function0<? extends NativeFragment> factory,
                        HashMap<String, Object> pageParams,
                        FlutterBoostRouteOptions callback) {
        super(name, params);
        // The cast narrows the wildcard type so that getFactory can return
        // Function0<NativeFragment>; invoking it yields the NativeFragment subtype the factory
        // builds.
        this.factory = (Function0<NativeFragment>) factory;
        // The caller's map is stored as is, so later changes to it show through getPageParams.
        this.pageParams = pageParams;
        this.callback = callback;
    }

    public final HashMap<String, Object> getPageParams() {
        return pageParams;
    }

    public final FlutterBoostRouteOptions getCallback() {
        return callback;
    }

    public final Function0<NativeFragment> getFactory() {
        return factory;
    }
}
