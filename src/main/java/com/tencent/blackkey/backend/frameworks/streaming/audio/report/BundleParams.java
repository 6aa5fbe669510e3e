/*
 * Writes editor values straight into a Bundle; the constructor seeds two report keys with 0
 * without overwriting values already present.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio.report;

import android.os.Bundle;

import com.tencent.blackkey.backend.frameworks.streaming.audio.report.PlaybackInfo.InfoKeys;

import com.tencent.blackkey.media.download.PreferenceEditor;

public class BundleParams implements PreferenceEditor {
    private final Bundle bundle;

    public BundleParams(Bundle bundle) {
        this.bundle = bundle;
        // containsKey keeps an existing value, so wrapping the same bundle twice does not reset
        // it.
        if (!bundle.containsKey(InfoKeys.INSTANCE.firstZeroKey())) {
            putInt(InfoKeys.INSTANCE.firstZeroKey(), 0);
        }
        if (!bundle.containsKey(InfoKeys.INSTANCE.secondZeroKey())) {
            putInt(InfoKeys.INSTANCE.secondZeroKey(), 0);
        }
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
}
