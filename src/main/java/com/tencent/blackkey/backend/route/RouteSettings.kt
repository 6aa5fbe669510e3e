/*
 * Defines mini bar offset constants, route parameter keys and a settings table keyed by route
 * name.
 */
package com.tencent.blackkey.backend.route

const val MINI_BAR_BOTTOM = 24

// -1 miniBar不显示
const val MINI_BAR_HIDE = -1

const val MINI_BAR_TAB_BAR = 100

const val PARAM_IS_TRANSPARENCY = "isTransparency"

const val PARAM_MINI_BAR_BOTTOM = "miniBar2Bottom"

/**
 * This is a mutable var, so routes can be added or replaced at runtime. Each listed route maps
 * PARAM_MINI_BAR_BOTTOM to either 24 or MINI_BAR_HIDE.
 */
var ROUTE_SETTING: MutableMap<String, Map<String, Any>> = mutableMapOf(
    "native_webview" to mapOf(
        PARAM_MINI_BAR_BOTTOM to MINI_BAR_BOTTOM
    ),
    "native_scan" to mapOf(
        PARAM_MINI_BAR_BOTTOM to MINI_BAR_BOTTOM
    ),
    "native_moo_cover_list" to mapOf(
        PARAM_MINI_BAR_BOTTOM to MINI_BAR_HIDE
    ),
    "native_moo_cover_detail" to mapOf(
        PARAM_MINI_BAR_BOTTOM to MINI_BAR_HIDE
    )
)
