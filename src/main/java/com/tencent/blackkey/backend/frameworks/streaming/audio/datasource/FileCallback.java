package com.tencent.blackkey.backend.frameworks.streaming.audio.datasource;

import java.io.File;

/**
 * Callback handed a File once that file is ready.
 */
public interface FileCallback {
    void onFileReady(File file);
}
