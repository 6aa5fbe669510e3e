/*
 * Writes player statistics straight into a caller-supplied Bundle, so the caller reads the results
 * from the same Bundle it passed in. On construction the error and error-code keys are set to 0
 * only when they are absent, which keeps any values already present.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio.statistics;

import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.tencent.blackkey.media.player.PlayerInfoCollector;

public class SimpleCollector implements PlayerInfoCollector {
    final private Bundle bundle;

    public SimpleCollector(@NonNull Bundle bundle) {
        this.bundle = bundle;

        if (!bundle.containsKey(PlayStatConstants.INSTANCE.getError())) {
            putInt(PlayStatConstants.INSTANCE.getError(), 0);
        }

        if (!bundle.containsKey(PlayStatConstants.INSTANCE.getErrorCode())) {
            putInt(PlayStatConstants.INSTANCE.getErrorCode(), 0);
        }
    }

    @Override
    public void putBoolean(String key, boolean value) {
        bundle.putBoolean(key, value);
    }

    @Override
    public void putInt(String key, int value) {
        bundle.putInt(key, value);
    }

    @Override
    public void putLong(String key, long value) {
        bundle.putLong(key, value);
    }

    @Override
    public void putString(String key, String value) {
        bundle.putString(key, value);
    }

    @Override
    public void putUri(String key, Uri value) {
        // Stores the URI as its string form, and a null value fails here because toString is
        // called on it.
        bundle.putString(key, value.toString());
    }
}
