package com.tencent.blackkey.backend.startup;

/**
 * Three kinds of app start; reordering the constants changes their ordinal values.
 */
public enum StartupType {

    // 1. Cold start
    COLD_STARTUP,

    // 2. Hot Startup
    HOT_STARTUP,

    // 3. Warm startup
    WARM_STARTUP
}
