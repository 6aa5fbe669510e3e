/*
 * Collects error-upload data into storage owned by the caller. String entries go into the given
 * Bundle and file operations into the given Set, both held by reference and changed in place.
 * Whether a repeated file operation is kept is decided by the Set's own equality.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio.statistics;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.tencent.blackkey.media.player.ErrorUploadCollector;
import com.tencent.blackkey.media.player.FileOperation;

import java.util.Set;

public class SimpleErrorCollector implements ErrorUploadCollector {
    private final Bundle bundle;

    private final Set<FileOperation> files;

    public SimpleErrorCollector(@NonNull Bundle bundle, @NonNull Set<FileOperation> files) {
        this.bundle = bundle;
        this.files = files;
    }

    @Override
    public void addFile(@NonNull FileOperation fileOperation) {
        files.add(fileOperation);
    }

    @Override
    public void putString(String key, String value) {
        bundle.putString(key, value);
    }
}
