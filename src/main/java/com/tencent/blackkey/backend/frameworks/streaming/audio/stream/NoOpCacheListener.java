/*
 * Does nothing on any call: the PlayArgs passed to the constructor is not kept, and ready files
 * are ignored.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio.stream;

import com.tencent.blackkey.backend.frameworks.streaming.audio.datasource.FileCallback;
import com.tencent.blackkey.media.download.PlayArgs;

import java.io.File;

public class NoOpCacheListener implements FileCallback {
    public NoOpCacheListener(PlayArgs data) {
    }

    @Override
    public void onFileReady(File file) {
    }
}
