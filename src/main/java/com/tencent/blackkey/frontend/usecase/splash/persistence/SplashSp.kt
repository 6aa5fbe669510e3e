/*
 * Keeps the splash last-update timestamp in a private preferences file named "splash".
 */
package com.tencent.blackkey.frontend.usecase.splash.persistence

import android.content.Context

internal class SplashSp(context: Context) {
    private val sp = context.getSharedPreferences("splash", Context.MODE_PRIVATE)

    var lastUpdateTime : Long
        get() {
            // Returns 0 when nothing has been stored yet.
            return sp.getLong("last_update_time", 0)
        }
        set(value) {
            sp.edit().putLong("last_update_time", value).apply()
        }
}
