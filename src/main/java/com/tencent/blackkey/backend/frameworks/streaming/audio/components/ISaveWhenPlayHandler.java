package com.tencent.blackkey.backend.frameworks.streaming.audio.components;

import androidx.annotation.NonNull;

import java.io.File;

/**
 * Whether the file of an online play is kept once played, and the keeping of it.
 * OnlinePlayComponent hands it the buffer file when the download completes.
 */
public interface ISaveWhenPlayHandler {

    boolean needSaveWhenPlay();

    void saveBufferFile(@NonNull File playFile);

    void saveLocalFile(@NonNull File playFile);
}
