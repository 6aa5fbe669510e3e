/*
 * Sink that accepts string key-value pairs and FileOperation entries.
 */
package com.tencent.blackkey.media.player;

import androidx.annotation.NonNull;

public interface ErrorUploadCollector {
    void putString(String key, String value);

    void addFile(@NonNull FileOperation fileOper);
}
