/*
 * Sends string values into a Bundle and collects each FileOperation into the caller's set, where
 * duplicates collapse under that set's own rules.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio.report;

import android.os.Bundle;

import com.tencent.blackkey.media.download.EditorSink;
import com.tencent.blackkey.media.download.FileOperation;

import java.util.Set;

public class CallbackBundleParams implements EditorSink {
    private final Bundle bundle;
    private final Set<FileOperation> listeners;

    public CallbackBundleParams(Bundle bundle, Set<FileOperation> listeners) {
        this.bundle = bundle;
        this.listeners = listeners;
    }

    @Override
    public void putOperation(FileOperation operation) {
        listeners.add(operation);
    }

    @Override
    public void putString(String key, String value) {
        bundle.putString(key, value);
    }
}
