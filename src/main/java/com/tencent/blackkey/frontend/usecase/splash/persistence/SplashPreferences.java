/*
 * Stores one long, the last update time, in the private "splash" SharedPreferences file. The
 * getter returns 0 until a value has been written.
 */
package com.tencent.blackkey.frontend.usecase.splash.persistence;

import android.content.Context;
import android.content.SharedPreferences;

public final class SplashPreferences {
    private final SharedPreferences prefs;

    public SplashPreferences(Context context) {
        prefs = context.getSharedPreferences("splash", 0);
    }


    public final long getLastUpdateTime() {
        return prefs.getLong("last_update_time", 0);
    }

    public final void setLastUpdateTime(long time) {
        // apply() writes to disk asynchronously, so the write is not yet durable when this method
        // returns.
        prefs.edit().putLong("last_update_time", time).apply();
    }
}
