/*
 * Keeps a static, mutable map from route name to extra settings, seeded with a miniBar2Bottom
 * value for four native routes.
 */
package com.tencent.blackkey.backend.route;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class RouteConfig {

    /**
     * 附加的配置信息，可以动态拓展
     */
    private static Map<String, Map<String, Object>> config = MapsKt.mutableMapOf(
            TuplesKt.to("native_webview", MapsKt.<String, Object>mapOf(TuplesKt.to("miniBar2Bottom", 24))),
            TuplesKt.to("native_scan", MapsKt.<String, Object>mapOf(TuplesKt.to("miniBar2Bottom", 24))),
            TuplesKt.to("native_moo_cover_list", MapsKt.<String, Object>mapOf(TuplesKt.to("miniBar2Bottom", -1))),
            TuplesKt.to("native_moo_cover_detail", MapsKt.<String, Object>mapOf(TuplesKt.to("miniBar2Bottom", -1)))
    );

    /**
     * Returns the live map, so an entry added or changed here is seen by every later caller.
     */
    public static final Map<String, Map<String, Object>> getConfig() {
        return config;
    }
}
