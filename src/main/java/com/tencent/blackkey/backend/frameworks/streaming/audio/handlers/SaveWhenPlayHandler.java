/*
 * Default save-while-playing handler that opts out: it reports no need to save, and both save
 * calls do nothing, so the play args it holds are never read.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio.handlers;

import androidx.annotation.NonNull;

import com.tencent.blackkey.backend.frameworks.streaming.audio.components.ISaveWhenPlayHandler;
import com.tencent.blackkey.media.player.PlayArgs;

import java.io.File;

/**
 * 默认不在播放时保存任何文件
 */
public class SaveWhenPlayHandler implements ISaveWhenPlayHandler {
    private static final String TAG = "SaveWhenPlayHandler";
    @NonNull
    private final PlayArgs playArgs;

    public SaveWhenPlayHandler(@NonNull PlayArgs playArgs) {
        this.playArgs = playArgs;
    }

    @Override
    public boolean needSaveWhenPlay() {
        // Returning false is the whole opt-out; the empty save methods below do nothing even if
        // they are called.
        return false;
    }

    @Override
    public void saveBufferFile(@NonNull File playFile) {

    }

    @Override
    public void saveLocalFile(@NonNull File playFile) {

    }
}
