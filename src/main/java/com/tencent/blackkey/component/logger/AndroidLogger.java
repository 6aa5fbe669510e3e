/*
 * Adapts LogAdapter to Android's Log.println, passing the level through as the log priority and
 * the tag and message unchanged.
 */
package com.tencent.blackkey.component.logger;

import android.util.Log;

import logger.LogAdapter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AndroidLogger implements LogAdapter {
    @Override
    public void log(int level, @NotNull String tag, @NotNull String message) {
        Log.println(level, tag, message);
    }

    @Override
    public boolean isLoggable(int level, @Nullable String tag) {
        // No filtering happens here: every level and tag is reported as loggable.
        return true;
    }

    /**
     * Nothing is buffered in this class, because each log call goes straight to Log.println.
     */
    @Override
    public void flush() {
    }
}
